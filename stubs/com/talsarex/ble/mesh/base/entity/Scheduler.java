/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.entity;

/** Scheduler register entry (index, time fields, week mask, action); toBytes gives the 10-byte record. */
public class Scheduler implements java.io.Serializable {
    private byte index, year, day, hour, minute, second, week, action;
    private short month;

    public byte getIndex() { return index; }
    public byte getYear() { return year; }
    public short getMonth() { return month; }
    public byte getDay() { return day; }
    public byte getHour() { return hour; }
    public byte getMinute() { return minute; }
    public byte getSecond() { return second; }
    public byte getWeek() { return week; }
    public byte getAction() { return action; }

    public byte[] toBytes() {
        return new byte[]{index, year, (byte) month, (byte) (month >> 8), day, hour, minute, second, week, action};
    }

    public static Scheduler fromBytes(byte[] b) {
        return new Builder().setIndex(b[0]).setYear(b[1]).setMonth((short) ((b[2] & 0xFF) | (b[3] & 0xFF) << 8))
                .setDay(b[4]).setHour(b[5]).setMinute(b[6]).setSecond(b[7]).setWeek(b[8]).setAction(b[9]).build();
    }

    public static class Builder {
        private final Scheduler s = new Scheduler();

        public Builder setIndex(byte v) { s.index = v; return this; }
        public Builder setYear(byte v) { s.year = v; return this; }
        public Builder setMonth(short v) { s.month = v; return this; }
        public Builder setDay(byte v) { s.day = v; return this; }
        public Builder setHour(byte v) { s.hour = v; return this; }
        public Builder setMinute(byte v) { s.minute = v; return this; }
        public Builder setSecond(byte v) { s.second = v; return this; }
        public Builder setWeek(byte v) { s.week = v; return this; }
        public Builder setAction(byte v) { s.action = v; return this; }
        public Scheduler build() { return s; }
    }
}
