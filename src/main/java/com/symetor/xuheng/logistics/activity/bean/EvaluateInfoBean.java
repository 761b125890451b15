/*
 * Wraps one evaluation record in a public data field. The record exposes an id, score, type and
 * content as read-only strings, so a caller must parse the score before doing arithmetic with it.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class EvaluateInfoBean {

    public data data;

    /**
     * Non-static inner class, so an instance can only exist with an enclosing EvaluateInfoBean.
     */
    public class data {

        private String id;
        private String evaluaScore;
        private String evaluaType;
        private String evaluaContent;

        public String getId() {
            return id;
        }

        public String getEvaluaScore() {
            return evaluaScore;
        }

        public String getEvaluaType() {
            return evaluaType;
        }

        public String getEvaluaContent() {
            return evaluaContent;
        }
    }
}
