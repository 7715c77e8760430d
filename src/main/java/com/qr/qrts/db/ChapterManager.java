/*
 * Stores Chapter rows through the greenDAO ChapterDao taken from the inherited daoSession, found
 * by chapter id (Cid) and grouped by book id (Bid). Reads return one book's chapters in Index
 * order, or one chapter by Cid or by Bid and Sort. Writes replace rather than merge: matching rows
 * are deleted before insert, singly with errors caught and turned into false, or in batches inside
 * transactions.
 */
package com.qr.qrts.db;

import android.content.Context;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.db.base.BaseDao;
import com.qr.qrts.greendao.ChapterDao;

import java.util.List;

/**
 * 功能描述:<br/>
 * 阅读章节记录Db管理类
 */
public class ChapterManager extends BaseDao<Book> {

    private final ChapterDao chapterDao;

    public ChapterManager(Context context) {
        super(context);
        chapterDao = daoSession.getChapterDao();
    }

    /**
     * 获取章节集合
     *
     * @param bid 书本id
     * @return 章节集合
     */
    public List<Chapter> queryChaptersByBid(long bid) {
        // Gives an empty list when the book has no stored chapters.
        return chapterDao.queryBuilder()
                .where(ChapterDao.Properties.Bid.eq(bid))
                .orderAsc(ChapterDao.Properties.Index)
                .list();
    }


    public Chapter queryChapter(long cid) {
        return chapterDao.queryBuilder()
                .where(ChapterDao.Properties.Cid.eq(cid))
                .unique();
    }


    /**
     * Chained where clauses are combined with AND, so this finds one book's chapter at one Sort
     * position; unique() throws if more than one row matches.
     */
    public Chapter qureChapter(long bid,int sort){
        return chapterDao.queryBuilder()
                .where(ChapterDao.Properties.Bid.eq(bid))
                .where(ChapterDao.Properties.Sort.eq(sort))
                .unique();
    }


    public boolean addChapter(Chapter chapter) {
        boolean result = false;
        try {
            // Deleting any row with the same Cid first makes insert act as a replace; exceptions
            // are printed and reported as false.
            Chapter entry = queryChapter(chapter.getCid());
            if (entry != null) {
                chapterDao.delete(entry);
            }
            long id = chapterDao.insert(chapter);
            if (id != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void addChapter(List<Chapter> chapters) {
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        // deleteInTx removes rows by the entities' keys, so only these chapters are cleared before
        // the batch insert; other chapters of the book stay.
        delChapters(chapters);
        chapterDao.insertInTx(chapters);
    }


    public void delChapters(List<Chapter> chapters) {
        chapterDao.deleteInTx(chapters);
    }


    public void delChapters(long bid) {
        // Removes every stored chapter of one book, found through the Bid query.
        List<Chapter> chapters = queryChaptersByBid(bid);
        if(chapters != null){
            chapterDao.deleteInTx(chapters);
        }
    }


    public void updateChapter(Chapter chapter) {
        // Writes the entity's current fields to the row with its key.
        chapterDao.update(chapter);
    }


    public void updateChapter(List<Chapter> chapters) {
        chapterDao.updateInTx(chapters);
    }



}
