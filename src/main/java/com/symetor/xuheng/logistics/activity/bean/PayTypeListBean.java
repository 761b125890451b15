/*
 * Holds a list of payment options, each with an id, display name, order, logo, balance and its own
 * list of bank cards. Every value except checked is private with a getter only, so nothing in this
 * class changes what was parsed; checked is the one flag callers can write.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class PayTypeListBean {

    public List<data> data;

    public class data {

        private String id;
        private String payname;
        private String payorder;
        private String payLogo;
        private String balance;
        /**
         * Starts false, and setChecked is the only setter in the file, so a caller can mark a
         * chosen option without touching the parsed values.
         */
        private boolean checked;
        public List<bankDtos> bankDtos;

        public String getId() {
            return id;
        }

        public String getPayname() {
            return payname;
        }

        public String getPayorder() {
            return payorder;
        }

        public String getPayLogo() {
            return payLogo;
        }

        public String getBalance() {
            return balance;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public class bankDtos {

            private String cardNo;
            private String bankName;
            private String cardTypeName;
            private String cardImages;

            public String getCardNo() {
                return cardNo;
            }

            public String getBankName() {
                return bankName;
            }

            public String getCardTypeName() {
                return cardTypeName;
            }

            public String getCardImages() {
                return cardImages;
            }
        }
    }
}
