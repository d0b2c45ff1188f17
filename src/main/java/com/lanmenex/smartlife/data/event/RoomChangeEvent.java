/*
 * Event carrying a room id and name, built either by the constructor or by the equivalent create
 * factory. Neither field changes after construction.
 */
package com.lanmenex.smartlife.data.event;

public class RoomChangeEvent {

    private int id;
    private String name;

    public RoomChangeEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static RoomChangeEvent create(int id, String name) {
        return new RoomChangeEvent(id, name);
    }
}
