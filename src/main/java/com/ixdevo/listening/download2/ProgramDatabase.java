/*
 * SQLite store of programs in a single table, program, inside program.db, with one text column per
 * ProgramItem field. insert adds a row. update and getDataVersion find rows by exact name,
 * deleteByName removes rows by a LIKE match, and queryAll returns every row. Data versions are
 * stored as text and parsed to int when read.
 */
package com.ixdevo.listening.download2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProgramDatabase extends SQLiteOpenHelper {

    public ProgramDatabase(Context context) {
        // Version 1; onUpgrade drops and recreates the table, which deletes every stored program.
        super(context, "program.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ORDER is an SQL keyword, so this column is named order_. queryAll reads columns by
        // position, so new columns belong at the end.
        String sql = "CREATE TABLE program(" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "data_path TEXT," +
                "data_version TEXT," +
                "link_info TEXT," +
                "link_icon TEXT," +
                "author TEXT," +
                "update_mode TEXT," +
                "order_ TEXT," +
                "sort_type TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS program");
        onCreate(db);
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    /**
     * id is left out, so SQLite assigns it. Nothing prevents two rows with the same name; update
     * would then change both, while getDataVersion reads only the first.
     */
    public void insert(ProgramItem program) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put("name", program.getName());
        value.put("data_path", program.getDataPath());
        value.put("data_version", program.getDataVersion());
        value.put("link_info", program.getLinkInfo());
        value.put("link_icon", program.getLinkIcon());
        value.put("author", program.getAuthor());
        value.put("update_mode", program.getUpdateMode());
        value.put("order_", program.getOrder());
        value.put("sort_type", program.getSortType());

        db.insert("program", null, value);
        db.close();
    }

    /**
     * Matches on name, so the name itself cannot be changed here. Returns the number of rows
     * updated, 0 if none has that name. String.valueOf turns a null name into the text "null".
     */
    public int update(ProgramItem program) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put("data_path", program.getDataPath());
        value.put("data_version", program.getDataVersion());
        value.put("link_info", program.getLinkInfo());
        value.put("link_icon", program.getLinkIcon());
        value.put("author", program.getAuthor());
        value.put("update_mode", program.getUpdateMode());
        value.put("order_", program.getOrder());
        value.put("sort_type", program.getSortType());

        return db.update("program", value, "name = ?", new String[]{String.valueOf(program.getName())});
    }


    /**
     * LIKE treats % and _ in name as wildcards, and SQLite compares ASCII letters without regard
     * to case, so more rows than an exact match may be deleted. Each match is deleted by its id,
     * one at a time.
     */
    public void deleteByName(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(
                "program", new String[]{"id"}, "name LIKE ?",
                new String[]{name}, null, null, null, null);
        while (cursor.moveToNext()) {
            db.delete("program", "id = ?", new String[]{cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    public ArrayList<ProgramItem> queryAll() {
        ArrayList<ProgramItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in CREATE TABLE order, so indexes 0 (id) through 9 (sort_type)
        // depend on it. Rows come in no set order, and an empty table gives an empty list.
        String sql = "SELECT * FROM program";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                ProgramItem program = new ProgramItem();
                program.setId(cursor.getInt(0));
                program.setName(cursor.getString(1));
                program.setDataPath(cursor.getString(2));
                program.setDataVersion(cursor.getString(3));
                program.setLinkInfo(cursor.getString(4));
                program.setLinkIcon(cursor.getString(5));
                program.setAuthor(cursor.getString(6));
                program.setUpdateMode(cursor.getString(7));
                program.setOrder(cursor.getString(8));
                program.setSortType(cursor.getString(9));
                list.add(program);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return list;
    }

    /**
     * Returns 0 when no row has that name or its version is null; with several matching rows only
     * the first is read. A non-numeric version makes parseInt throw NumberFormatException.
     */
    public int getDataVersion(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "program";
        Cursor cursor = db.query(sql,
                new String[]{"data_version"}, "name=?",
                new String[]{String.valueOf(name)}, null, null, null, null);

        if (!(cursor.getCount() == 0)) {
            cursor.moveToFirst();
            String version = cursor.getString(0);
            int result = 0;
            if (version != null) {
                result = Integer.parseInt(version);
            }
            cursor.close();
            return result;
        }

        cursor.close();
        return 0;
    }

}
