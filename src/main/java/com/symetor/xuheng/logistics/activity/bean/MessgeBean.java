/*
 * Models a paged message response made of an int code, a message, and data. data holds a page
 * index and a list of message entries. Each entry carries an id, a title type, extended info, a
 * title, content, an authentication failure reason, a status, a creation time, an icon and a jump
 * type, all as read-only strings.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class MessgeBean {

    public int code;
    public String message;
    public data data;

    public class data {

        /**
         * pageIndex is a primitive int, so it reads 0 when never assigned, while list reads null.
         */
        public int pageIndex;
        public List<list> list;

        public class list {

            private String id;
            private String titleType;
            private String extendInfo;
            private String msgTitle;
            private String msgContent;
            private String authFailedReason;
            private String status;
            private String createTime;
            private String msgIcon;
            /**
             * The jump type is a plain string with no mapping defined here.
             */
            private String msgJumpType;

            public String getId() {
                return id;
            }

            public String getTitleType() {
                return titleType;
            }

            public String getExtendInfo() {
                return extendInfo;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getAuthFailedReason() {
                return authFailedReason;
            }

            public String getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMsgIcon() {
                return msgIcon;
            }

            public String getMsgJumpType() {
                return msgJumpType;
            }
        }
    }
}
