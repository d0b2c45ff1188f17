/*
 * Serializable record of the local provisioner's name, its UUID as a string and its unicast
 * address.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 配网者（本机）信息
 */
public class Provisioner implements Serializable {
    public String provisionerName;
    public String UUID;
    public int unicastAddress;
}
