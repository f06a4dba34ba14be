/*
 * Per-caller scan options; BleSearch reads only timeout, in milliseconds, to end that caller's
 * search automatically.
 */
package com.telink.ble.mesh.core.ble;

@SuppressWarnings("unused")
public class LeScanSetting {

    public long spacing;

    public long timeout;

    public static LeScanSetting getDefault() {
        LeScanSetting setting = new LeScanSetting();
        // Default spacing is 6000 ms and default timeout 10000 ms.
        setting.spacing = 6 * 1000;
        setting.timeout = 10 * 1000;
        return setting;
    }

    public LeScanSetting() {
    }
    public LeScanSetting(long spacing, long timeout) {
        this.spacing = spacing;
        this.timeout = timeout;
    }

    /**
     * Spacing is set to zero; a timeout of zero or less means the search never ends on its own.
     */
    public LeScanSetting(long timeout) {
        this.spacing = 0;
        this.timeout = timeout;
    }
}
