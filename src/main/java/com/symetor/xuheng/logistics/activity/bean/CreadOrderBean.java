/*
 * Holds a status, message and code string with a nested data record of order results:
 * ordDetailIds, ordTotalId, safeAmount and prePayPrice.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.ArrayList;

public class CreadOrderBean {

    public String status;
    public String message;
    public data data;
    public String code;

    public class data {

        private ArrayList<String> ordDetailIds;
        private String ordTotalId;
        /**
         * Both amounts are Strings. Nothing in this class parses, rounds or checks them.
         */
        private String safeAmount;
        private String prePayPrice;

        public ArrayList<String> getOrdDetailIds() {
            return ordDetailIds;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list are seen
         * through getOrdDetailIds.
         */
        public void setOrdDetailIds(ArrayList<String> ordDetailIds) {
            this.ordDetailIds = ordDetailIds;
        }

        public String getOrdTotalId() {
            return ordTotalId;
        }

        public void setOrdTotalId(String ordTotalId) {
            this.ordTotalId = ordTotalId;
        }

        public String getSafeAmount() {
            return safeAmount;
        }

        public void setSafeAmount(String safeAmount) {
            this.safeAmount = safeAmount;
        }

        public String getPrePayPrice() {
            return prePayPrice;
        }

        public void setPrePayPrice(String prePayPrice) {
            this.prePayPrice = prePayPrice;
        }
    }
}
