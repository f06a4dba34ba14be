// Stand-in for the Bluetooth mesh SDK: bearer used for app key binding.
package com.telink.ble.mesh.core.access;

public enum BindingBearer {
    /** only through the GATT proxy connection */
    GattOnly
}
