package com.printer.device;

import java.util.Vector;

/**
 * The ResponseQueue class definition. This is used
 * to define and manage the dispatch of DeviceDriver
 * based messaging between the driver and the code
 * reading the same from the buffer.
 * 
 */
public final class ResponseQueue {

    private Vector items = null;
    /**
     * Kept equal to items.size(). take() waits while it is 0.
     */
    private int size = 0;

    /** The default constructor. */
    public ResponseQueue() {
        items = new Vector(0);
        size = 0;
    }

    /** Removes the head object from the queue. */
    private synchronized void removeFirst() {

        if (size <= 0) {

        	return;
        }

        items.removeElementAt(0);
        items.trimToSize();

        size--;
    }

    /** Waits until the next message(s) appears in the queue. */
    public final synchronized Message take() {

        while (0 == size) {

            // Interrupts are swallowed, so take() returns only after a put. The loop also covers
            // spurious wakeups.
            try { wait(); }
            catch (InterruptedException e) { /* keep waiting */ }
        }

        // A null put by close comes back here as a null message.
        Message msg = (Message) items.firstElement();

        removeFirst();

        return msg;
    }

    /** Puts a 'new' message object in the response queue. */
    public final synchronized void put(Message msg) {

        items.addElement(msg);
        ++size;
        // Wakes one waiting taker, which matches one item per put.
        notify();
    }
}
