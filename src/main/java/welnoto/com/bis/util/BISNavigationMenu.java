/*
 * Enumerates the navigation menu entries, ending with an UNKNOWN constant.
 */
package welnoto.com.bis.util;

public enum BISNavigationMenu {
	NOTIFICATION,
	ARMADA,
	BOOKING_CODE,
	DAILY_SALES,
	DAILY_SETORAN,
	SETTING,
	LOGOUT,
	UNKNOWN;
	
	private BISNavigationMenu() {
	}
}
