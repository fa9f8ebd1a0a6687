/*
 * SQLite store of listen items in a single table, listen, inside listen.db, with one text column
 * per ListenItem field and an integer id key. insert adds a row and update rewrites a row by id.
 * queryByProgram and countByProgram read the rows whose program column matches exactly.
 * FileDownloadTask calls update to record a finished download.
 */
package com.ixdevo.listening.download2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ListenDatabase extends SQLiteOpenHelper {


    public ListenDatabase(Context context) {
        // Database version 1; raising it runs onUpgrade on existing installs.
        super(context, "listen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted without an id gets a
        // new one from SQLite.
        String sql = "CREATE TABLE listen(" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "link TEXT," +
                "eap_link TEXT," +
                "text_link TEXT," +
                "link_icon TEXT," +
                "program TEXT," +
                "track TEXT," +
                "off_online TEXT," +
                "lesson TEXT," +
                "last_position TEXT," +
                "save_link TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All stored items are lost here; no rows are migrated to the new table.
        db.execSQL("DROP TABLE IF EXISTS listen");
        onCreate(db);
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    /**
     * id is not written, so the item's own id is ignored and SQLite assigns one; the ListenItem
     * object is not told the new id.
     */
    public void insert(ListenItem listen) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put("name", listen.getName());
        value.put("link", listen.getLink());
        value.put("eap_link", listen.getEapLink());
        value.put("text_link", listen.getTextLink());
        value.put("link_icon", listen.getLinkIcon());
        value.put("program", listen.getProgram());
        value.put("track", listen.getTrack());
        value.put("off_online", listen.getOffOnline());
        value.put("lesson", listen.getLesson());
        value.put("last_position", listen.getLastPosition());
        value.put("save_link", listen.getSaveLink());

        db.insert("listen", null, value);
        db.close();
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the item's id. name is not
     * written, so a renamed item keeps its old name in the table.
     */
    public int update(ListenItem listen) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put("link", listen.getLink());
        value.put("eap_link", listen.getEapLink());
        value.put("text_link", listen.getTextLink());
        value.put("link_icon", listen.getLinkIcon());
        value.put("program", listen.getProgram());
        value.put("track", listen.getTrack());
        value.put("off_online", listen.getOffOnline());
        value.put("lesson", listen.getLesson());
        value.put("last_position", listen.getLastPosition());
        value.put("save_link", listen.getSaveLink());

        return db.update("listen", value, "id = ?", new String[]{String.valueOf(listen.getId())});

    }

    /**
     * Matches program exactly, including case. insert stores the trimmed value from getProgram, so
     * an untrimmed argument finds nothing.
     */
    public ArrayList<ListenItem> queryByProgram(String program) {
        ArrayList<ListenItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "listen";
        // The projection fixes the cursor indexes read below, from 0 for id to 11 for save_link.
        Cursor cursor = db.query(sql,
                new String[]{"id", "name", "link", "eap_link", "text_link",
                        "link_icon", "program", "track" ,"off_online" ,
                        "lesson", "last_position" ,"save_link"}, "program=?",
                new String[]{String.valueOf(program)}, null, null, null, null);

        // moveToFirst is false on an empty result, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                ListenItem listen = new ListenItem();
                listen.setId(cursor.getInt(0));
                listen.setName(cursor.getString(1));
                listen.setLink(cursor.getString(2));
                listen.setEapLink(cursor.getString(3));
                listen.setTextLink(cursor.getString(4));
                listen.setLinkIcon(cursor.getString(5));
                listen.setProgram(cursor.getString(6));
                listen.setTrack(cursor.getString(7));
                listen.setOffOnline(cursor.getString(8));
                listen.setLesson(cursor.getString(9));
                listen.setLastPosition(cursor.getString(10));
                listen.setSaveLink(cursor.getString(11));
                list.add(listen);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;

    }

    /**
     * Counts rows through the cursor, using the same exact program match as queryByProgram.
     */
    public int countByProgram(String program) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "listen";
        Cursor cursor = db.query(sql,
                new String[]{"name"}, "program=?",
                new String[]{String.valueOf(program)}, null, null, null, null);

        int number = cursor.getCount();
        cursor.close();
        return number;
    }
}
