/*
 * Maps Book entities to rows of the BOOK table for greenDAO, which calls these hooks on insert,
 * update and load. Properties gives each field an ordinal, a type and a column. createTable lists
 * the columns in that same order, bindValues writes an entity into statement slots 1 to 18, and
 * readEntity reads cursor columns offset+0 to offset+17. All four must keep one field order, so
 * adding or moving a field means changing each of them together.
 */
package com.qr.qrts.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.qr.qrts.data.entity.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK", written by hand in the form greenDAO generates.
 */
public class BookDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, a boxed Long stored in column _id. It can be null before the first
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thumb = new Property(2, String.class, "thumb", false, "THUMB");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Voice = new Property(4, String.class, "voice", false, "VOICE");
        public final static Property Resource = new Property(5, String.class, "resource", false, "RESOURCE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Allvisit = new Property(7, int.class, "allvisit", false, "ALLVISIT");
        public final static Property End = new Property(8, int.class, "end", false, "END");
        public final static Property Vip = new Property(9, int.class, "vip", false, "VIP");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property Cnum = new Property(11, int.class, "cnum", false, "CNUM");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Sort = new Property(13, int.class, "sort", false, "SORT");
        public final static Property Pid = new Property(14, long.class, "pid", false, "PID");
        /**
         * The boolean is stored as an INTEGER; bindValues writes 1 or 0, and readEntity turns any
         * non-zero value back into true.
         */
        public final static Property IsAdd = new Property(15, boolean.class, "isAdd", false, "IS_ADD");
        public final static Property CollectTime = new Property(16, long.class, "collectTime", false, "COLLECT_TIME");
        public final static Property HistoryTime = new Property(17, long.class, "historyTime", false, "HISTORY_TIME");
    }


    public BookDao(DaoConfig config) {
        super(config);
    }

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and the TEXT columns may be NULL. Every int, long and boolean field is NOT
        // NULL, which matches their primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"THUMB\" TEXT," + // 2: thumb
                "\"AUTHOR\" TEXT," + // 3: author
                "\"VOICE\" TEXT," + // 4: voice
                "\"RESOURCE\" TEXT," + // 5: resource
                "\"TITLE\" TEXT," + // 6: title
                "\"ALLVISIT\" INTEGER NOT NULL ," + // 7: allvisit
                "\"END\" INTEGER NOT NULL ," + // 8: end
                "\"VIP\" INTEGER NOT NULL ," + // 9: vip
                "\"PRICE\" TEXT," + // 10: price
                "\"CNUM\" INTEGER NOT NULL ," + // 11: cnum
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"SORT\" INTEGER NOT NULL ," + // 13: sort
                "\"PID\" INTEGER NOT NULL ," + // 14: pid
                "\"IS_ADD\" INTEGER NOT NULL ," + // 15: isAdd
                "\"COLLECT_TIME\" INTEGER NOT NULL ," + // 16: collectTime
                "\"HISTORY_TIME\" INTEGER NOT NULL );"); // 17: historyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Clearing first means any slot skipped below for a null value ends up NULL rather than
        // holding a value from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite chooses the row id for this INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are 1-based, one past the property ordinal; for example, name is ordinal 1 and
        // goes to slot 2.
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getThumb());
        bindString(stmt, 4, entity.getAuthor());
        bindString(stmt, 5, entity.getVoice());
        bindString(stmt, 6, entity.getResource());
        bindString(stmt, 7, entity.getTitle());
        // Primitive fields are always bound, because their columns are NOT NULL.
        stmt.bindLong(8, entity.getAllvisit());
        stmt.bindLong(9, entity.getEnd());
        stmt.bindLong(10, entity.getVip());
        bindString(stmt, 11, entity.getPrice());
        stmt.bindLong(12, entity.getCnum());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getSort());
        stmt.bindLong(15, entity.getPid());
        // The boolean is written as 1 or 0, the form readEntity expects back.
        stmt.bindLong(16, entity.getIsAdd() ? 1L : 0L);
        stmt.bindLong(17, entity.getCollectTime());
        stmt.bindLong(18, entity.getHistoryTime());
    }

    /**
     * Binds only non-null strings and otherwise leaves the slot NULL from clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Wraps the platform statement so that both overloads share the single mapping above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        Book entity = new Book();
        // Delegates to the in-place overload, so a new Book and a refreshed Book go through the
        // same column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Each field reads column offset plus its ordinal; for example, with offset 5, name comes
        // from column 6 and historyTime from column 22.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The int and long fields are read with no null check, because their columns are NOT NULL.
        entity.setAllvisit(cursor.getInt(offset + 7));
        entity.setEnd(cursor.getInt(offset + 8));
        entity.setVip(cursor.getInt(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCnum(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setSort(cursor.getInt(offset + 13));
        entity.setPid(cursor.getLong(offset + 14));
        // Any non-zero value reads as true, the reverse of the 1/0 write in bindValues.
        entity.setIsAdd(cursor.getShort(offset + 15) != 0);
        entity.setCollectTime(cursor.getLong(offset + 16));
        entity.setHistoryTime(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Book entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // A Book counts as stored only once its id is set. Unlike getKey, this dereferences the
        // entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
