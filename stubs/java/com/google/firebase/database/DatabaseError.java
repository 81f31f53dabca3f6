// Stand-in for the Firebase Realtime Database SDK's DatabaseError (firebase-database is not served): only what the stand-in needs.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
