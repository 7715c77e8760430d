package com.qr.qrts.data.httpparam;

import com.qr.qrts.data.httpparam.base.PageParam;

/**
 * 功能描述:<br/>
 * 分类ParamEntity
 */
public class ClassifyParam extends PageParam {
    /** 标签ID */
    public String tid;
    /** 性别 */
    public String sex;
    /** 是否完结 */
    public String end;
    /** VIP图书 */
    public String vip;
}
