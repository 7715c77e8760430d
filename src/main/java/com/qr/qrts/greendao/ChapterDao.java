/*
 * Maps Chapter entities to the CHAPTER table for greenDAO. The key is cid, a boxed Long in column
 * CID. bid, index, sort, unlock, vip and seconds are primitives in NOT NULL columns, while title,
 * url and path may be NULL. Properties, createTable, bindValues (slots 1 to 10) and readEntity
 * (columns offset+0 to offset+9) follow one field order and must change together.
 */
package com.qr.qrts.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.qr.qrts.data.entity.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER", written by hand in the form greenDAO generates.
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other tables, the key column is named CID rather than _id. A null cid on
         * insert leaves it NULL, so SQLite picks the row id.
         */
        public final static Property Cid = new Property(0, Long.class, "cid", true, "CID");
        public final static Property Bid = new Property(1, long.class, "bid", false, "BID");
        /**
         * INDEX is an SQL keyword; the quotes createTable puts around every column name keep it
         * usable as a column.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Unlock = new Property(7, int.class, "unlock", false, "UNLOCK");
        public final static Property Vip = new Property(8, int.class, "vip", false, "VIP");
        public final static Property Seconds = new Property(9, int.class, "seconds", false, "SECONDS");
    }


    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left alone instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks new ids itself and may
        // reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"CID\" INTEGER PRIMARY KEY ," + // 0: cid
                "\"BID\" INTEGER NOT NULL ," + // 1: bid
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"TITLE\" TEXT," + // 4: title
                "\"URL\" TEXT," + // 5: url
                "\"PATH\" TEXT," + // 6: path
                "\"UNLOCK\" INTEGER NOT NULL ," + // 7: unlock
                "\"VIP\" INTEGER NOT NULL ," + // 8: vip
                "\"SECONDS\" INTEGER NOT NULL );"); // 9: seconds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Clears earlier values so the slots skipped below for null strings end up NULL.
        stmt.clearBindings();
        Long cid = entity.getCid();
        // Slot 1 is bound only when cid is set; otherwise SQLite assigns the key on insert.
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        // The primitive fields are always bound, one slot past their ordinal; for example, bid is
        // ordinal 1 and goes to slot 2.
        stmt.bindLong(2, entity.getBid());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getSort());
        bindString(stmt, 5, entity.getTitle());
        bindString(stmt, 6, entity.getUrl());
        bindString(stmt, 7, entity.getPath());
        stmt.bindLong(8, entity.getUnlock());
        stmt.bindLong(9, entity.getVip());
        stmt.bindLong(10, entity.getSeconds());
    }

    /**
     * Skips null strings, leaving the slot NULL from clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Wraps the platform statement so both overloads use the one mapping above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0, and NULL there reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        Chapter entity = new Chapter();
        // Shares the in-place overload so both read paths map columns identically.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Each field reads column offset plus its ordinal; for example, with offset 3, title comes
        // from column 7.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The primitives are read with no null check, because their columns are NOT NULL.
        entity.setBid(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnlock(cursor.getInt(offset + 7));
        entity.setVip(cursor.getInt(offset + 8));
        entity.setSeconds(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Stores the assigned row id in cid so the entity can be updated or deleted afterwards.
        entity.setCid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        if (entity != null) {
            // A null entity gives a null key rather than throwing.
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        // A Chapter counts as stored only once cid is set. A null entity is dereferenced here,
        // unlike in getKey.
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
