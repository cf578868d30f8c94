/*
 * Holds bus seat-layout marker strings, a seat limit of 4 and a generic array join helper.
 */
package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

public final class BISConstant {
	public static final BISConstant INSTANCE = new BISConstant();
	public static final int MAX_SEAT_BOOKED = 4;
	public static final String BUS_LAYOUT_SMOOKING_ROOM = "-R";
	public static final String BUS_LAYOUT_CHANGE_LINE = "B";
	public static final String BUS_LAYOUT_PASSENGER = "-S-";
	public static final String BUS_LAYOUT_TOILET = "-T";
	public static final String BUS_LAYOUT_EMPTY_SPACE = "E";
	public static final String BUS_LAYOUT_DRIVER = "D";
	
	private BISConstant() {
	}
	
	/**
	 * Appends each element followed by glue, then deletes the final glue, so ["A","B"] with ","
	 * gives "A,B". A null or empty array returns null, not "". Null elements appear as "null", and
	 * empty glue deletes nothing.
	 */
	public final <T> String join(T[] array, String glue) {
		Intrinsics.checkParameterIsNotNull(glue, "glue");
		StringBuilder mResult;
		if(array != null && array.length != 0) {
			mResult = new StringBuilder();
			int index = 0;

			for(int length = array.length; index < length; ++index) {
				T element = array[index];
				mResult.append(element).append(glue);
			}

			// drop the trailing glue
			mResult.delete(mResult.length() - glue.length(), mResult.length());
			return mResult.toString();
		} else {
			return null;
		}
	}
}
