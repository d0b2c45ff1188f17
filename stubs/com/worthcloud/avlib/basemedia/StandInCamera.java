/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): a camera the SDK stand-in can reach. */
package com.worthcloud.avlib.basemedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in camera: its data points (as it reports them), online state and the recordings on its SD
 * card. MediaControl links to it and carries topic messages to it; VideoPlayView plays its stream and
 * card files. Tests add cameras with add(deviceId).
 */
public class StandInCamera {

    private static final Map<String, StandInCamera> CAMERAS = new ConcurrentHashMap<>();

    public final String deviceId;
    public volatile boolean online = true;
    /** Card size in MB (1024 make one G); 0 with no card. */
    public volatile long cardTotalMb = 30720;
    private final Map<String, Object> dp = new LinkedHashMap<>();
    /** SD-card recordings, in the order recorded: {start, end} in epoch seconds. */
    private final List<long[]> cardFiles = new ArrayList<>();

    private StandInCamera(String deviceId) {
        this.deviceId = deviceId;
        dp.put("sd_status", 0);
        dp.put("device_sleep", 0);
        dp.put("resolution", 1);
        dp.put("basic_flip", 1);
        dp.put("basic_indicator", 1);
        dp.put("basic_device_volume", 50);
        dp.put("movement_detect", 1);
        dp.put("voice_detect", 1);
        dp.put("cry_detect", 1);
    }

    /** Adds (or replaces) the camera deviceId: online, with an empty 30 G card. */
    public static StandInCamera add(String deviceId) {
        StandInCamera camera = new StandInCamera(deviceId);
        CAMERAS.put(deviceId, camera);
        return camera;
    }

    public static StandInCamera find(String deviceId) {
        return deviceId == null ? null : CAMERAS.get(deviceId);
    }

    public static void removeAll() {
        CAMERAS.clear();
    }

    /** Records a clip on the card from start to end (epoch seconds); its file name is returned. */
    public synchronized String record(long start, long end) {
        cardFiles.add(new long[]{start, end});
        return fileName(cardFiles.get(cardFiles.size() - 1));
    }

    /** The data points as the camera reports them, with sd_storage as "total;used" in MB. */
    public synchronized Map<String, Object> dataPoints() {
        Map<String, Object> copy = new LinkedHashMap<>(dp);
        if (cardTotalMb > 0) {
            copy.put("sd_storage", cardTotalMb + ";" + usedMb());
        } else {
            copy.put("sd_status", 4);
        }
        return copy;
    }

    /** Applies the properties of a set command; sd_format 1 clears the card, device_restart is a no-op. */
    public synchronized void apply(Map<String, ?> properties) {
        for (Map.Entry<String, ?> e : properties.entrySet()) {
            Object value = e.getValue() instanceof Number && ((Number) e.getValue()).doubleValue()
                    == Math.rint(((Number) e.getValue()).doubleValue())
                    ? (Object) ((Number) e.getValue()).intValue() : e.getValue();
            if ("sd_format".equals(e.getKey())) {
                if (Integer.valueOf(1).equals(value)) cardFiles.clear();
            } else if (!"device_restart".equals(e.getKey())) {
                dp.put(e.getKey(), value);
            }
        }
    }

    /** One page of the card files overlapping [from, to] (seconds), as 300025 lists them. */
    synchronized List<Map<String, Object>> cardFiles(long from, long to, int page, int perPage) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (long[] f : cardFiles) {
            if (f[1] >= from && f[0] <= to) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("file_name", fileName(f));
                file.put("file_type", "0");
                file.put("file_start_time", String.valueOf(f[0]));
                file.put("file_end_time", String.valueOf(f[1]));
                all.add(file);
            }
        }
        int first = Math.max(0, (page - 1) * perPage);
        return new ArrayList<>(all.subList(Math.min(first, all.size()), Math.min(first + perPage, all.size())));
    }

    /** Length in ms of the card file fileName, or -1 if the card has no such file. */
    public synchronized long fileLength(String fileName) {
        for (long[] f : cardFiles) {
            if (fileName(f).equals(fileName)) return (f[1] - f[0]) * 1000;
        }
        return -1;
    }

    /** Each recorded second takes 1 MB of the card (at least 1 MB a file). */
    private long usedMb() {
        long used = 0;
        for (long[] f : cardFiles) used += Math.max(1, f[1] - f[0]);
        return used;
    }

    private static String fileName(long[] f) {
        return "rec_" + f[0] + "_" + f[1] + ".mp4";
    }

    /** The device's timer tasks (TimerEntity fields), kept on the device. */
    private final List<Map<String, Object>> timers = new ArrayList<>();
    private int nextTimerId = 1;

    /** The timer list reply: {task_list: [...]}. */
    public synchronized Map<String, Object> timers() {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("task_list", new ArrayList<>(timers));
        return list;
    }

    /** Adds, changes or deletes a timer; answers {id, result} (result 0 done, 1 no such timer). */
    public synchronized Map<String, Object> timerAction(Map<String, Object> action) {
        Map<String, Object> result = new LinkedHashMap<>();
        int code = 0;
        int id = 0;
        if (action.get("set_timer_task") instanceof Map) {
            Map<String, Object> timer = new LinkedHashMap<>((Map<String, Object>) action.get("set_timer_task"));
            id = nextTimerId++;
            timer.put("id", id);
            timers.add(timer);
        } else {
            boolean delete = action.get("set_del_timer_task") instanceof Map;
            Map<String, Object> task = (Map<String, Object>) action.get(delete ? "set_del_timer_task" : "set_change_timer_task");
            id = task == null || !(task.get("id") instanceof Number) ? 0 : ((Number) task.get("id")).intValue();
            code = 1;
            for (int i = 0; i < timers.size(); i++) {
                if (((Number) timers.get(i).get("id")).intValue() == id) {
                    if (delete) timers.remove(i);
                    else timers.set(i, new LinkedHashMap<>(task));
                    code = 0;
                    break;
                }
            }
        }
        result.put("id", id);
        result.put("result", code);
        return result;
    }
}
