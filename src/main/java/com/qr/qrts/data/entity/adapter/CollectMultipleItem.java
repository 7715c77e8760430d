/*
 * Wraps one cell for a multi-type list adapter: getItemType tells the adapter which layout to use,
 * and TYPE_BOOK cells carry a Book set through setBook, while TYPE_ADD cells leave book null.
 */
package com.qr.qrts.data.entity.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qr.qrts.data.entity.Book;

/**
 * 功能描述:<br/>
 * 收藏Adapter数据实体类
 */
public class CollectMultipleItem implements MultiItemEntity {

    public static final int TYPE_BOOK = 1000;
    public static final int TYPE_ADD = 1001;

    private int itemType;
    private Book book;

    public CollectMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Book getBook() {
        return book;
    }


    public void setBook(Book book) {
        this.book = book;
    }
}
