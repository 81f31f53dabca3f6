// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (firebase-database is not served).
package com.google.firebase.database;

/** A location in the database: the query with no ordering or filter. */
public final class DatabaseReference extends Query {
    DatabaseReference(String databaseUrl, String path) {
        super(databaseUrl, path, null, null);
    }
}
