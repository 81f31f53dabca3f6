// Stand-in for the Firebase Realtime Database SDK's Query (firebase-database is not served): only the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads the node over the database's REST form (GET {url}/{path}.json?orderBy=..&equalTo=..). A value listener gets
 * the current snapshot on the main looper, then again whenever the node's JSON changes: a background thread polls
 * every few seconds (system property firebase.stub.pollMillis, default 3000) until the listener is removed.
 */
public class Query {
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    final String databaseUrl;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(String databaseUrl, String path, String orderBy, String equalTo) {
        this.databaseUrl = databaseUrl;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(databaseUrl, this.path, "\"" + path + "\"", equalTo);
    }

    public Query equalTo(double value) {
        return new Query(databaseUrl, path, orderBy, value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration r = new Registration(this, listener);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.add(r);
        }
        r.thread.start();
        return listener;
    }

    /** On a plain reference this removes the listener from every query at the location, as the SDK does. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (REGISTRATIONS) {
            for (Registration r : new ArrayList<>(REGISTRATIONS)) {
                if (r.listener == listener && r.query.databaseUrl.equals(databaseUrl) && r.query.path.equals(path)
                        && (orderBy == null && equalTo == null
                        || Objects.equals(r.query.orderBy, orderBy) && Objects.equals(r.query.equalTo, equalTo))) {
                    REGISTRATIONS.remove(r);
                    r.active = false;
                    r.thread.interrupt();
                }
            }
        }
    }

    private String url() throws IOException {
        StringBuilder url = new StringBuilder(databaseUrl).append('/').append(path).append(".json");
        char sep = '?';
        if (orderBy != null) {
            url.append(sep).append("orderBy=").append(URLEncoder.encode(orderBy, "UTF-8"));
            sep = '&';
        }
        if (equalTo != null) url.append(sep).append("equalTo=").append(URLEncoder.encode(equalTo, "UTF-8"));
        return url.toString();
    }

    private static final class Registration implements Runnable {
        private static final long POLL_MILLIS = Long.getLong("firebase.stub.pollMillis", 3000L);

        final Query query;
        final ValueEventListener listener;
        final Thread thread = new Thread(this, "firebase-database-poll");
        final Handler main = new Handler(Looper.getMainLooper());
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
            thread.setDaemon(true);
        }

        @Override
        public void run() {
            String last = null;
            while (active) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(query.url()).openConnection();
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    int code = c.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        DatabaseError error = new DatabaseError("HTTP " + code + " from " + query.url());
                        synchronized (REGISTRATIONS) {
                            REGISTRATIONS.remove(this);
                        }
                        main.post(() -> {
                            if (active) listener.onCancelled(error);
                        });
                        return;
                    }
                    String json;
                    try (InputStream in = c.getInputStream()) {
                        json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    if (!json.equals(last)) {
                        last = json;
                        DataSnapshot snapshot = new DataSnapshot(JsonParser.parseString(json));
                        main.post(() -> {
                            if (active) listener.onDataChange(snapshot);
                        });
                    }
                } catch (IOException | JsonParseException e) {
                    // Offline, as the SDK would be: try again at the next poll.
                }
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
