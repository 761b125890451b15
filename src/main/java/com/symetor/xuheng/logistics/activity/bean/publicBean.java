/*
 * A generic reply shape whose data is left as a raw String for the caller to interpret.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class publicBean {
    public String status;
    public String message;
    public String code;
    public String data;
}
