/*
 * Enumerates three choices: FLEETCODE, DESTINATION and ORIGIN.
 */
package welnoto.com.bis.util;

public enum NAV_RIGHT_SPINNER {
	FLEETCODE,
	DESTINATION,
	ORIGIN;
	
	private NAV_RIGHT_SPINNER() {
	}
}
