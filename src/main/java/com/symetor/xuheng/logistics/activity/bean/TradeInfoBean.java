/*
 * Describes one transaction: an id, a status and its display text, an amount, a creation date, a
 * line id, trade and payment type names, and the bank card used. All fields are strings with
 * getters only, so amounts and dates need parsing before any arithmetic or comparison.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class TradeInfoBean {

    public data data;

    public class data {

        private String id;
        /**
         * status holds the raw value and statusText the text to show; nothing here keeps the two
         * in step.
         */
        private String status;
        private String statusText;
        private String totalAmount;
        private String createDate;
        private String bisLineId;
        private String tradeTypeName;
        private String payTypeName;
        private String bankCardNo;
        private String bankName;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getBisLineId() {
            return bisLineId;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
