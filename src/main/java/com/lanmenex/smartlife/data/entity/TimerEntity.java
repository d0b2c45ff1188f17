package com.lanmenex.smartlife.data.entity;

import java.util.List;

/**
 * A device timer as the React Native panel sends it (and as the server returns it): the server id
 * and the timer data that is also written to a BLE mesh node's scheduler.
 */
public class TimerEntity {

    private int id;
    /**
     * Holds the timer itself; null if the source object had no data part.
     */
    private Data data;

    public int getId() {
        return id;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** add, update or delete */
        private String method;
        private int id;
        private String timeType;
        /** "HH:mm:ss" for a daily timer */
        private String executeTime;
        /** seconds since the epoch for a countdown or dated timer, else 0 */
        private long endTime;
        /** weekdays 1 to 7; empty means every day */
        private List<Integer> repeat;
        /**
         * An int flag, not a boolean.
         */
        private int enabled;
        private Port port;

        public String getMethod() {
            return method;
        }

        /**
         * Only method and id have setters, so the action and timer id can be set after the rest is
         * filled in.
         */
        public void setMethod(String method) {
            this.method = method;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTimeType() {
            return timeType;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<Integer> getRepeat() {
            return repeat;
        }

        public int getEnabled() {
            return enabled;
        }

        public Port getPort() {
            return port;
        }
    }

    public static class Port {
        /**
         * Integer rather than int, so a missing value stays null and is not read as 0.
         */
        private Integer powerSwitch;

        public Integer getPowerSwitch() {
            return powerSwitch;
        }
    }
}
