/*
 * Robolectric tests of BookManager, ChapterManager and SearchHistoryManager against the app's
 * database. They check ordering, the history limit, replacement on an existing key, and deletion
 * that leaves other tables untouched. The static helpers build entities with only the fields the
 * managers sort or filter on.
 */
package com.qr.qrts.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * name is derived from the id so that a test can see which row a replacement left behind.
     */
    private static Book book(long id, long historyTime) {
        Book book = new Book();
        book.setId(id);
        book.setName("book" + id);
        book.setHistoryTime(historyTime);
        return book;
    }

    private static Chapter chapter(long cid, long bid, int index, int sort) {
        Chapter chapter = new Chapter();
        chapter.setCid(cid);
        chapter.setBid(bid);
        chapter.setIndex(index);
        chapter.setSort(sort);
        return chapter;
    }

    @Test
    public void historyIsNewestFirstAndAtMost50() {
        BookManager manager = new BookManager(context);
        for (long id = 1; id <= 55; id++) {
            assertTrue(manager.addBook(book(id, 1000 + id)));
        }
        // The return value is not asserted: only the row's presence and its absence from the
        // history matter.
        manager.addBook(book(99, 0)); // never read
        assertTrue(manager.addBook(book(3, 5000))); // read again: replaces its row

        List<Book> history = manager.queryListHistory();
        assertEquals(50, history.size());
        assertEquals(3L, (long) history.get(0).getId());
        assertEquals("book3", history.get(0).getName());
        assertEquals(55L, (long) history.get(1).getId());
        assertEquals(7L, (long) history.get(49).getId());
        assertEquals(56, manager.queryAll(Book.class).size());
    }

    @Test
    public void collectAndUncollect() {
        BookManager manager = new BookManager(context);
        manager.addBook(book(1, 100));
        assertTrue(manager.addCollect(book(1, 100)));
        assertFalse(manager.addCollect(book(1, 100))); // already collected
        assertTrue(manager.addCollect(book(2, 0)));
        manager.addCollect(new ArrayList<>(Arrays.asList(book(3, 0), book(4, 0))));

        List<Book> collect = manager.queryListCollect();
        assertEquals(4, collect.size());
        assertEquals(2L, (long) collect.get(0).getId()); // collected last, newest time
        assertEquals(3L, (long) collect.get(2).getId()); // list keeps its order
        assertEquals(1, manager.queryListHistory().size());

        manager.delCollect(collect.subList(0, 3));
        collect = manager.queryListCollect();
        assertEquals(1, collect.size());
        assertEquals(4L, (long) collect.get(0).getId());
        assertFalse(manager.queryBook(2).getIsAdd());
    }

    @Test
    public void chaptersOfABookInIndexOrderAndBySort() {
        // Chapters are keyed by cid: the second add replaces cids 10 and 20 and leaves 30, so book
        // 7 still has three rows, listed by index as 10, 20, 30. qureChapter's second argument
        // matches sort; for example, (7, 1) finds cid 30, whose sort is 1. delChapters(8) removes
        // only book 8's rows, and the path set through updateChapter stays.
        ChapterManager manager = new ChapterManager(context);
        manager.addChapter(new ArrayList<>(Arrays.asList(
                chapter(30, 7, 3, 1), chapter(10, 7, 1, 3), chapter(20, 7, 2, 2), chapter(40, 8, 0, 1))));
        // the catalog loaded again replaces the rows
        manager.addChapter(new ArrayList<>(Arrays.asList(chapter(10, 7, 1, 3), chapter(20, 7, 2, 2))));

        List<Chapter> chapters = manager.queryChaptersByBid(7);
        assertEquals(3, chapters.size());
        assertEquals(10L, (long) chapters.get(0).getCid());
        assertEquals(20L, (long) chapters.get(1).getCid());
        assertEquals(30L, (long) chapters.get(2).getCid());
        assertEquals(30L, (long) manager.qureChapter(7, 1).getCid());
        assertEquals(40L, (long) manager.qureChapter(8, 1).getCid());

        Chapter cached = manager.queryChapter(20);
        cached.setPath("/cache/20.mp3");
        manager.updateChapter(cached);
        manager.delChapters(8);
        assertEquals(0, manager.queryChaptersByBid(8).size());
        assertEquals("/cache/20.mp3", manager.queryChapter(20).getPath());
    }

    @Test
    public void searchHistoryHasOneRowPerNameNewestFirst() {
        SearchHistoryManager manager = new SearchHistoryManager(context);
        assertTrue(manager.add(new SearchHistory(null, "三体", 1L)));
        assertTrue(manager.add(new SearchHistory(null, "鬼吹灯", 2L)));
        assertTrue(manager.add(new SearchHistory(null, "三体", 3L)));

        List<SearchHistory> list = manager.queryListByTime();
        assertEquals(2, list.size());
        assertEquals("三体", list.get(0).getName());
        assertEquals("鬼吹灯", list.get(1).getName());
    }

    @Test
    public void deleteAllEmptiesATable() {
        new BookManager(context).addBook(book(1, 100));
        ChapterManager chapterManager = new ChapterManager(context);
        chapterManager.addChapter(chapter(1, 1, 0, 1));
        SearchHistoryManager searchManager = new SearchHistoryManager(context);
        searchManager.add(new SearchHistory(null, "三体", 1L));

        assertTrue(chapterManager.deleteAll(Chapter.class));
        assertTrue(searchManager.deleteAll(SearchHistory.class));
        assertEquals(0, chapterManager.queryChaptersByBid(1).size());
        assertEquals(0, searchManager.queryAll(SearchHistory.class).size());
        assertEquals(1, chapterManager.queryAll(Book.class).size()); // other tables untouched
    }
}
