// Stand-in for the Bluetooth mesh SDK: parameters of auto connect (connect to any node of the network in range).
package com.telink.ble.mesh.foundation.parameter;

public class AutoConnectParameters {
}
