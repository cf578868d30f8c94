package com.printer.device;

/**
 * The RawData class definition... this may be used
 * to represent raw data passed to/from the device
 * driver implementation.
 * 
 */
public final class RawData {

	private byte[] data = null;
	
	public RawData(byte[] in_data) {
		// Keeps the caller's array itself, so later changes to it show here.
		data = in_data;
	}
	
	public final byte[] getData() {
		return data;
	}
}
