/*
 * Serializable application key record holding its name, its index, the raw key bytes and the index
 * of the net key it is bound to.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

public class MeshAppKey implements Serializable {
    public String name;
    public int index;
    public byte[] key;
    /**
     * 绑定的 net key 索引
     */
    public int boundNetKeyIndex;

    public MeshAppKey(String name, int index, byte[] key, int boundNetKeyIndex) {
        this.name = name;
        this.index = index;
        this.key = key;
        this.boundNetKeyIndex = boundNetKeyIndex;
    }
}
