/*
 * Stores app settings in a private SharedPreferences file chosen by init; each put commits at once
 * and reports whether the write succeeded.
 */
package com.dalsalio.yygh.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one SharedPreferences file. Until init has run, every get returns its default
 * and every put returns false. A null string value removes the key.
 */
public final class PrefStore {
    private SharedPreferences prefs;

    /**
     * Context must not be null; calling init again switches every later call to the new file.
     */
    public void init(Context context, String prefName) {
        this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public boolean putInt(String key, int value) {
        // commit writes synchronously, so the boolean is the real write result.
        return this.prefs != null && this.prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int dfval) {
        return this.prefs != null ? this.prefs.getInt(key, dfval) : dfval;
    }

    public boolean putString(String key, String value) {
        if (this.prefs == null) {
            return false;
        }
        if (value == null) {
            // A later getString for this key then returns its default.
            return this.prefs.edit().remove(key).commit();
        }
        return this.prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String dfval) {
        return this.prefs != null ? this.prefs.getString(key, dfval) : dfval;
    }

    public boolean putBoolean(String key, boolean value) {
        return this.prefs != null && this.prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean dfval) {
        return this.prefs != null ? this.prefs.getBoolean(key, dfval) : dfval;
    }

    /**
     * Removes every key in the file, and returns false before init.
     */
    public boolean clear() {
        return this.prefs != null && this.prefs.edit().clear().commit();
    }
}
