/*
 * Holds the update JSON that Update parses with GsonConvert; every value, including the version
 * code and the force flag "1", is kept as a string that Update parses or compares itself.
 */
package com.qr.qrts.update;

import java.io.Serializable;

/**
 * 配置信息实体
 */

public class UpdateConfig implements Serializable{

    private static final long serialVersionUID = 1736123568275285611L;
    /**
     * 版本号
     */
    public String versionCode;
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 下载URL
     */
    public String downurl;
    /**
     * 标题
     */
    public String title;
    /**
     * 升级信息
     */
    public String text;
    /**
     * 是否强制升级,1是强制
     */
    public String autoup;
    /**
     * 签名
     */
    public String sign;
}
