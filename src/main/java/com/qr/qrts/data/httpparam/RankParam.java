package com.qr.qrts.data.httpparam;

import com.qr.qrts.data.httpparam.base.PageParam;

/**
 * 功能描述:<br/>
 * 排行榜ParamEntity
 */
public class RankParam extends PageParam {
    /** 类型*/
    public String cate;
}
