/*
 * Keeps one shared DeviceDriver per device key, in separate lists for Bluetooth, serial and
 * network drivers. openDevice builds the key from the type and id, then returns the stored driver
 * or creates and stores a new one, counting one more user either way. DeviceDriver.close calls
 * removeDevice when its last user closes. openDevice and removeDevice synchronize on the
 * singleton, the same lock close takes.
 */
package com.printer.device;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.pos.io.driver.BluetoothDriver;
import com.pos.io.driver.NetworkDriver;
import com.pos.io.driver.UsbDeviceDriver;

import java.util.Vector;

/**
 * The DeviceRegistry class definition.
 * 
 * A singleton class common to both driver and service 
 * implementations responsible for 'registering' and 
 * dispatching DeviceDriver objects.
 * 
 */
public final class DeviceRegistry {

	/**
	 * Created when the class loads, so getInstance always returns this one object.
	 */
	private static DeviceRegistry instance = new DeviceRegistry();
	
	/**
	 * Each list holds DeviceEntry objects searched by key in order. Keys are "IP_" plus id here,
	 * "BD_ADDR_" plus id for Bluetooth and the bare id for serial.
	 */
	private Vector ipDevices = null;
	private Vector bluetoothDevices = null;
	private Vector serialDevices = null;
	
	/** The default constructor. */
	protected DeviceRegistry() {
		ipDevices = new Vector(0);
		bluetoothDevices = new Vector(0);

		ipDevices.setSize(0);
		bluetoothDevices.setSize(0);
		
		serialDevices = new Vector(0);
		serialDevices.setSize(0);
	}

	/** Returns the DeviceRegistry singleton. */
	public static synchronized DeviceRegistry getInstance() { return instance; }

	/** The common device 'registrar' and dispatcher of device's to a listening client. */
	public final synchronized Object openDevice(int iType, String id, int port, Context appContext, UsbDevice device, int timeout) throws JposException {
		
		Object retval = null;
		DeviceEntry entry = null;
		DeviceDriver driver = null;
		int i = 0;
		boolean bFound = false;
		String deviceKey = null;
		
		try {
			switch (iType) {
			
				// Types 7 and 8 share one list and key, so the driver created first for an address
				// fixes the true or false flag given to BluetoothDriver. A later call with the
				// other type reuses that driver.
				case 7:
				case 8:
				
					for (i = 0; i < bluetoothDevices.size(); ++i) {
					
						entry = (DeviceEntry) bluetoothDevices.elementAt(i);						
						deviceKey = "BD_ADDR_" + id;
						
						if (entry.key.equals(deviceKey)) {
						
							bFound = true;
							break;
						}
					}
					
					if (!bFound) {
					
						if (iType == 8) {
							driver = new BluetoothDriver("BD_ADDR_" + id, id, true);
						}
						else {
							driver = new BluetoothDriver("BD_ADDR_" + id, id, false);
						}
						
						entry = new DeviceEntry();
						
						entry.key = "BD_ADDR_" + id;
						entry.device = driver;
						
						bluetoothDevices.addElement(entry);
					}				
					else {
						entry = (DeviceEntry) bluetoothDevices.elementAt(i);				
						driver = entry.device;
					}					
					break;

				case 2:
					
					for (i = 0; i < serialDevices.size(); ++i) {
					
						entry = (DeviceEntry) serialDevices.elementAt(i);						
						deviceKey = id;
						
						if (entry.key.equals(deviceKey)) {							
							bFound = true;
							break;
						}
					}
					
					if (!bFound) {															
						// The UsbDevice and Context are used only when no driver with this id
						// exists yet; otherwise the earlier driver is returned as it was created.
						driver = new UsbDeviceDriver(id,appContext, device);						
						entry = new DeviceEntry();						
						entry.key = id;
						entry.device = driver;						
						serialDevices.addElement(entry);
					}
					else {
						entry = (DeviceEntry) serialDevices.elementAt(i);				
						driver = entry.device;
					} 
					break;
					
				case 6:
				
					for (i = 0; i < ipDevices.size(); ++i) {
				
						entry = (DeviceEntry) ipDevices.elementAt(i);						
						deviceKey = "IP_" + id;
						
						if (entry.key.equals(deviceKey)) {							
							bFound = true;
							break;
						}
					}
					
					if (!bFound) {													
						
						// Likewise, port and timeout take effect only when the driver is first
						// created for this address.
						driver = new NetworkDriver("IP_" + id, id, port, timeout);
						
						entry = new DeviceEntry();
						
						entry.key = "IP_" + id;
						entry.device = driver;
						
						ipDevices.addElement(entry);
					}
					else {
						entry = (DeviceEntry) ipDevices.elementAt(i);				
						driver = entry.device;
					}
					break;
				
				default:
					// Any other type fails with error 1001 before a use is counted.
					throw new JposException(1001);
			}			
			
			// count one more user of the driver
			driver.useCounter.increment();
			
			retval = driver;
		}
		catch (Throwable ex) { throw rethrow(ex); }
		
		return retval;
	}

	/** The common dispatch factory responsible for removing a client DeviceDriver object from the set of registered drivers. */	
	public final synchronized void removeDevice(int iType, String deviceKey) {		
		
		// Removes the first entry with an equal key from the list for type 6, 7 or 2; a key that
		// is not present leaves the lists unchanged.
		int i = 0;
		boolean bFound = false;
		
		if (iType == 6) {
			for (i = 0; i < ipDevices.size(); ++i) {
				if (((DeviceEntry) ipDevices.elementAt(i)).key.equals(deviceKey)) {
					bFound = true;
					break;
				}
			}
			
			if (bFound) {
				ipDevices.removeElementAt(i);
			}
		}
		
		if (iType == 7) {
			for (i = 0; i < bluetoothDevices.size(); ++i) {
				if (((DeviceEntry) bluetoothDevices.elementAt(i)).key.equals(deviceKey)) {
					bFound = true;
					break;
				}
			}
			
			if (bFound) {				
				bluetoothDevices.removeElementAt(i);
			}
		}

		if (iType == 2) {
			for (i = 0; i < serialDevices.size(); ++i) {
				if (((DeviceEntry) serialDevices.elementAt(i)).key.equals(deviceKey)) {
					bFound = true;
					break;
				}
			}
			
			if (bFound) {				
				serialDevices.removeElementAt(i);
			}
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception such as JposException leave openDevice as it
		// is, not wrapped; the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
