// Stand-in for MMKV (com.tencent:mmkv), whose JNI library loads only on Android: a key-value store
// kept as one properties file per store under the root directory, written on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                // An unreadable store file throws here, unlike MMKV itself, which recovers or
                // discards a damaged file rather than failing when a store opens.
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the root directory to files/mmkv of the app and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (MMKV.class) {
            if (!dir.getAbsolutePath().equals(rootDir)) {
                rootDir = dir.getAbsolutePath();
                defaultInstance = null;
            }
        }
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = values.getProperty(key);
        // A value not stored as an int, such as "true" from encode(key, boolean), makes parseInt
        // throw here, while MMKV does not throw on a type mismatch.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    /** SharedPreferences.Editor form: the value is already saved when this returns. */
    public MMKV putInt(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public void apply() {
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
