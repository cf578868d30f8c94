/*
 * Base class for device drivers that the registry shares between callers.
 * DeviceRegistry.openDevice increments the use count. close decrements it, and only the last close
 * calls the subclass doClose, removes the driver from the registry and queues a null message.
 * submit queues the bytes and then calls doFlush. scanCode and computeStatus read response bytes
 * as little-endian four-byte words, and computeStatus keeps the merged result in status.
 */
package com.printer.device;

import android.hardware.usb.UsbDeviceConnection;

import com.printer.driver.ByteBuffer2;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The DeviceDriver super class definition.
 * 
 * Upon implementing base methods and operations,
 * abstract member methods are dereferenced in the
 * actual implementation contained within a subclass.
 * 
 */
public abstract class DeviceDriver {

	/**
	 * Incremented once per openDevice call for this driver and decremented by close, which treats
	 * zero as already closed.
	 */
	public UseCounter useCounter = null;

	protected String deviceName = null;
	protected int type = 0;
    protected OutputStream output = null;
    protected InputStream input = null;
    protected UsbDeviceConnection connection = null;
	
	protected ResponseQueue queue = null;
	
	/**
	 * Latest value from computeStatus, reused as the starting value when a later response holds no
	 * status word.
	 */
	public int status = 0;
	
	public ByteBuffer2 received = new ByteBuffer2();
	
	public int receivedLength = 0;

	/** The default constructor. */
	public DeviceDriver() throws JposException {
		useCounter = new UseCounter();
		output = null;
		input = null;
		connection = null;
		queue = new ResponseQueue();

		if (useCounter.getCount() != 0) throw new JposException(10001);
	}
	
	/**
	 * Returns {code, next offset}. It finds the next byte whose 0x93 bits equal 0x10, reads four
	 * bytes from there as a word and tests its bits, and repeats until a code is set or fewer than
	 * four bytes remain. Example: bytes 0x30,0,0,0 form word 0x30, which matches and has bit 0x20
	 * set, giving {201, 4}.
	 */
	public static int[] scanCode(byte[] data, int len) {
    	
		int[] codes = { 0, 0 };

        if (data == null || len < 4) {
            return codes;
        }

        for (;;) {
        	
            if (codes[1] >= len) {
                break;
            }
            
            int startP = codes[1];
            boolean bFound = false;
            
            for ( ; startP < len; startP++) {
                if ((data[startP] & 0x93) == 0x10) {
                    bFound = true;
                    break;
                }
            }
            
            // Also true when no candidate byte was found, since startP then equals len.
            if (startP > len - 4) {
                break;
            }
            
            int value = ( ( data[startP] & 0x000000FF)       ) |
            		    ( ( data[startP + 1] << 8  & 0x0000FF00) ) |
            		    ( ( data[startP + 2] << 16 & 0x00FF0000) ) |
            		    ( ( data[startP + 3] << 24 & 0xFF000000) );
            
            // Only the first bit test that holds sets the code, and bit 0x800 counts only when
            // bits 0x30000 are clear. A matching word can therefore leave the code at 0, and the
            // scan goes on.
            if ((value & 0x90909093) == 0x10) {
                if ((value & 0x0020) != 0x00) {
                    codes[0] = 201;
                }
                else if ((value & 0x000C0000) != 0x00) {
					codes[0] = 203;
				}
                else if ((value & 0x00000008) != 0x00) {
                	codes[0] = 108;
                }
                else if ((value & 0x00030000) == 0x00) {
                	if ((value & 0x00000800) != 0x00) {
						codes[0] = 108;
					}
                }
            }
            
            if (bFound) {
            	codes[1] = startP + 4;
            }
            else {
				codes[1] += 4;
			}
            
            if (codes[0] != 0) {
            	break;
            }
        }
        
        return codes;
    }
    
    public final int read(byte[] aBuff, int offset) throws JposException {
    	return doRead(aBuff, offset);
    }
    
