/*
 * Immutable event carrying a house id, created only through the create factory since the
 * constructor is private.
 */
package com.lanmenex.smartlife.data.event;

public class HouseChangeEvent {

    private int id;

    private HouseChangeEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static HouseChangeEvent create(int id) {
        return new HouseChangeEvent(id);
    }
}
