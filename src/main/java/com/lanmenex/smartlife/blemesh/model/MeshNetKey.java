/*
 * Serializable network key record holding a name, a key index and the raw key bytes.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

public class MeshNetKey implements Serializable {
    public String name;
    public int index;
    public byte[] key;

    public MeshNetKey(String name, int index, byte[] key) {
        this.name = name;
        this.index = index;
        this.key = key;
    }
}
