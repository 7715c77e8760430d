package com.qr.qrts.data.httpparam;

import com.qr.qrts.data.httpparam.base.PageParam;

/**
 * 功能描述:<br/>
 * 搜索 ParamEntity
 */
public class SearchParam extends PageParam {
    /** 关键字*/
    public String key;
}
