/*
 * Read-only access to a bundled SQLite city table. The constructor copies the asset database into
 * the app's database directory once, and each query opens, reads and closes its own connection.
 * Every lookup goes through query, which returns id, name and pinyin rows sorted by pinyin.
 */
package com.valvivel.core.citypicker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvivel.core.citypicker.model.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市库：随应用发布的 assets/china_cities.db，第一次使用时复制到应用的数据库目录再读取
 */
public class DBManager {

    private static final String DB_NAME = "china_cities.db";
    private static final String TABLE_NAME = "city";

    private Context mContext;
    private File mDbFile;

    public DBManager(Context context) {
        mContext = context;
        mDbFile = context.getDatabasePath(DB_NAME);
        copyDBFile();
    }

    private void copyDBFile() {
        // Once the file exists it is reused as is on later runs.
        if (mDbFile.exists()) {
            return;
        }
        mDbFile.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getAssets().open(DB_NAME);
            out = new FileOutputStream(mDbFile);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is deleted so that a later DBManager tries the copy again.
            mDbFile.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 全部城市，按拼音排序
     */
    public List<City> getAllCities() {
        return query(null, null);
    }

    /**
     * 城市名或拼音中含有关键字的城市
     */
    public List<City> searchCity(String keyword) {
        // The keyword is a bound argument, so quotes in it are literal, while % and _ still act as
        // LIKE wildcards. For example, "bei" becomes "%bei%" for both columns.
        String like = "%" + keyword + "%";
        return query("name LIKE ? OR pinyin LIKE ?", new String[]{like, like});
    }

    /**
     * 按城市名查找，用来取得城市编号
     */
    public List<City> getCityIdByName(String name) {
        // Exact name match, which may return several rows or none.
        return query("name = ?", new String[]{name});
    }

    private List<City> query(String selection, String[] args) {
        List<City> cities = new ArrayList<>();
        // Opening fails when the copy step failed and no file exists.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // This column order fixes the indexes 0, 1 and 2 read below.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"id", "name", "pinyin"}, selection, args, null, null, "pinyin");
        while (cursor.moveToNext()) {
            cities.add(new City(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return cities;
    }
}
