/*
 * Holds offer lines, each pairing an offer price with a car number; both are read-only strings.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class EditOfferListBean {

    public class lines {

        private String offerPrice;
        private String carNo;

        public String getOfferPrice() {
            return offerPrice;
        }

        public String getCarNo() {
            return carNo;
        }
    }
}
