/*
 * Describes a weather response as a plain Gson data tree: a top-level list HeWeather6 whose
 * entries each hold a location block, a current-observation block, a status string and an update
 * block. No field carries SerializedName, so every JSON key must match its Java field name
 * exactly, underscores and capitals included; renaming a field silently drops that value, leaving
 * it null. Every value, numeric ones included, is kept as a String, so callers parse numbers
 * themselves and must handle null for missing keys. The classes only get and set; they do no
 * validation or conversion.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import java.util.List;

/**
 * 和风天气实况接口的返回
 */
public class WCloudWeatherInfo {

    /**
     * The field name, capital letters included, is the JSON key Gson reads; if the key is absent
     * the list stays null rather than empty.
     */
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    /**
     * Replaces the whole list reference; the list passed in is stored as is.
     */
    public void setHeWeather6(List<HeWeather6Bean> HeWeather6) {
        this.HeWeather6 = HeWeather6;
    }

    /**
     * 一个地点的天气
     */
    public static class HeWeather6Bean {

        /**
         * Null when the entry has no "basic" object; the same holds for now and update.
         */
        private BasicBean basic;
        private NowBean now;
        /**
         * Kept as the raw string from the response; nothing here checks it, so callers decide
         * whether the other blocks are usable.
         */
        private String status;
        private UpdateBean update;

        public BasicBean getBasic() {
            return basic;
        }

        public void setBasic(BasicBean basic) {
            this.basic = basic;
        }

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public UpdateBean getUpdate() {
            return update;
        }

        public void setUpdate(UpdateBean update) {
            this.update = update;
        }

        /**
         * 地点信息
         */
        public static class BasicBean {

            /**
             * All eight location values are strings; lat and lon stay in the server's text form,
             * so no precision or formatting is lost until a caller parses them.
             */
            private String cid;
            private String location;
            /**
             * Snake_case field names are kept on purpose to match the JSON keys, since this class
             * has no SerializedName mapping.
             */
            private String parent_city;
            private String admin_area;
            private String cnty;
            private String lat;
            private String lon;
            private String tz;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getParent_city() {
                return parent_city;
            }

            public void setParent_city(String parent_city) {
                this.parent_city = parent_city;
            }

            public String getAdmin_area() {
                return admin_area;
            }

            public void setAdmin_area(String admin_area) {
                this.admin_area = admin_area;
            }

            public String getCnty() {
                return cnty;
            }

            public void setCnty(String cnty) {
                this.cnty = cnty;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public String getTz() {
                return tz;
            }

            public void setTz(String tz) {
                this.tz = tz;
            }
        }

        /**
         * 实况天气
         */
        public static class NowBean {

            /**
             * Thirteen observation values, all strings even where they look numeric; convert with
             * care because a missing key gives null and parsing null or empty text throws.
             */
            private String cloud;
            /**
             * Underscore names mirror the JSON keys; the getters keep the underscores too, e.g.
             * getCond_code.
             */
            private String cond_code;
            private String cond_txt;
            private String fl;
            private String hum;
            private String pcpn;
            private String pres;
            private String tmp;
            private String vis;
            private String wind_deg;
            private String wind_dir;
            private String wind_sc;
            private String wind_spd;

            public String getCloud() {
                return cloud;
            }

            public void setCloud(String cloud) {
                this.cloud = cloud;
            }

            public String getCond_code() {
                return cond_code;
            }

            public void setCond_code(String cond_code) {
                this.cond_code = cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public void setCond_txt(String cond_txt) {
                this.cond_txt = cond_txt;
            }

            public String getFl() {
                return fl;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public String getHum() {
                return hum;
            }

            public void setHum(String hum) {
                this.hum = hum;
            }

            public String getPcpn() {
                return pcpn;
            }

            public void setPcpn(String pcpn) {
                this.pcpn = pcpn;
            }

            public String getPres() {
                return pres;
            }

            public void setPres(String pres) {
                this.pres = pres;
            }

            public String getTmp() {
                return tmp;
            }

            public void setTmp(String tmp) {
                this.tmp = tmp;
            }

            public String getVis() {
                return vis;
            }

            public void setVis(String vis) {
                this.vis = vis;
            }

            public String getWind_deg() {
                return wind_deg;
            }

            public void setWind_deg(String wind_deg) {
                this.wind_deg = wind_deg;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public void setWind_dir(String wind_dir) {
                this.wind_dir = wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public void setWind_sc(String wind_sc) {
                this.wind_sc = wind_sc;
            }

            public String getWind_spd() {
                return wind_spd;
            }

            public void setWind_spd(String wind_spd) {
                this.wind_spd = wind_spd;
            }
        }

        /**
         * 更新时间
         */
        public static class UpdateBean {

            /**
             * Two time strings, loc and utc, stored unparsed; their format is whatever the
             * response sends.
             */
            private String loc;
            private String utc;

            public String getLoc() {
                return loc;
            }

            public void setLoc(String loc) {
                this.loc = loc;
            }

            public String getUtc() {
                return utc;
            }

            public void setUtc(String utc) {
                this.utc = utc;
            }
        }
    }
}
