/*
 * Declares three private String fields, id, className and isAssign, and nothing else.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class MessgeExtendInfoBean {

    private String id;
    private String className;
    private String isAssign;
}
