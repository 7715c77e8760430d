/*
 * Share content for each of five targets, all public fields.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 各平台的分享内容
 */
public class ShareData implements Serializable {

    public ShareContent weixin;
    public ShareContent timeline;
    public ShareContent qq;
    public ShareContent qzone;
    public ShareContent weibo;

    /**
     * Any type other than 0 or 1 is treated as a web page, per the comment on type.
     */
    public static class ShareContent implements Serializable {
        /** 0 文字, 1 图片, 其他 网页 */
        public int type;
        public String text;
        public String pic;
        public String title;
        public String url;
    }
}
