// Stand-in for com.lzy.okgo.db.CacheManager: response bodies kept in the app's SQLite
// ("okgo.db", table "cache" with columns key and data), keyed by the request's cache key.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private static final String TABLE = "cache";
    private SQLiteOpenHelper helper;
    private Context helperContext;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        db().delete(TABLE, null, null);
    }

    public void delete(String whereClause, String[] whereArgs) {
        db().delete(TABLE, whereClause, whereArgs);
    }

    /** The cached body for the key, or null. */
    public byte[] get(String key) {
        try (Cursor c = db().query(TABLE, new String[]{"data"}, "key=?", new String[]{key}, null, null, null)) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }

    /**
     * Entries keep no save time, so none expires; OkGo's cache entries record one, and a request's
     * cacheTime limits their age, a setter this stub's Request lacks.
     */
    public void put(String key, byte[] data) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("data", data);
        db().replace(TABLE, null, v);
    }

    private synchronized SQLiteDatabase db() {
        Context context = OkGo.getInstance().getContext();
        if (helper == null || helperContext != context) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, "okgo.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, data BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
