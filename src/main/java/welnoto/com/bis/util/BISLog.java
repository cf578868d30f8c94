package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

public final class BISLog {
	public static final BISLog INSTANCE = new BISLog();
	
	private BISLog() {
	}
	
	/**
	 * Writes nothing; the tag and message go only to Intrinsics.checkParameterIsNotNull.
	 */
	public static final void showLog(String withTag, String andMessage) {
		Intrinsics.checkParameterIsNotNull(withTag, "withTag");
		Intrinsics.checkParameterIsNotNull(andMessage, "andMessage");
	}
}
