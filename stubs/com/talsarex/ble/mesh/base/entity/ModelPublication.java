/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.entity;

public class ModelPublication {
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int period;
    public int modelId;
    public boolean sig;

    public static ModelPublication createDefault(int elementAddress, int publishAddress, int appKeyIndex,
                                                 long periodMillis, int modelId, boolean sig) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = elementAddress;
        publication.publishAddress = publishAddress;
        publication.appKeyIndex = appKeyIndex;
        publication.period = (int) periodMillis;
        publication.modelId = modelId;
        publication.sig = sig;
        return publication;
    }
}
