/*
 * Holds a status, message and code string with a nested data record describing one page of
 * evaluation entries. Each entry carries evaluaTor and beEvaluaTed ids, names and pictures,
 * content, score and type, the evaluaOrdId and orderCreateTime, the goods name, and source and
 * destination province, city and county. The paging numbers are public ints read directly. Entry
 * fields are private Strings behind plain accessors. Each nested level is a non-static inner
 * class, tied to an instance of the level around it.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class EvaluateBean {

    public String status;
    public String message;
    /**
     * Its type is the nested class data. In expressions, the simple name refers to this field,
     * which is null until assigned.
     */
    public data data;
    public String code;

    /**
     * A non-static inner class, so an instance needs an enclosing EvaluateBean, for example
     * outer.new data().
     */
    public class data {

        /**
         * The six paging ints default to 0 when never set. Nothing in this class derives one from
         * another, so totalPage or totalRow are only whatever was stored, not computed from
         * pageSize.
         */
        public int end;
        public int start;
        public int pageSize;
        public int pageIndex;
        public int totalRow;
        public int totalPage;
        /**
         * The element type is the nested class list, which differs from java.util.List only by
         * letter case. The field is null until assigned, which is distinct from an empty page.
         */
        public List<list> list;


        /**
         * An inner class of the inner data class, so creating an entry needs a data instance,
         * which itself needs an EvaluateBean.
         */
        public class list {

            private String evaluaId;
            private String beEvaluaTedId;
            private String evaluaTorId;
            private String evaluaContent;
            /**
             * The score is stored as text. Converting it, for example with Float.parseFloat,
             * throws on null or non-numeric input, so callers must handle that.
             */
            private String evaluaScore;
            private String evaluaType;
            private String evaluaOrdId;
            /**
             * The order's creation time is kept as a raw String, with no format checked here.
             */
            private String orderCreateTime;
            private String goodsName;
            /**
             * Source and destination places are each kept as three separate parts. Nothing here
             * joins, orders or checks them.
             */
            private String srcProvince;
            private String srcCity;
            private String srcCounty;
            private String destProvince;
            private String destCity;
            private String destCounty;
            private String evaluaTorName;
            private String beEvaluaTedName;
            private String beEvaluaTedPic;
            private String evaluaTorPic;

            /**
             * Every accessor below is a plain read or write of one field, with no validation. A
             * getter returns null for any field never set.
             */
            public String getEvaluaTorPic() {
                return evaluaTorPic;
            }

            public void setEvaluaTorPic(String evaluaTorPic) {
                this.evaluaTorPic = evaluaTorPic;
            }

            public String getBeEvaluaTedPic() {
                return beEvaluaTedPic;
            }

            public void setBeEvaluaTedPic(String beEvaluaTedPic) {
                this.beEvaluaTedPic = beEvaluaTedPic;
            }

            public String getEvaluaId() {
                return evaluaId;
            }

            public void setEvaluaId(String evaluaId) {
                this.evaluaId = evaluaId;
            }

            public String getSrcProvince() {
                return srcProvince;
            }

            public void setSrcProvince(String srcProvince) {
                this.srcProvince = srcProvince;
            }

            public String getSrcCity() {
                return srcCity;
            }

            public void setSrcCity(String srcCity) {
                this.srcCity = srcCity;
            }

            public String getSrcCounty() {
                return srcCounty;
            }

            public void setSrcCounty(String srcCounty) {
                this.srcCounty = srcCounty;
            }

            public String getDestProvince() {
                return destProvince;
            }

            public void setDestProvince(String destProvince) {
                this.destProvince = destProvince;
            }

            public String getDestCity() {
                return destCity;
            }

            public void setDestCity(String destCity) {
                this.destCity = destCity;
            }

            public String getDestCounty() {
                return destCounty;
            }

            public void setDestCounty(String destCounty) {
                this.destCounty = destCounty;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getEvaluaType() {
                return evaluaType;
            }

            public void setEvaluaType(String evaluaType) {
                this.evaluaType = evaluaType;
            }

            public String getEvaluaContent() {
                return evaluaContent;
            }

            public void setEvaluaContent(String evaluaContent) {
                this.evaluaContent = evaluaContent;
            }

            public String getEvaluaScore() {
                return evaluaScore;
            }

            public void setEvaluaScore(String evaluaScore) {
                this.evaluaScore = evaluaScore;
            }

            public String getEvaluaTorId() {
                return evaluaTorId;
            }

            public void setEvaluaTorId(String evaluaTorId) {
                this.evaluaTorId = evaluaTorId;
            }

            public String getEvaluaTorName() {
                return evaluaTorName;
            }

            public void setEvaluaTorName(String evaluaTorName) {
                this.evaluaTorName = evaluaTorName;
            }

            public String getBeEvaluaTedId() {
                return beEvaluaTedId;
            }

            public void setBeEvaluaTedId(String beEvaluaTedId) {
                this.beEvaluaTedId = beEvaluaTedId;
            }

            public String getBeEvaluaTedName() {
                return beEvaluaTedName;
            }

            public void setBeEvaluaTedName(String beEvaluaTedName) {
                this.beEvaluaTedName = beEvaluaTedName;
            }

            public String getEvaluaOrdId() {
                return evaluaOrdId;
            }

            public void setEvaluaOrdId(String evaluaOrdId) {
                this.evaluaOrdId = evaluaOrdId;
            }
        }
    }
}
