// Stand-in for the Firebase client's DataSnapshot: an immutable copy of the JSON at one path of the
// chat database, read through Gson (objects as Map, strings as String, numbers as Double).
package com.firebase.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value.isJsonNull() ? null : GSON.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> type) {
        return value.isJsonNull() ? null : GSON.fromJson(value, type);
    }

    /** the snapshot at a relative path ("a" or "a/b"); an empty one when nothing is there */
    public DataSnapshot child(String path) {
        JsonElement node = value;
        String last = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return value.isJsonObject() && value.getAsJsonObject().size() > 0;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
