package com.printer.device;

/** 
 * An internal definition of the DeviceEntry class.
 * 
 * Used to maintain a pairing of device keys and
 * DeviceDriver instances.
 * 
 */
final class DeviceEntry {
	/**
	 * The lookup key, including any prefix such as "IP_" or "BD_ADDR_".
	 */
	public String key = null;
	public DeviceDriver device = null;
}
