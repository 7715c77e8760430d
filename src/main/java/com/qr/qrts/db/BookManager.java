/*
 * Stores Book rows through the greenDAO BookDao taken from the inherited daoSession, and serves
 * both reading history and the collection from one table: history is rows with HistoryTime above
 * zero, the collection is rows with IsAdd true. Single-book writes catch any exception and report
 * success as a boolean, while list writes run in one transaction and let exceptions propagate.
 * Only the single-book addCollect posts a BookCollectEvent on the default EventBus, and only when
 * it changes something.
 */
package com.qr.qrts.db;

import android.content.Context;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.event.BookCollectEvent;
import com.qr.qrts.db.base.BaseDao;
import com.qr.qrts.greendao.BookDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:<br/>
 * 书本管理类
 */
public class BookManager extends BaseDao<Book> {

    private final BookDao bookDao;

    public BookManager(Context context) {
        super(context);
        bookDao = daoSession.getBookDao();
    }


    /**
     * 查询阅读记录
     */
    public List<Book> queryListHistory() {
        // Newest reads first, capped at 50 rows; books with HistoryTime zero or below are never
        // returned.
        return bookDao.queryBuilder()
                .where(BookDao.Properties.HistoryTime.gt(0))
                .orderDesc(BookDao.Properties.HistoryTime)
                .limit(50)
                .list();
    }


    public List<Book> queryListCollect() {
        return bookDao.queryBuilder()
                .where(BookDao.Properties.IsAdd.eq(true))
                .orderDesc(BookDao.Properties.CollectTime)
                .list();
    }


    public Book queryBook(long id) {
        // unique() gives null when no row has this id.
        return bookDao.queryBuilder()
                .where(BookDao.Properties.Id.eq(id))
                .unique();
    }


    /**
     * 添加阅读记录
     */
    public boolean addBook(final Book book) {
        boolean result = false;
        try {
            // A row with the same id is deleted before insert, so the passed book replaces it
            // entirely, collect flag and collect time included.
            Book entry = queryBook(book.getId());
            if (entry != null) {
                bookDao.delete(entry);
            }
            long id = bookDao.insert(book);
            if (id != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加书本数据
     *
     * @param datas 书本数据集合
     */
    public void addBook(List<Book> datas) {
        bookDao.insertInTx(datas);
    }


    /**
     * 收藏按钮处理
     */
    public boolean addCollect(Book book) {
        boolean result = false;
        try {
            // An already collected book leaves result false, so nothing is written and no event
            // posted; an uncollected row is marked and updated, keeping its other columns.
            Book entry = queryBook(book.getId());
            if (entry != null) {
                if (!entry.getIsAdd()) {
                    entry.setCollectTime(System.currentTimeMillis());
                    entry.setIsAdd(true);
                    updateBook(entry);
                    result = true;
                }
            } else {
                // Books not yet stored are inserted as new rows with the collect flag and time
                // set.
                book.setCollectTime(System.currentTimeMillis());
                book.setIsAdd(true);
                long id = bookDao.insert(book);
                if (id != -1) {
                    result = true;
                }
            }
            if (result) {
                // Posted only when a row changed; the event carries the book argument, not the
                // stored row.
                EventBus.getDefault().post(new BookCollectEvent(100002, book));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void addCollect(List<Book> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Each book gets an earlier time than the one before: at time T, three books get T-1000,
        // T-1100 and T-1200, so the descending order in queryListCollect returns them in list
        // order.
        int index = 1000;
        long curTime = System.currentTimeMillis();
        for (Book b : datas) {
            b.setCollectTime(curTime - index);
            b.setIsAdd(true);
            index += 100;
        }
        bookDao.insertInTx(datas);
    }


    public void delCollect(List<Book> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Rows stay in the table so reading history survives; only the collect flag and the
        // checked selection are cleared before the batch update.
        for (Book book : datas) {
            book.setIsAdd(false);
            book.setChecked(false);
        }
        bookDao.updateInTx(datas);
    }


    public void delBooks() {
        bookDao.deleteAll();
    }


    public void updateBook(Book book) {
        // A null book is ignored; otherwise the row with the book's key is overwritten.
        if (book == null) return;
        bookDao.update(book);
    }


    public void updateBook(List<Book> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        bookDao.updateInTx(datas);
    }


}
