/*
 * Holds a status, message and code string plus a nested record with one boolean, read through
 * isExistence() and false by default.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class ExistenceBean {

    public String status;
    public String message;
    public data data;
    public String code;

    public class data {

        private boolean isExistence;

        public boolean isExistence() {
            return isExistence;
        }

        public void setExistence(boolean existence) {
            isExistence = existence;
        }
    }
}
