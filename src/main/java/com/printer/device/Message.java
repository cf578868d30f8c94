package com.printer.device;

/**
 * The Message class definition. Contains a simple Object
 * reference to whatever data is being passed along.
 */
public final class Message {

    /**
     * Any object. submit stores a RawData here.
     */
    public Object payload = null;

    public Message(Object in_payload) { payload = in_payload; }
}
