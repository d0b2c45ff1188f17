package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 设备 UUID 对应的静态 OOB
 */
public class OOBPair implements Serializable {
    /**
     * Both arrays start null and are held by reference once assigned.
     */
    public byte[] deviceUUID;
    public byte[] oob;
}
