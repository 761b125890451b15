package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class CashListBean {

    public String code;
    public String message;
    public data data;

    public class data {

        public int pageIndex;
        public List<list> list;

        public class list {

            private String dateStr;
            public List<items> items;

            public String getDateStr() {
                return dateStr;
            }

            public class items {

                private String id;
                private String tradeTypeName;
                private String createDate;
                private String symbol;
                private String totalAmount;
                private String statusText;
                private String status;
                private String cardNo;
                private String bankName;
                private String createTime;
                private String amount;
                private String inoutCost;

                public String getId() {
                    return id;
                }

                public String getTradeTypeName() {
                    return tradeTypeName;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public String getSymbol() {
                    return symbol;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public String getStatusText() {
                    return statusText;
                }

                public String getStatus() {
                    return status;
                }

                public String getCardNo() {
                    return cardNo;
                }

                public String getBankName() {
                    return bankName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getAmount() {
                    return amount;
                }

                public String getInoutCost() {
                    return inoutCost;
                }
            }
        }
    }
}
