/*
 * Wraps one private SharedPreferences file, and every key passes through p before use. q reads a
 * value of any stored type with a fallback, and getInt reads an int. t writes by the runtime type
 * of the value and applies the change asynchronously. putStringSet is an alias for t, so all
 * writes take one path.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's SharedPreferences wrapper: one preferences file, with typed reads and writes by key.
 */
public final class F_2 {
    public final SharedPreferences b;

    public F_2(Context context, String name) {
        // MODE_PRIVATE limits the file to this app's own user id.
        this.b = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Maps a key to the name it is stored under; code that reads the preferences directly uses
     * it too. Keys are stored as they are.
     */
    public static String p(String key) {
        // Identity mapping, so the stored name always equals the key given.
        return key;
    }

    /**
     * Returns the stored value, or def when nothing is stored under the key.
     */
    public <T> T q(T def, String key) {
        // Reads through getAll so a value of any stored type is found; the cast is unchecked, so a
        // type mismatch surfaces only where the caller uses the result.
        Object value = b.getAll().get(p(key));
        return value == null ? def : (T) value;
    }

    public int getInt(String key, int def) {
        return b.getInt(p(key), def);
    }

    /**
     * Stores a String, Integer, Long, Float, Boolean or string set; null removes the key.
     */
    public void t(Object value, String key) {
        SharedPreferences.Editor editor = b.edit();
        String name = p(key);
        // Null removes the key instead of storing anything, so a later q returns its default.
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(name, (Set<String>) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as its toString text, here the
            // String "1.5".
            editor.putString(name, value.toString());
        }
        // apply updates memory at once and disk in the background, so a read right after this sees
        // the new value.
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        t(value, key);
    }
}
