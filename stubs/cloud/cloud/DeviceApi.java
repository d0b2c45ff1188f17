/* Part of the cloud stand-in (see CloudServer): the devices bound in houses (ServerUrl
 * Device.DEVICE_BIND, DEVICE_UNBIND, DEVICE_INFO, DEVICE_HOUSE_ROOM). Device shadows, commands,
 * groups and OTA are not served yet. */
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeviceApi {

    private final Cloud cloud;

    DeviceApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("user", "POST", "/api/v1/device/bind", this::bind);
        server.route("user", "PUT", "/api/v1/device/location", this::moveToRoom);
        server.route("user", "GET", "/api/v1/device/info/{id}", this::info);
        server.route("user", "DELETE", "/api/v1/device/{device_id}", this::unbind);
        server.route("user", "POST", "/api/v1/device/commands", this::command);
        server.route("msg", "POST", "/message_center/api/v1/app/shadow/devices", this::shadows);
    }

    /** CommandParams.toParams: device_id, payload {command, data {power_switch ...}}; the device applies the data at once. */
    private Object command(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.required("device_id"));
        if (!"1".equals(device.online)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "device offline");
        }
        com.google.gson.JsonObject payload = ex.json().getAsJsonObject("payload");
        if (payload == null || !payload.has("data") || !payload.get("data").isJsonObject()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "payload.data is required");
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : payload.getAsJsonObject("data").entrySet()) {
            device.dpStatus.put(e.getKey(), e.getValue().getAsNumber());
        }
        return null;
    }

    /** list: [{device_id, product_key}]; answers WCloudListInfo of WCloudDeviceProperty (online_status, dp_status). */
    private Object shadows(Exchange ex) {
        Cloud.User user = ex.user();
        List<Object> list = new ArrayList<>();
        com.google.gson.JsonElement request = ex.json().get("list");
        if (request != null && request.isJsonArray()) {
            for (com.google.gson.JsonElement e : request.getAsJsonArray()) {
                Cloud.Device d = cloud.deviceOf(user, e.getAsJsonObject().get("device_id").getAsString());
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("device_id", d.deviceId);
                p.put("online_status", "1".equals(d.online) ? 1 : 0);
                p.put("dp_status", d.dpStatus);
                list.add(p);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return data;
    }

    /** WCloudCreateDevice: device_id, product_key, device_name, house_id; answers a WCloudDevice. */
    private Object bind(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.houseOf(user, ex.requiredInt("house_id"));
        String deviceId = ex.required("device_id");
        Cloud.Device bound = cloud.devices.get(deviceId);
        if (bound != null && cloud.houses.containsKey(bound.houseId)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "device already bound");
        }
        Cloud.Device device = new Cloud.Device();
        device.deviceId = deviceId;
        device.houseId = house.id;
        device.ownerUid = house.ownerUid;
        device.productKey = ex.required("product_key");
        String name = ex.string("device_name");
        device.name = name == null || name.isEmpty() ? device.productKey : name;
        device.bindTime = System.currentTimeMillis() / 1000L;
        cloud.devices.put(deviceId, device);
        return device(device);
    }

    /** devices: the device ids as one string ("a,b" or a JSON array text); room_id 0 or -1 (the app's "no room") is no room. */
    private Object moveToRoom(Exchange ex) {
        Cloud.User user = ex.user();
        int roomId = ex.requiredInt("room_id");
        for (String id : ex.required("devices").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            Cloud.Device device = cloud.deviceOf(user, id);
            if (roomId > 0 && cloud.roomOf(user, roomId).houseId != device.houseId) {
                throw new CloudError(CloudError.ROOM_NOT_FOUND, "room is in another house");
            }
            device.roomId = Math.max(roomId, 0);
        }
        return null;
    }

    /** WCloudDeviceBasicInfo. */
    private Object info(Exchange ex) {
        Cloud.Device d = cloud.deviceOf(ex.user(), ex.pathParam("id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("device_id", d.deviceId);
        info.put("name", d.name);
        info.put("product_key", d.productKey);
        info.put("product_name", d.productName);
        info.put("icon", d.icon);
        info.put("owner", d.ownerUid);
        info.put("group_mark", 0);
        info.put("mac", d.mac);
        info.put("wifi_mac", d.mac);
        info.put("ip", "");
        info.put("version", d.version);
        info.put("soft_version", d.version);
        return info;
    }

    private Object unbind(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.pathParam("device_id"));
        cloud.devices.remove(device.deviceId);
        return null;
    }

    /** The devices of a house in one room (roomId 0: in no room), as WCloudDevice. */
    static List<Object> devicesIn(Cloud cloud, int houseId, int roomId) {
        List<Object> list = new ArrayList<>();
        for (Cloud.Device d : cloud.devices.values()) {
            if (d.houseId == houseId && d.roomId == roomId) {
                list.add(device(d));
            }
        }
        return list;
    }

    private static Map<String, Object> device(Cloud.Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("device_id", d.deviceId);
        m.put("name", d.name);
        m.put("product_key", d.productKey);
        m.put("product_name", d.productName);
        m.put("icon", d.icon);
        m.put("owner_id", d.ownerUid);
        m.put("online", d.online);
        m.put("mac", d.mac);
        m.put("version", d.version);
        m.put("bind_time", d.bindTime);
        m.put("device_type", d.deviceType);
        Object power = d.dpStatus.get("power_switch");
        m.put("switch_status", power == null ? -1 : ((Number) power).intValue());
        return m;
    }
}
