/* Part of the cloud stand-in (see CloudServer): the cameras' side of the cloud (the shadows and
 * commands of stand-in cameras, which DeviceApi's DEVICE_PROPERTY_STATUS and DEVICE_COMMANDS hand here; DEVICE_CLOUD_STATUS,
 * DEVICE_CLOUD_OPEN, DEVICE_CAMERA_CLOUD_BACK_INFO, DEVICE_CAMERA_WARN_DAILY_NUM) and the HLS
 * playlists of cloud recordings and alarm clips. A camera's shadow and commands are its
 * com.worthcloud StandInCamera; cloud recordings and alarms are added with recordToCloud and alarm. */
package cloud;

import com.google.gson.JsonObject;
import com.worthcloud.avlib.basemedia.StandInCamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CameraApi {

    static final int DEVICE_OFFLINE = 40005;

    /** The text of an HLS playlist, written as the response body as it is. */
    static final class Playlist {
        final String text;

        Playlist(String text) {
            this.text = text;
        }
    }

    private final Cloud cloud;
    private final CloudServer server;
    /** deviceId -> end of the cloud recording service, epoch seconds. */
    private final Map<String, Long> cloudUntil = new LinkedHashMap<>();
    /** deviceId -> cloud recordings {start, end} in epoch seconds. */
    private final Map<String, List<long[]>> cloudRecordings = new LinkedHashMap<>();
    /** deviceId -> alarm start times, epoch seconds. */
    private final Map<String, List<Long>> alarms = new LinkedHashMap<>();

    CameraApi(Cloud cloud, CloudServer server) {
        this.cloud = cloud;
        this.server = server;
    }

    void register(CloudServer server) {
        server.route("user", "GET", "/api/v1/cloud/status/{device_id}", this::cloudStatus);
        server.route("user", "GET", "/api/v1/video_test_for/open", this::openCloud);
        server.route("user", "GET", "/api/v1/video_list", this::cloudVideos);
        server.route("user", "GET", "/api/v1/even/daily/{device_id}", this::dailyAlarms);
        server.route("user", "GET", "/api/v0/playlist.m3u8", this::playlist);
    }

    /** Opens the cloud recording service of a camera until untilSeconds. */
    public void openCloud(String deviceId, long untilSeconds) {
        synchronized (cloud) {
            cloudUntil.put(deviceId, untilSeconds);
        }
    }

    /** The camera uploaded a recording from start to end (epoch seconds). */
    public void recordToCloud(String deviceId, long start, long end) {
        synchronized (cloud) {
            cloudRecordings.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(new long[]{start, end});
        }
    }

    /**
     * The camera raised an alarm (eventType movement_detect, voice_detect or cry_detect) from start
     * to end: every member of its house gets an "event" message carrying the clip's playlist.
     */
    public void alarm(String deviceId, String eventType, long start, long end) {
        synchronized (cloud) {
            Cloud.Device device = cloud.devices.get(deviceId);
            Cloud.House house = device == null ? null : cloud.houses.get(device.houseId);
            if (house == null) {
                throw new IllegalArgumentException("camera " + deviceId + " is in no house");
            }
            alarms.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(start);
            Map<String, Object> eventMsg = new LinkedHashMap<>();
            eventMsg.put("event_start", String.valueOf(start));
            eventMsg.put("event_end", String.valueOf(end));
            eventMsg.put("video_url", "http://127.0.0.1:" + server.getPort() + "/api/v0/playlist.m3u8?device_id="
                    + deviceId + "&start_time=" + start + "&end_time=" + end + "&alarm=1");
            eventMsg.put("video_image", "");
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("type", "event");
            content.put("event_type", eventType);
            content.put("event_msg", eventMsg);
            List<String> uids = new ArrayList<>(house.members.keySet());
            if (!uids.contains(house.ownerUid)) uids.add(0, house.ownerUid);
            for (String uid : uids) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cloud.nextId());
                m.put("task_type", "event");
                m.put("device_id", deviceId);
                m.put("device_name", device.name);
                m.put("device_icon", device.icon);
                m.put("message_title", device.name);
                m.put("message_content", eventType);
                m.put("log_content", content);
                m.put("create_time", start);
                cloud.addMessage(uid, m);
            }
        }
    }

    /** The shadow of a stand-in camera (WCloudDeviceProperty) for DeviceApi's shadow list; null for other devices. */
    static Map<String, Object> shadow(Cloud.Device device) {
        StandInCamera camera = StandInCamera.find(device.deviceId);
        if (camera == null) {
            return null;
        }
        Map<String, Object> dp = camera.dataPoints();
        Map<String, Object> points = new LinkedHashMap<>();
        for (Map.Entry<String, Object> p : dp.entrySet()) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("value", p.getValue());
            point.put("time", System.currentTimeMillis() / 1000L);
            points.put(p.getKey(), point);
        }
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("device_id", device.deviceId);
        property.put("online_status", camera.online ? 1 : 0);
        property.put("dp_status", dp);
        property.put("data_points", points);
        return property;
    }

    /** WCloudDeviceRegistration.CommandParams for a stand-in camera (from DeviceApi): the payload's data is set on the camera. */
    static Object command(StandInCamera camera, Exchange ex) {
        if (!camera.online) {
            throw new CloudError(DEVICE_OFFLINE, "device offline");
        }
        JsonObject payload = ex.json().getAsJsonObject("payload");
        JsonObject data = payload == null ? null : payload.getAsJsonObject("data");
        if (data == null) {
            throw new CloudError(CloudError.BAD_PARAMETER, "payload data is required");
        }
        camera.apply(CloudServer.GSON.fromJson(data, Map.class));
        return null;
    }

    /** WCloudCameraCloudStatus: video 1 while the service runs, its end date. */
    private Object cloudStatus(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.pathParam("device_id"));
        Long until = cloudUntil.get(device.deviceId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video", until != null && until > System.currentTimeMillis() / 1000L ? 1 : 0);
        data.put("expire_time", until == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(until * 1000L));
        return data;
    }

    /** expires (epoch seconds, in the future), device_id: opens the free service. */
    private Object openCloud(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.query.get("device_id"));
        long expires = (long) Double.parseDouble(queryRequired(ex, "expires"));
        if (expires <= System.currentTimeMillis() / 1000L) {
            throw new CloudError(CloudError.BAD_PARAMETER, "expires has passed");
        }
        cloudUntil.put(device.deviceId, expires);
        return null;
    }

    /** device_id, start_time, end_time ("yyyy-MM-dd HH:mm:ss"): WCloudCameraCloudBackInfo. */
    private Object cloudVideos(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.query.get("device_id"));
        Long until = cloudUntil.get(device.deviceId);
        if (until == null || until <= System.currentTimeMillis() / 1000L) {
            throw new CloudError(CloudError.BAD_PARAMETER, "cloud recording is not open");
        }
        long from = seconds(queryRequired(ex, "start_time"));
        long to = seconds(queryRequired(ex, "end_time"));
        List<Object> times = new ArrayList<>();
        for (long[] r : cloudRecordings.getOrDefault(device.deviceId, new ArrayList<>())) {
            if (r[1] >= from && r[0] <= to) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("start_time", String.valueOf(r[0]));
                t.put("end_time", String.valueOf(r[1]));
                times.add(t);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("times", times);
        data.put("play_url", "device_id=" + device.deviceId);
        data.put("url", "");
        return data;
    }

    /** days: the alarm count of each of the last days days (today included), as {date, cnt}. */
    private Object dailyAlarms(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.pathParam("device_id"));
        int days = Math.max(1, (int) Double.parseDouble(queryRequired(ex, "days")));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = days - 1; i >= 0; i--) {
            String date = day.format(now - i * 86400000L);
            int count = 0;
            for (long start : alarms.getOrDefault(device.deviceId, new ArrayList<>())) {
                if (day.format(start * 1000L).equals(date)) count++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", date);
            d.put("cnt", count);
            list.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** device_id, start_time, end_time (epoch seconds): the clip's playlist, if it was recorded. */
    private Object playlist(Exchange ex) {
        String deviceId = queryRequired(ex, "device_id");
        long start = (long) Double.parseDouble(queryRequired(ex, "start_time"));
        long end = ex.query.containsKey("end_time") ? (long) Double.parseDouble(ex.query.get("end_time")) : start;
        boolean found = false;
        if ("1".equals(ex.query.get("alarm"))) {
            found = alarms.getOrDefault(deviceId, new ArrayList<>()).contains(start);
        } else {
            Long until = cloudUntil.get(deviceId);
            for (long[] r : cloudRecordings.getOrDefault(deviceId, new ArrayList<>())) {
                found |= until != null && until > System.currentTimeMillis() / 1000L && start >= r[0] && start < r[1];
            }
        }
        if (!found) {
            throw new CloudError(CloudError.BAD_PARAMETER, "no recording at " + start);
        }
        return new Playlist("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + Math.max(1, end - start)
                + "\n#EXTINF:" + Math.max(1, end - start) + ",\n" + deviceId + "_" + start + ".ts\n#EXT-X-ENDLIST\n");
    }

    private static String queryRequired(Exchange ex, String name) {
        String value = ex.query.get(name);
        if (value == null || value.isEmpty()) {
            throw new CloudError(CloudError.BAD_PARAMETER, name + " is required");
        }
        return value;
    }

    private static long seconds(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime).getTime() / 1000L;
        } catch (ParseException e) {
            throw new CloudError(CloudError.BAD_PARAMETER, "bad time " + dateTime);
        }
    }
}
