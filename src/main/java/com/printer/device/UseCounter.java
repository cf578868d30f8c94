package com.printer.device;

/**
 * The UseCounter class definition. A simple reference
 * counting class (utilizing a 'synchronized'
 * interface to enable use during multi-threaded processing).
 * 
 */
public final class UseCounter {

    private int count = 0;

    /** The default constructor. */
    public UseCounter() { count = 0; }

    public final synchronized int getCount() { return count; }

    public final synchronized void increment() { ++count; }

    /**
     * The count has no lower bound: a decrement at 0 goes negative, so callers check the count
     * first.
     */
    public final synchronized void decrement() { --count; }
}
