/*
 * Keeps unsent requests in a local SQLite table so they can be replayed. saveEvent inserts the
 * path and body of one request. getEvents reads every row back as a BaseModel built with the
 * string constructor, then empties the table and closes the database, so each stored row is
 * returned by at most one getEvents call.
 */
package com.my.offers.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper{
    /*
    events table params
     */
    private static final String TABLE_NAME_EVENTS = "events";
    private static final String EVENT_KEY = "event_name";
    private static final String EVENT_PARAMS = "params";

    public DBHelper(Context context){
        // Database file caa_events at schema version 1; onUpgrade does nothing, so raising the
        // version would leave the existing table unchanged.
        super(context, "caa_events", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "+TABLE_NAME_EVENTS+" ("
                + "id integer primary key autoincrement,"
                + EVENT_KEY + " var(50),"
                + EVENT_PARAMS + " text" + ");");
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * A null database makes this a no-op, and the result of the insert is ignored.
     */
    public static synchronized void saveEvent(SQLiteDatabase locDb, String key, String params){
        if (locDb!=null) {
            ContentValues cv = new ContentValues();
            cv.put(EVENT_KEY, key);
            cv.put(EVENT_PARAMS, params);
            locDb.insert(TABLE_NAME_EVENTS, null, cv);
        }
    }
    public synchronized List<BaseModel> getEvents() {
        SQLiteDatabase locDb = this.getReadableDatabase();
        List<BaseModel> res = new ArrayList<>();
        if (locDb!=null) {
            Cursor cursor = locDb.query(TABLE_NAME_EVENTS, null, null, null, null, null, null);
            if (cursor != null) {
                int key = cursor.getColumnIndex(EVENT_KEY);
                int params = cursor.getColumnIndex(EVENT_PARAMS);
                while (cursor.moveToNext()) {
                    // A stored event name that matches no RequestType yields a model whose type is
                    // null.
                    BaseModel eventModel = new BaseModel(BaseModel.RequestType.getRequestTypeBylink(cursor.getString(key)),cursor.getString(params));
                    res.add(eventModel);
                }
                cursor.close();
            }
            // All rows are deleted after reading so that the same events are not handed out twice.
            locDb.delete(TABLE_NAME_EVENTS, null, null);
            locDb.close();
        }
        return res;
    }
}
