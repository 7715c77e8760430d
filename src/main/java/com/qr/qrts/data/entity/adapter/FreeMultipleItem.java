/*
 * One row of the free page's multi-type list. Only itemType is set by the constructor, and it has
 * no setter, so a row's type is fixed for its lifetime; the list adapter reads it through
 * getItemType to pick a layout. Every other field is optional: a row can carry a header title and
 * moreId, an end time, a tag, a single Book or a list of Books, and anything left unset stays null
 * or 0.
 */
package com.qr.qrts.data.entity.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qr.qrts.data.entity.Book;

import java.util.List;

/**
 * 功能描述:<br/>
 * 免费页Adapter数据实体类
 */
public class FreeMultipleItem implements MultiItemEntity {

    /**
     * Has no setter, so it is fixed once the item is constructed.
     */
    private int itemType;
    private String titleName;
    private String moreId;
    private long endTime;
    private int specialTag;
    private Book book;
    private List<Book> books;

    /**
     * Takes the type up front because the adapter needs it before any other field is read.
     */
    public FreeMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getMoreId() {
        return moreId;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }
}
