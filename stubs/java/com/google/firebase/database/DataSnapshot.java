// Stand-in for the Firebase Realtime Database SDK's DataSnapshot (firebase-database is not served): only the members the app calls.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The JSON of one node; getValue maps it onto a class with Gson, by field names. */
public final class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    /** Children in the database's key order: integer keys numerically first, then the others as text. */
    public Iterable<DataSnapshot> getChildren() {
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>();
        if (value.isJsonObject()) entries.addAll(value.getAsJsonObject().entrySet());
        entries.sort((a, b) -> compareKeys(a.getKey(), b.getKey()));
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : entries) children.add(new DataSnapshot(e.getValue()));
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return GSON.fromJson(value, valueType);
    }

    private static int compareKeys(String a, String b) {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
    }
}
