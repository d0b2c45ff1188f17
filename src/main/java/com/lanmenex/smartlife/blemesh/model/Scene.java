/*
 * Serializable scene with a name, an id and a list of per-node State entries, each holding an
 * address, on/off, lightness and temperature. The list starts empty and can be changed.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Scene implements Serializable {
    public String name;
    public int id;
    public List<State> states = new ArrayList<>();

    /**
     * 场景中一个节点的状态
     */
    public static class State implements Serializable {
        public int address;
        public int onOff;
        public int lum;
        public int temp;
    }
}
