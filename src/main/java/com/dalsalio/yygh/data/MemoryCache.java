/*
 * In-memory store with one map for arbitrary objects and another for JSONObjects, both guarded by
 * a single ReentrantLock. FileStore and SecondaryFileStore each hold their own instance. Every
 * method waits for the lock and, on timeout or interruption, skips its work and returns null or
 * nothing.
 */
package com.dalsalio.yygh.data;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public final class MemoryCache {
    private HashMap objectCache;
    private HashMap jsonCache;
    private final ReentrantLock lock;
    private final int lockTimeout;

    public MemoryCache() {
        this.lock = new ReentrantLock();
        this.lockTimeout = 50;
        this.objectCache = new HashMap();
        this.jsonCache = new HashMap();
    }

    /**
     * Returns the key's previous value, or null if it had none, held null, or the lock was not
     * taken; callers cannot tell these apart.
     */
    public final Object putObject(String key, Object value) {
        Object returnValue = null;
        boolean act;
        try {
            // The wait is 50 seconds, not milliseconds, so a caller on the main thread can block
            // that long while another thread holds the lock.
            if (this.lock.tryLock(50L, TimeUnit.SECONDS) == false) {
                return returnValue;
            }
            act = true;
        } catch (Exception e) {
            return returnValue;
        }
        try {
            if (act) {
                returnValue = this.objectCache.put(key, value);
                this.lock.unlock();
            }

        } catch (Exception e) {
            return returnValue;
        }

        return returnValue;
    }

    /**
     * Null means absent, stored null, or lock not obtained; the file stores treat all three as a
     * miss and read the file.
     */
    public final JSONObject getJson(String key) {
        JSONObject returnValue = null;
        boolean act;
        try {
            if (this.lock.tryLock(50L, TimeUnit.SECONDS) == false) {
                returnValue = null;
                return returnValue;
            }
            act = true;
        } catch (Exception e) {
            return returnValue;
        }
        try {
            if (act) {
                returnValue = this.jsonCache != null ? (JSONObject) this.jsonCache.get(key) : null;
                this.lock.unlock();
            }

        } catch (Exception e) {
            return returnValue;
        }
        return returnValue;
    }

    public final JSONObject putJson(String key, JSONObject value) {
        JSONObject returnValue = null;
        boolean act;
        try {
            if (this.lock.tryLock(50L, TimeUnit.SECONDS) == false) {
                returnValue = null;
                return returnValue;
            }
            act = true;
        } catch (Exception e) {
            return returnValue;
        }
        try {
            if (act) {
                returnValue = (JSONObject) this.jsonCache.put(key, value);
                this.lock.unlock();
            }

        } catch (Exception e) {
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Empties jsonCache, so cached file contents are read from disk again. objectCache is kept:
     * FileStore holds its directory paths there, and callers go on using the store right after
     * clearing. Like the other accessors, it does nothing when the lock is not obtained.
     */
    public final void clear() {
        try {
            if (this.lock.tryLock(50L, TimeUnit.SECONDS)) {
                this.jsonCache.clear();
                this.lock.unlock();
            }
        } catch (Exception e) {
        }
    }

    /**
     * An absent key and a key stored with null both return null; containsKey does not separate
     * them.
     */
    public final Object getObject(String key) {
        Object returnValue = null;
        boolean act;
        try {
            if (this.lock.tryLock(50L, TimeUnit.SECONDS) == false) {
                return returnValue;
            }
            act = true;
        } catch (Exception e) {
            return returnValue;
        }
        try {
            if (act) {
                if (this.objectCache.containsKey(key)) {
                    returnValue = this.objectCache.get(key);
                }

                this.lock.unlock();
            }

        } catch (Exception e) {
            return returnValue;
        }
        return returnValue;
    }
}
