/*
 * Holds one DAO per entity on a single database connection. The constructor clones each DAO's
 * config from the shared map and sets the identity scope on the clone. It then builds the DAO
 * around that clone and registers it by entity class, so session-level calls such as loadAll and
 * deleteAll can find it. The getters return those same instances.
 */
package com.qr.qrts.greendao;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Written by hand in the form greenDAO generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final BookDao bookDao;
    private final ChapterDao chapterDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope (its entity cache) off the config map shared
        // by every session from the same DaoMaster.
        DaoConfig bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        DaoConfig chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        DaoConfig searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are ready, and each gets this session so it
        // can reach the others.
        bookDao = new BookDao(bookDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // Registering each entity class is what lets class-based calls such as BaseDao's
        // loadAll(clazz) and deleteAll(clazz) reach the right DAO.
        registerDao(Book.class, bookDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
