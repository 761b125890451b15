/*
 * Immutable pair of a message string and an id; the constructor fixes both, and afterwards they
 * can only be read.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class MessageEvent {

    private String message;
    private String id;

    public MessageEvent(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
