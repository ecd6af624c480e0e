/*
 * A single SQLiteOpenHelper for the whole process, for circle.db, created lazily from the
 * application context so it never holds on to an activity.
 */
package com.selrerio.weilan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 车圈搜索历史：表 circleHistory(_id, userId, history)
 */
public class CircleDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "circle.db";
    private static final int DB_VERSION = 1;
    private static CircleDbHelper instance;

    private CircleDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so that two threads calling this at the same time cannot create two helpers.
     */
    public static synchronized CircleDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CircleDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again after dropping the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS circleHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, history TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade deletes all stored history rows and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS circleHistory");
        onCreate(db);
    }
}
