package welnoto.com.bis.util;

import c.c.b.i;

public final class BISLog {
	public static final BISLog INSTANCE = new BISLog();
	
	private BISLog() {
	}
	
	/**
	 * Writes nothing; the tag and message go only to i.b.
	 */
	public final void showLog(String withTag, String andMessage) {
		i.b(withTag, "withTag");
		i.b(andMessage, "andMessage");
	}
}
