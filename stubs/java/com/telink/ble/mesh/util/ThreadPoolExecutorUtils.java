// Stand-in for the Bluetooth mesh SDK: the shared worker thread pool.
package com.telink.ble.mesh.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolExecutorUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolExecutorUtils() {
    }

    public static ExecutorService getExecutorService() {
        return EXECUTOR;
    }
}
