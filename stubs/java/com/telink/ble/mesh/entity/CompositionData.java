// Stand-in for the Bluetooth mesh SDK: Composition Data page 0 (Mesh Profile 4.2.1), parsed from its bytes.
package com.telink.ble.mesh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositionData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** company, product and version ids, replay protection list size, features */
    public int cid;
    public int pid;
    public int vid;
    public int crpl;
    public int features;
    public List<Element> elements = new ArrayList<>();

    public static class Element implements Serializable {
        private static final long serialVersionUID = 1L;

        public int location;
        public int sigNum;
        public int vendorNum;
        /** 16-bit SIG model ids */
        public List<Integer> sigModels = new ArrayList<>();
        /** vendor model ids: the 4 bytes (company id, model id) read little-endian */
        public List<Integer> vendorModels = new ArrayList<>();
    }

    /** CID, PID, VID, CRPL, features (2 bytes each), then elements: location (2), NumS, NumV, SIG models (2 each), vendor models (4 each). */
    public static CompositionData from(byte[] data) {
        CompositionData cps = new CompositionData();
        cps.cid = u16(data, 0);
        cps.pid = u16(data, 2);
        cps.vid = u16(data, 4);
        cps.crpl = u16(data, 6);
        cps.features = u16(data, 8);
        int index = 10;
        while (index + 4 <= data.length) {
            Element element = new Element();
            element.location = u16(data, index);
            element.sigNum = data[index + 2] & 0xFF;
            element.vendorNum = data[index + 3] & 0xFF;
            index += 4;
            for (int i = 0; i < element.sigNum; i++, index += 2) element.sigModels.add(u16(data, index));
            for (int i = 0; i < element.vendorNum; i++, index += 4) element.vendorModels.add(u16(data, index) | u16(data, index + 2) << 16);
            cps.elements.add(element);
        }
        return cps;
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
