/*
 * Reads and writes column (channel) rows in the SQLHelper table. Writes use insert-or-replace
 * keyed on the table's UNIQUE(id, columnType) rule. Reads return every column of each matching row
 * as string maps, sorted by orderId. Every call opens the database through the same helper.
 */
package com.valvivel.ltty.fragment.datas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目表的读写
 */
public class ColumnDao {
    private SQLHelper helper;

    public ColumnDao(Context context) {
        // Uses the application context, so the helper never keeps an Activity alive.
        helper = new SQLHelper(context.getApplicationContext());
    }

    /**
     * 保存一个栏目；同一栏目类型下已有同id的行则覆盖
     */
    public boolean addCache(ColumnItem item) {
        ContentValues values = new ContentValues();
        values.put(SQLHelper.ID, item.id);
        values.put(SQLHelper.NAME, item.name);
        values.put(SQLHelper.ORDERID, item.orderId);
        values.put(SQLHelper.SELECTED, item.selected);
        values.put(SQLHelper.BALLTYPE, item.ballType);
        values.put(SQLHelper.CHILDCOLUMNS, item.childColumns);
        values.put(SQLHelper.COLUMNTYPE, item.columnType);
        SQLiteDatabase db = helper.getWritableDatabase();
        // With CONFLICT_REPLACE and UNIQUE(id, columnType), saving id 5 with columnType "2" twice
        // leaves one row, while id 5 with "1" is a separate row. Replace deletes the old row, so
        // its _id changes. Returns false only when the insert reports -1.
        return db.insertWithOnConflict(SQLHelper.TABLE_COLUMN, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean deleteCache(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // True only if at least one row was removed; a null whereClause removes every row.
        return db.delete(SQLHelper.TABLE_COLUMN, whereClause, whereArgs) > 0;
    }

    /**
     * 按条件查询，按orderId排序，每行为 列名->值
     */
    public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null column list returns all columns, including the _id key.
        Cursor cursor = db.query(SQLHelper.TABLE_COLUMN, null, selection, selectionArgs, null, null, SQLHelper.ORDERID + " ASC");
        try {
            int cols = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols; i++) {
                    // getString turns INTEGER columns into text, for example orderId 3 becomes
                    // "3", and SQL NULL becomes a null value in the map.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(map);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Removes all rows; the table itself stays.
     */
    public void clearFeedTable() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(SQLHelper.TABLE_COLUMN, null, null);
    }
}
