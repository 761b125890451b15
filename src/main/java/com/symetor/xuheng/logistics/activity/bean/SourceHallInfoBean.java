/*
 * Models one goods listing: an outer code, message and data wrapper, where data holds the goods,
 * route, loading window, vehicle needs, poster details and coordinates. SourceHallFragment parses
 * each element of the list array straight into data, so in that path the outer code and message
 * stay unset. Every data field is private with a getter and no setter.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;
import java.util.Map;

public class SourceHallInfoBean {

    public String code;
    public String message;
    public data data;

    public class data {

        private String goodsId;
        private String groupId;
        private String mbrId;
        private String goodsSrcType;
        /**
         * SourceHallFragment compares this with the string "0": "0" shows the freight as a fixed
         * price with the grab button, and any other value, null included, shows the quote button.
         */
        private String freightOfferType;
        /**
         * Numbers such as freight, distance and goodsWeight are kept as strings, so any arithmetic
         * needs parsing first and must allow for null or non-numeric text.
         */
        private String freight;
        private String distance;
        private String goodsName;
        private String goodsWeight;
        private String goodsPic;
        private String srcProvince;
        private String srcCity;
        private String srcCounty;
        private String srcAddress;
        private String destProvince;
        private String destCity;
        private String destCounty;
        private String destAddress;
        /**
         * Start and end of the loading window as raw strings; the list row shows only
         * loadDateStart.
         */
        private String loadDateStart;
        private String loadDateEnd;
        private String vehNum;
        private String vehSizeType;
        /**
         * No initializer, so it stays null unless the parsed data supplies it; check before
         * iterating.
         */
        private List<String> boxTypeValue;
        private Map<String,String> boxKeyValue;
        private String remark;
        private String isInvoice;
        private String isBox;
        private String mbrName;
        private String mbrPic;
        private String phone;
        private String shipperCorp;
        /**
         * Score and rate arrive as strings; no range or format is enforced here.
         */
        private String totalScore;
        private String praiseRate;
        /**
         * Two latitude and longitude pairs, also strings, to be parsed before use as coordinates.
         */
        private String riseLat;
        private String riseLng;
        private String targetLat;
        private String targetLng;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMbrId() {
            return mbrId;
        }

        public String getGoodsSrcType() {
            return goodsSrcType;
        }

        public String getFreightOfferType() {
            return freightOfferType;
        }

        public String getFreight() {
            return freight;
        }

        public String getDistance() {
            return distance;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getGoodsPic() {
            return goodsPic;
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

        public String getSrcAddress() {
            return srcAddress;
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

        public String getDestAddress() {
            return destAddress;
        }

        public String getLoadDateStart() {
            return loadDateStart;
        }

        public String getLoadDateEnd() {
            return loadDateEnd;
        }

        public String getVehNum() {
            return vehNum;
        }

        public String getVehSizeType() {
            return vehSizeType;
        }

        /**
         * Returns the field itself, not a copy, so changes a caller makes to the list show up in
         * this object.
         */
        public List<String> getBoxTypeValue() {
            return boxTypeValue;
        }

        /**
         * Likewise returns the stored map itself.
         */
        public Map<String,String> getBoxKeyValue() {
            return boxKeyValue;
        }

        public String getRemark() {
            return remark;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getIsBox() {
            return isBox;
        }

        public String getMbrName() {
            return mbrName;
        }

        public String getMbrPic() {
            return mbrPic;
        }

        public String getPhone() {
            return phone;
        }

        public String getShipperCorp() {
            return shipperCorp;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getPraiseRate() {
            return praiseRate;
        }

        public String getRiseLat() {
            return riseLat;
        }

        public String getRiseLng() {
            return riseLng;
        }

        public String getTargetLat() {
            return targetLat;
        }

        public String getTargetLng() {
            return targetLng;
        }
    }
}
