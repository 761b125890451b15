/*
 * Flat record of read-only strings: an id, an authentication failure reason, phone and name
 * strings, an assignment flag, and a vehicle number with its id.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class MessageInfoBean {

    private String id;
    private String authFailedReason;
    private String phoneStr;
    private String nameStr;
    private String isAssign;
    private String vehNo;
    private String vehId;

    public String getId() {
        return id;
    }

    public String getAuthFailedReason() {
        return authFailedReason;
    }

    public String getPhoneStr() {
        return phoneStr;
    }

    public String getNameStr() {
        return nameStr;
    }

    /**
     * isAssign is a string, not a boolean, and reads null when never set.
     */
    public String getIsAssign() {
        return isAssign;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehId() {
        return vehId;
    }
}
