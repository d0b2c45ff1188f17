/* Part of the cloud stand-in (see CloudServer): the device timers React Native panels keep in the
 * cloud (CommonService.fetchTimerList, handleTimer on the message service). A timer is
 * {id, device_id, data} with data as the panel sends it (TimerEntity.Data: method, timeType, ...). */
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ThingTimeApi {

    private final Cloud cloud;
    private final List<JsonObject> timers = new ArrayList<>();

    ThingTimeApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("msg", "GET", "/message_center/api/v1/app/thing_time/{device_id}", this::list);
        server.route("msg", "POST", "/message_center/api/v1/app/thing_time", this::handle);
    }

    /** The timers of a device the user may see. */
    private Object list(Exchange ex) {
        String deviceId = cloud.deviceOf(ex.user(), ex.pathParam("device_id")).deviceId;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject timer : timers) {
            if (timer.get("device_id").getAsString().equals(deviceId)) {
                list.add(timer);
            }
        }
        return list;
    }

    /** device_id and data; data.method add stores a new timer, update replaces timer data.id, delete removes it. */
    private Object handle(Exchange ex) {
        JsonObject body = ex.json();
        String deviceId = cloud.deviceOf(ex.user(), ex.required("device_id")).deviceId;
        JsonElement data = body.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("method")) {
            throw new CloudError(CloudError.BAD_PARAMETER, "data.method is required");
        }
        JsonObject timerData = data.getAsJsonObject();
        String method = timerData.get("method").getAsString();
        if ("add".equals(method)) {
            JsonObject timer = new JsonObject();
            timer.addProperty("id", cloud.nextId());
            timer.addProperty("device_id", deviceId);
            timer.add("data", timerData);
            timers.add(timer);
            return timer;
        }
        int id = timerData.has("id") ? timerData.get("id").getAsInt() : 0;
        for (JsonObject timer : timers) {
            if (timer.get("id").getAsInt() == id && timer.get("device_id").getAsString().equals(deviceId)) {
                if ("delete".equals(method)) {
                    timers.remove(timer);
                } else {
                    timer.add("data", timerData);
                }
                return timer;
            }
        }
        throw new CloudError(CloudError.BAD_PARAMETER, "no timer " + id);
    }
}
