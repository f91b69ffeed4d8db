/*
 * Keeps anime titles in an SQLite full-text (FTS4) table and searches them by word prefixes. One
 * helper and one database handle are held in static fields. The handle is set by onCreate or
 * getMyWritableDatabase, and insertTitles and searchQuery use it directly, so one of those two
 * must run first. The static lock flag is only stored and returned here.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.solrotro.anidbchan.objects.Title;

import java.util.List;

public class TitleDatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase database;
    private static TitleDatabaseHelper instance;
    private static boolean isLocked;
    private final Context context;

    TitleDatabaseHelper(Context context) {
        super(context, "animetitles", null, 1);
        this.context = context;
    }

    /**
     * Creates the shared helper on the first call, and any context passed on later calls is
     * ignored.
     */
    public static TitleDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TitleDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        database.execSQL(
                "CREATE VIRTUAL TABLE anime_titles USING fts4 (aid, type, lang, title)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored title and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS anime_titles");
        onCreate(db);
    }

    /**
     * Inserts every title in one transaction, reusing one compiled statement and clearing its
     * bindings between rows.
     */
    void insertTitles(List<Title> titles) {
        database.beginTransaction();
        SQLiteStatement stmt = database.compileStatement("insert into anime_titles " +
                "(aid, type, lang, title) values (?, ?, ?, ?);");
        int length = titles.size();
        for (int i = 0; i < length; i++) {
            stmt.bindLong(1, titles.get(i).getAid());
            stmt.bindString(2, titles.get(i).getTitleType());
            stmt.bindString(3, titles.get(i).getTitleLang());
            stmt.bindString(4, titles.get(i).getTitleName());
            stmt.executeInsert();
            stmt.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void close() {
        super.close();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public void deleteDB() {
        context.deleteDatabase("animetitles");
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    public SQLiteDatabase getMyWritableDatabase() {
        // Opens the database through the framework when there is no handle or the handle was
        // closed, since close() sets it to null.
        if ((database == null) || (!database.isOpen())) {
            database = this.getWritableDatabase();
        }

        return database;
    }

    /**
     * For example, " one  piece " is trimmed, its run of spaces becomes "* ", and the match text
     * is "one* piece*".
     */
    public Cursor searchQuery(String filter) {
        // Aliases rowid as _id, the column that Android cursor adapters require, and matches come
        // back ordered by aid.
        String query = "SELECT rowid AS " + BaseColumns._ID + ", aid, type, lang, title" +
                " FROM anime_titles WHERE title MATCH ? ORDER BY aid ASC";

        // Every word of the filter becomes a prefix match
        return database.rawQuery(query, new String[]{filter.trim().replaceAll(" +", "* ") + "*"});
    }

    public void setIsLocked(boolean value) {
        isLocked = value;
    }
}
