// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase (firebase-database is not served): only the members the app calls.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

/** The database lives at the default FirebaseApp's database URL (string resource firebase_database_url), read at each getInstance(). */
public final class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static FirebaseDatabase getInstance() {
        String url = FirebaseApp.getInstance().getOptions().getDatabaseUrl();
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp.");
        }
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path.replaceAll("^/+|/+$", ""));
    }
}
