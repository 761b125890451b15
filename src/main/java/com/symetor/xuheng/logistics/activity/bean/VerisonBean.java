/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class VerisonBean {
}
