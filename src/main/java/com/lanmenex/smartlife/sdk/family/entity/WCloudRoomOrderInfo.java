/*
 * Pairs a room id with its order number; the snake_case field names serve as the JSON keys, so no
 * annotations are needed.
 */
package com.lanmenex.smartlife.sdk.family.entity;

/**
 * 房间排序
 */
public class WCloudRoomOrderInfo {

    private int room_id;
    private int order_number;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }
}
