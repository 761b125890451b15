/*
 * Models a paged response: data has an int pageIndex, 0 if never set, and a list of entries each
 * holding a creation time and content string.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class SourceHall_InfoBean {

    public String code;
    public String message;
    public data data;

    public class data {

        public int pageIndex;
        public List<list> list;

        public class list {

            private String createTime;
            private String content;

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
