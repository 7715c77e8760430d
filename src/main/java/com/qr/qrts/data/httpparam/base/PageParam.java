package com.qr.qrts.data.httpparam.base;

/**
 * 功能描述:<br/>
 * 分页数据固定Param
 */
public class PageParam extends BaseParam {
}
