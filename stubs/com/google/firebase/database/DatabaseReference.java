/*
 * Stand-in for Firebase's DatabaseReference: one path of the in-process database of
 * FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Calls the listener once on the main thread, after this call returns, with the value stored
     * at this path (null where nothing is stored).
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String json;
                synchronized (database) {
                    json = database.values.get(path);
                }
                listener.onDataChange(new DataSnapshot(json));
            }
        });
    }

    /**
     * Stores the value's fields at this path; a null value reads back as nothing stored.
     */
    public void setValue(Object value) {
        synchronized (database) {
            database.values.put(path, new Gson().toJson(value));
        }
    }
}
