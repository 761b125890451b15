/*
 * Models a paged list of vehicle postings made of a string code, a message, and data with a page
 * index and a list of entries. Each entry describes one vehicle offer. It gives a vehicle number
 * and picture, invoice and box flags, and the source and destination as province, city and county.
 * It also gives a transport type, a status and part status, vehicle counts, a box type, a vehicle
 * type, a prepay amount, a departure window and a price. Every entry field is a private string
 * with only a getter, so the caller must parse numbers and times.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class MobileCarBean {

    public String code;
    public String message;
    public data data;

    public class data {

        /**
         * A primitive int page index defaults to 0, while list defaults to null.
         */
        public int pageIndex;
        public List<list> list;

        public class list {

            private String id;
            private String vehNo;
            private String vehPic;
            private String isInvoice;
            private String isBox;
            private String deployTime;
            /**
             * The source location is split into three levels, and the destination fields below
             * mirror them.
             */
            private String srcProvince;
            private String srcCity;
            private String srcCounty;
            private String destProvince;
            private String destCity;
            private String destCounty;
            private String transType;
            private String status;
            private String partStatus;
            /**
             * carNumber and remainVehNum are counts held as strings, so parse them before
             * comparing, since in string order "10" sorts before "9".
             */
            private String carNumber;
            private String remainVehNum;
            private String boxTypeValue;
            private String vehType;
            private String prePayAmount;
            /**
             * The departure window is two strings, and nothing here checks that the start precedes
             * the end.
             */
            private String departTimeStart;
            private String departTimeEnd;
            /**
             * price is text, so convert it before any arithmetic.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getVehPic() {
                return vehPic;
            }

            public String getIsInvoice() {
                return isInvoice;
            }

            public String getIsBox() {
                return isBox;
            }

            public String getDeployTime() {
                return deployTime;
            }

            public String getSrcProvince() {
                return srcProvince;
            }

            public String getSrcCity() {
                return srcCity;
            }

            public String getSrcCounty() {
                return srcCounty;
            }

            public String getDestProvince() {
                return destProvince;
            }

            public String getDestCity() {
                return destCity;
            }

            public String getDestCounty() {
                return destCounty;
            }

            public String getTransType() {
                return transType;
            }

            public String getStatus() {
                return status;
            }

            public String getPartStatus() {
                return partStatus;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public String getRemainVehNum() {
                return remainVehNum;
            }

            public String getBoxTypeValue() {
                return boxTypeValue;
            }

            public String getVehType() {
                return vehType;
            }

            public String getPrePayAmount() {
                return prePayAmount;
            }

            public String getDepartTimeStart() {
                return departTimeStart;
            }

            public String getDepartTimeEnd() {
                return departTimeEnd;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