	/**
	 * Runs under this driver's lock and the registry's, so it cannot interleave with openDevice. A
	 * failing doClose becomes error 10000 and leaves the count and the registry entry as they
	 * were.
	 */
	public final synchronized void close() throws JposException {	
		
		// The registry's lock, so openDevice can not hand out this driver while its last use closes.
		synchronized(DeviceRegistry.getInstance()) {
			
			if (useCounter.getCount() == 0) {
				return;
			}
			else if (useCounter.getCount() > 1) {
				// still in use elsewhere: only decrement the count
				useCounter.decrement();			
				return;
			}
			else {
				try {
					doClose();
				}
				catch (Throwable e) {
					throw new JposException(10000);
				}
				useCounter.decrement();
				DeviceRegistry.getInstance().removeDevice(type, deviceName);
				// A thread blocked in ResponseQueue.take wakes and receives this null.
				queue.put(null);
				
				return;
			}
		}
	}
	
	/**
	 * Queues before calling doFlush so the subclass finds the new message on the queue; RawData
	 * keeps the caller's array itself, not a copy.
	 */
	public final void submit(byte[] data) throws JposException {
		
		RawData raw = new RawData(data);
		
		Message msg = new Message(raw);
		queue.put(msg);
		doFlush();
	}

	protected abstract int doRead(byte[] aBuff, int offset) throws JposException;
	protected abstract void doClose();
	
	/**
	 * Finds the last status byte (0x93 bits equal 0x12) and the last four-byte status word, then
	 * stores the merged status in status. It returns 1 if either was found or the text ";1"
	 * appears, else 0.
	 */
	public final int computeStatus(byte[] data, int len) {
		
		int retval = 0;

        if (data == null || len <= 0) {
            return 0;
        }

        // search backwards for a status byte
        int searchCounter = len;
        boolean statusByteFound = false;
        
        while (0 != searchCounter) {
            searchCounter--;
            statusByteFound = (data[searchCounter] & 0x93) == 0x12;

            if (true == statusByteFound) {
                break;
            }
        }
        
        // search backwards for a four byte status word
        boolean statusWordFound = false;
        int wordPos = 0;
        
        // A status byte can never lie inside a status word, so the two together need at least five
        // bytes.
        if (len >= (statusByteFound ? 5 : 4)) {
            for (int j = len - 4; j >= 0; j--) {
                if ((((data[j] & 0x000000FF) | ((data[j+1] << 8) & 0x0000FF00) | ((data[j+2] << 16) & 0x00FF0000) | ((data[j+3] << 24) & 0xFF000000)) & 0x90909093) == 0x10) {
                    statusWordFound = true;
                }
                // Stops at the last matching word. If none matches, the loop ends at 0 with statusWordFound
                // false.
                if (statusWordFound || j == 0) {
                    wordPos = j;
                    break;
                }
            }
        }
        
        int eventType = -1;
        if (statusWordFound) {
            eventType = (int) ((data[wordPos] & 0x000000FF) | ((data[wordPos+1] << 8) & 0x0000FF00) | ((data[wordPos+2] << 16) & 0x00FF0000) | ((data[wordPos+3] << 24) & 0xFF000000));
        }
        else {
            eventType = status;
        }
        
        // a status byte after the status word updates its bits
        if ((statusWordFound && statusByteFound && wordPos < searchCounter) || (!statusWordFound && statusByteFound)) {
            // Example: word 0x10 at index 0 and status byte 0x16 at index 4. Bit 0x08 is clear, so
            // bits 0x6C are replaced by 0x04, giving status 0x14 and a return of 1. With bit 0x08
            // set, bit 0x20 of the earlier value is kept.
            if (statusByteFound && ((data[searchCounter] & 0x08) == 0x00)) {
                eventType &= ~0x6C;
                eventType |= (data[searchCounter] & 0x6C);
            }
            else {
                eventType &= ~0x4C;
                eventType |= (data[searchCounter] & 0x4C);
            }
        }
        
        status = eventType;
        
        if (len >= 2) {
            int marker = -1;
            for (int i = 0; i < len - 1; i++) {
                if (data[i] == ';' && data[i + 1] == '1') {
                    marker = 1;
                    break;
                }
            }
            retval = marker != -1 ? marker : 0;
        }
        
        return (statusWordFound ? 1 : 0) | retval | (statusByteFound ? 1 : 0);
	}
	
	protected abstract void doFlush() throws JposException;
}
