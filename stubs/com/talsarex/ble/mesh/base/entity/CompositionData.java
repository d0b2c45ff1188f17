/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.entity;

import com.talsarex.ble.mesh.base.util.Arrays;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Composition data page 0: cid, pid, vid, crpl, features (2 bytes each, little endian), then elements. */
public class CompositionData implements Serializable {
    public int cid, pid, vid, crpl, features;
    public List<Element> elements = new ArrayList<>();
    private String cpsString;

    public static CompositionData from(byte[] data) {
        CompositionData cps = new CompositionData();
        int i = 0;
        cps.cid = u16(data, i); cps.pid = u16(data, i + 2); cps.vid = u16(data, i + 4);
        cps.crpl = u16(data, i + 6); cps.features = u16(data, i + 8);
        i = 10;
        while (i + 4 <= data.length) {
            Element element = new Element();
            element.location = u16(data, i);
            int sigNum = data[i + 2] & 0xFF, vendorNum = data[i + 3] & 0xFF;
            i += 4;
            for (int n = 0; n < sigNum && i + 2 <= data.length; n++, i += 2) element.sigModels.add(u16(data, i));
            for (int n = 0; n < vendorNum && i + 4 <= data.length; n++, i += 4) element.vendorModels.add(u16(data, i) | u16(data, i + 2) << 16);
            cps.elements.add(element);
        }
        cps.cpsString = Arrays.bytesToHexString(data);
        return cps;
    }

    private static int u16(byte[] d, int i) {
        return (d[i] & 0xFF) | (d[i + 1] & 0xFF) << 8;
    }

    public byte[] toBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int v : new int[]{cid, pid, vid, crpl, features}) { out.write(v); out.write(v >> 8); }
        for (Element e : elements) {
            out.write(e.location); out.write(e.location >> 8); out.write(e.sigModels.size()); out.write(e.vendorModels.size());
            for (int m : e.sigModels) { out.write(m); out.write(m >> 8); }
            for (int m : e.vendorModels) { out.write(m); out.write(m >> 8); out.write(m >> 16); out.write(m >> 24); }
        }
        return out.toByteArray();
    }

    /** Rewrites the hex string after vid or elements were changed. */
    public void updateVersion() {
        cpsString = Arrays.bytesToHexString(toBytes());
    }

    public String getCpsString() {
        return cpsString;
    }

    public static class Element implements Serializable {
        public int location;
        public List<Integer> sigModels = new ArrayList<>();
        public List<Integer> vendorModels = new ArrayList<>();
    }
}
