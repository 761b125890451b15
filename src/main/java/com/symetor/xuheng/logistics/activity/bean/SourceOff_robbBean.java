/*
 * Models a reply whose data holds two order identifiers, a total order id and an order detail id,
 * next to String status, message and code; data's values are read only through getters and
 * setters.
 */
package com.symetor.xuheng.logistics.activity.bean;

/**
 * 抢单Bean
 */
public class SourceOff_robbBean {
    /*
     * 处理状态,0成功,1失败
     */
    public String status;
    public String message;
    /*
     * 返回码
     */
    public String code;
    /*
     * 数据JSON:
     */
    public data data;
    public class data{
        // 订单总ID
        private String ordTotalId;
        // 订单详情ID
        private String ordDetailId;

        public String getOrdTotalId() {
            return ordTotalId;
        }

        public void setOrdTotalId(String ordTotalId) {
            this.ordTotalId = ordTotalId;
        }

        public String getOrdDetailId() {
            return ordDetailId;
        }

        public void setOrdDetailId(String ordDetailId) {
            this.ordDetailId = ordDetailId;
        }
    }
}
