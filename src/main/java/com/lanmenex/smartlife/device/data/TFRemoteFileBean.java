/*
 * Value holder for one remote recording entry; the time setters take strings and store them as
 * longs.
 */
package com.lanmenex.smartlife.device.data;

/**
 * 摄像机SD卡上的一个录像文件: 文件名, 录像类型, 起止时间(秒级时间戳)
 */
public class TFRemoteFileBean {

    private String fileName;
    private String recordType;
    private long startTime;
    private long endTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Long.parseLong throws NumberFormatException on null, empty or non-numeric text, e.g. "123"
     * parses but "12:30" throws.
     */
    public void setStartTime(String startTime) {
        this.startTime = Long.parseLong(startTime);
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Parsed the same way as the start time; nothing checks that the end comes after the start.
     */
    public void setEndTime(String endTime) {
        this.endTime = Long.parseLong(endTime);
    }
}
