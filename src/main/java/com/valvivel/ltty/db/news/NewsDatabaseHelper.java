/*
 * Creates the article table of the news database and, on any version change, drops and recreates
 * it, so an upgrade discards every stored row.
 */
package com.valvivel.ltty.db.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    public static String tableName="tb_article";
    public static String dbName="yys_newsdetail.db";
    public static Integer dbVersion = 1;
    /**
     * Column names here must match those NewsDaoUtils reads and writes; nId is stored as text and
     * must be unique across all rows.
     */
    private final String CREATE_TABLE =
            "create table "+tableName+" " +
                    "(_id integer primary key autoincrement," +
                    "nId text not null UNIQUE," +
                    "title text," +
                    "time integer," +
                    "uId integer," +
                    "aType integer," +
                    "duration integer);";
    /**
     * version is passed on to SQLiteOpenHelper, which calls onUpgrade when it is higher than the
     * stored version.
     */
    public NewsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, Integer version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_article");
        onCreate(db);
    }
}
