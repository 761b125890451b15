/*
 * Holds one response about message counts: an int status, success and failure text, an int code
 * and an int message at the top level, plus a nested data object with five int counters. The
 * counters are private and change only through their paired getters and setters.
 */
package com.symetor.xuheng.logistics.activity.bean;

/**
 * 消息列表状态Bean
 */
public class MessgeSumBean {
    /*
     * 处理状态,0成功，1失败,2优先执行token错误信息
     */
    public int status;
    /*
     * 成功提示
     */
    public String success;
    /*
     * 错误提示
     */
    public String failed;
    /*
     * 状态码
     */
    public int code;
    /*
     * 消息数目
     */
    public int message;
    /*
     * 数据JSON:
     * {"SYSTEM_MESSAGE" :"5",//系统消息
        "CAR_ORDER_MESSAGE" : "1",//车辆订单消息
        "ACCOUNT_NOTIFICATION" :"6",//账户提醒
        "MESSAGE_QUANTITY" :"1",//消息总数量
        "SYSTEM_BULLETIN" :"4",//系统公告
}
     */
    public data data;
    /**
     * A non-static inner class, so each instance belongs to an enclosing MessgeSumBean; any
     * counter that is never set reads as 0.
     */
    public class data{
        /*
         系统消息
         */
        private int SYSTEM_MESSAGE;
        /*
        货源消息
         */
        private int CAR_ORDER_MESSAGE;
        /*
        个人消息
         */
        private int ACCOUNT_NOTIFICATION;
        /*
        消息总数
         */
        private int MESSAGE_QUANTITY;
        /*
        平台消息
         */
        private int SYSTEM_BULLETIN;

        public int getSYSTEM_MESSAGE() {
            return SYSTEM_MESSAGE;
        }

        public void setSYSTEM_MESSAGE(int SYSTEM_MESSAGE) {
            this.SYSTEM_MESSAGE = SYSTEM_MESSAGE;
        }

        public int getCAR_ORDER_MESSAGE() {
            return CAR_ORDER_MESSAGE;
        }

        public void setCAR_ORDER_MESSAGE(int CAR_ORDER_MESSAGE) {
            this.CAR_ORDER_MESSAGE = CAR_ORDER_MESSAGE;
        }

        public int getACCOUNT_NOTIFICATION() {
            return ACCOUNT_NOTIFICATION;
        }

        public void setACCOUNT_NOTIFICATION(int ACCOUNT_NOTIFICATION) {
            this.ACCOUNT_NOTIFICATION = ACCOUNT_NOTIFICATION;
        }

        /**
         * The total is a separate stored field: nothing here adds the other four counters into it,
         * so it changes only through its setter.
         */
        public int getMESSAGE_QUANTITY() {
            return MESSAGE_QUANTITY;
        }

        public void setMESSAGE_QUANTITY(int MESSAGE_QUANTITY) {
            this.MESSAGE_QUANTITY = MESSAGE_QUANTITY;
        }

        public int getSYSTEM_BULLETIN() {
            return SYSTEM_BULLETIN;
        }

        public void setSYSTEM_BULLETIN(int SYSTEM_BULLETIN) {
            this.SYSTEM_BULLETIN = SYSTEM_BULLETIN;
        }
    }
}
