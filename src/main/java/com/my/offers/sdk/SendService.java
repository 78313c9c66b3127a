/*
 * Sends queued BaseModel actions on the service's worker thread: addAction appends to a static
 * queue, and each intent handled drains it in order. An action whose trySend returns false is
 * saved through DBHelper; either way it is then removed. isRun is true while draining.
 */
package com.my.offers.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SendService extends IntentService {

    public SendService() {
        super("SendService");
    }

    private static final CopyOnWriteArrayList<BaseModel> actions = new CopyOnWriteArrayList<>();

    public static boolean isRun = false;

    @Override
    protected void onHandleIntent(Intent intent) {
        isRun = true;
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        while (!actions.isEmpty()) {
            if (!actions.get(0).trySend(this)) {
                actions.get(0).save(db);
            }
            actions.remove(0);
        }
        isRun = false;
        db.close();
    }

    public static void addAction(BaseModel data) {
        actions.add(data);
    }

    public static void addAction(List<BaseModel> data) {
        actions.addAll(data);
    }

}
