/*
 * Holds a String status, an int code and a message with a nested data record carrying a list of
 * bisLineIds plus tradeHeadId and tradeLineId.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class MeetPayBean {

    public String status;
    public int code;
    public String message;
    public data data;

    public class data {

        private List<String> bisLineIds;
        private String tradeHeadId;
        private String tradeLineId;

        public List<String> getBisLineIds() {
            return bisLineIds;
        }

        /**
         * Stores the given list reference, not a copy, so later changes to that list show through
         * getBisLineIds.
         */
        public void setBisLineIds(List<String> bisLineIds) {
            this.bisLineIds = bisLineIds;
        }

        public String getTradeHeadId() {
            return tradeHeadId;
        }

        public void setTradeHeadId(String tradeHeadId) {
            this.tradeHeadId = tradeHeadId;
        }

        public String getTradeLineId() {
            return tradeLineId;
        }

        public void setTradeLineId(String tradeLineId) {
            this.tradeLineId = tradeLineId;
        }
    }
}
