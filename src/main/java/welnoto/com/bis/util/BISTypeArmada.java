/*
 * Gives each armada type a fixed int code: REGULAR is 1 and TAMBAHAN is 2.
 */
package welnoto.com.bis.util;

public enum BISTypeArmada {
	REGULAR(1),
	TAMBAHAN(2);
	
	private final int value;
	
	private BISTypeArmada(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return this.value;
	}
}
