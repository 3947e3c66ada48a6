/*
 * Stand-in for Firebase's realtime database, which can't be had here: a small working replacement
 * for the database server in this process. Values are kept per path as JSON, mapped with Gson.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, String> values = new HashMap<String, String>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
