/*
 * Reads and writes article rows in the news table through one writable SQLite database, opened
 * from NewsDatabaseHelper in the constructor and kept for all later calls. Inserts take an
 * Article's values. Deletes select rows by user id, article id or both. The three list queries
 * filter by article id, user id or type and map each row to a new Article in the same way. Filters
 * are built by appending int values to the where clause, with no selection arguments.
 */
package com.valvivel.ltty.db.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class NewsDaoUtils {
    private NewsDatabaseHelper mdbHelper;
    private SQLiteDatabase db;
    private Context mContent;

    /**
     * getWritableDatabase may create or upgrade the database through the helper's onCreate or
     * onUpgrade before it returns.
     */
    public NewsDaoUtils(Context content, NewsDatabaseHelper dbHelper) {
        this.mContent = content;
        this.mdbHelper = dbHelper;
        this.db = mdbHelper.getWritableDatabase();
    }

    /**
     * On a fresh cursor moveToNext goes to the first row, so this is true exactly when some row
     * has that nId.
     */
    public boolean hasNewsById(int id){
        Cursor cursor = db.query(mdbHelper.tableName,null,"nId = " + id,null,null,null,null);
        return cursor.moveToNext();
    }

    public List<Article> queryById(int id){
        Cursor cursor=null;
        Article newsinfo;
        List<Article> newsinfos = new ArrayList<Article>();
        cursor = db.query(mdbHelper.tableName,null,"nId = " + id,null,null,null,null);

        // moveToFirst is false on an empty result, which gives an empty list; otherwise the
        // do-while reads every row once, starting from the first.
        if (cursor.moveToFirst()) {
            do {
                newsinfo = new Article();
                // Only _id, nId, title, time and aType are copied; uId and duration are left unset
                // on the Article.
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nId = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                // Time is read with getLong, so stored millisecond values come back in full.
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                int aType = cursor.getInt(cursor.getColumnIndex("aType"));
                newsinfo.id = _id;
                newsinfo.nId = nId;
                newsinfo.title = title;
                newsinfo.time = time;
                newsinfo.aType = aType;

                newsinfos.add(newsinfo);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop, so the returned Articles hold copied values and no
        // open cursor.
        cursor.close();
        return newsinfos;
    }

    /**
     * nId is UNIQUE in the table, so inserting an nId that already exists makes insert return -1,
     * and that result is dropped here.
     */
    public void addArticle(Article news){
        ContentValues values = new ContentValues();
        values.put("nId",news.nId);
        values.put("title",news.title);
        values.put("time",news.time);
        values.put("aType",news.aType);
        values.put("duration",news.duration);

        db.insert(mdbHelper.tableName,null,values);
    }

    public void updateNews(News news){

    }

    public void queryNews(News news){

    }

    public void delNewsById(Integer uId, int nId) {
        db.delete(mdbHelper.tableName, "uId =" + uId + " and nId = " + nId,null);
    }

    /**
     * Issues one delete per article, matched on nId alone whatever its uId; an empty list deletes
     * nothing.
     */
    public void delectDatas(List<Article> articles) {
        for (int i = 0;i<articles.size();i++){
            db.delete(mdbHelper.tableName, "nId =" + articles.get(i).nId,null);
        }
    }

    public void delAll(int uId){
        db.delete(mdbHelper.tableName,"uId =" + uId,null);
    }

    public List<Article> queryAll(int uId) {
        Cursor cursor=null;
        Article newsinfo;
        List<Article> newsinfos = new ArrayList<Article>();
        cursor = db.query(mdbHelper.tableName,null,"uId=" + uId,null,null,null,null);

        if (cursor.moveToFirst()) {
            do {
                newsinfo = new Article();
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nId = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                int aType = cursor.getInt(cursor.getColumnIndex("aType"));

                newsinfo.id = _id;
                newsinfo.nId = nId;
                newsinfo.title = title;
                newsinfo.time = time;
                newsinfo.aType = aType;

                newsinfos.add(newsinfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newsinfos;
    }

    public List<Article> queryAllByType(int aType) {
        Cursor cursor=null;
        Article newsinfo ;
        List<Article> newsinfos = new ArrayList<Article>();
        cursor = db.query(mdbHelper.tableName,null,"aType=" + aType,null,null,null,null);

        if (cursor.moveToFirst()) {
            do {
                newsinfo = new Article();
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                int nId = cursor.getInt(cursor.getColumnIndex("nId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                // Reads the column into aTypes because the parameter already holds the name aType.
                int aTypes = cursor.getInt(cursor.getColumnIndex("aType"));

                newsinfo.id = _id;
                newsinfo.nId = nId;
                newsinfo.title = title;
                newsinfo.time = time;
                newsinfo.aType = aTypes;

                newsinfos.add(newsinfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newsinfos;
    }
}
