/*
 * Serializable pair of a group's display name and its mesh address.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    public String name;
    /**
     * 组地址（0xC000 起）
     */
    public int address;
}
