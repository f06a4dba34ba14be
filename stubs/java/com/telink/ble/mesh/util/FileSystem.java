// Stand-in for the Bluetooth mesh SDK: Java-serialised objects kept in files under the app's files dir.
package com.telink.ble.mesh.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FileSystem {
    private FileSystem() {
    }

    /** The object stored under fileName, or null when there is none or it cannot be read. */
    public static Object readAsObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            MeshLogger.log("FileSystem readAsObject " + fileName + " failed: " + e, 4);
            return null;
        }
    }

    /** Written to a temporary file first and then renamed, so a failed write keeps the old object. */
    public static boolean writeAsObject(Context context, String fileName, Object obj) {
        File file = new File(context.getFilesDir(), fileName);
        File tmp = new File(context.getFilesDir(), fileName + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(obj);
        } catch (Exception e) {
            MeshLogger.log("FileSystem writeAsObject " + fileName + " failed: " + e, 4);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }
}
