package com.qr.qrts.data.event;

/**
 * 搜索 (100000 点了搜索历史, 100001 搜索), data 为关键字
 */
public class SearchEvent extends BaseEvent {

    /**
     * The keyword goes into data unchanged; nothing here trims or checks it.
     */
    public SearchEvent(int code, String key) {
        super(code, key);
    }
}
