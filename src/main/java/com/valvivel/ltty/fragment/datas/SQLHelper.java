/*
 * Opens column.db and defines its single column_item table. Each column name is a public constant
 * that ColumnDao uses for writes, queries and ordering. A version change rebuilds the table from
 * scratch.
 */
package com.valvivel.ltty.fragment.datas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 栏目数据库
 */
public class SQLHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "column.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which discards all stored columns.
     */
    public static final int VERSION = 1;
    public static final String TABLE_COLUMN = "column_item";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String BALLTYPE = "ballType";
    public static final String CHILDCOLUMNS = "childColumns";
    public static final String COLUMNTYPE = "columnType";

    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * _id is a separate autoincrement key. UNIQUE(id, columnType) is what lets ColumnDao.addCache
     * replace rows instead of duplicating them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 同一栏目在不同栏目类型下各存一行
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COLUMN + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, "
                + NAME + " TEXT, "
                + ORDERID + " INTEGER, "
                + SELECTED + " INTEGER, "
                + BALLTYPE + " INTEGER, "
                + CHILDCOLUMNS + " TEXT, "
                + COLUMNTYPE + " TEXT, "
                + "UNIQUE(" + ID + ", " + COLUMNTYPE + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped with all its rows and recreated empty, so the data is not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLUMN);
        onCreate(db);
    }
}
