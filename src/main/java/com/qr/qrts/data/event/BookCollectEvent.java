/*
 * Shelf change event, carrying the collected book when there is one.
 */
package com.qr.qrts.data.event;

import com.qr.qrts.data.entity.Book;

/**
 * 收藏变化 (100002 收藏了 data 中的书, 100009 播放记录更新了收藏)
 */
public class BookCollectEvent extends BaseEvent {

    public BookCollectEvent(int code, Book book) {
        super(code, book);
    }

    public BookCollectEvent(int code) {
        super(code);
    }
}
