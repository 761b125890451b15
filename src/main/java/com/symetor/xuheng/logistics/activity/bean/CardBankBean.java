package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class CardBankBean {

    public List<data> data;

    public class data {

        private String id;
        private String defaultCard;
        private String bankName;
        private String cardNo;
        private String cardImages;
        private String cardTypeName;

        public String getId() {
            return id;
        }

        public String getDefaultCard() {
            return defaultCard;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardImages() {
            return cardImages;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }
    }
}
