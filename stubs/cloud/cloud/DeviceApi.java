/* Part of the cloud stand-in (see CloudServer): the devices bound in houses (ServerUrl
 * Device.DEVICE_BIND, DEVICE_UNBIND, DEVICE_INFO, DEVICE_HOUSE_ROOM, PUT /api/v1/device: name and version), commands,
 * shadows and the reports a panel makes (DEVICE_THING_REPORT), virtual devices and panel experience from product
 * codes (Cloud.productCode). */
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
        server.route("user", "PUT", "/api/v1/device", this::modify);
        server.route("user", "DELETE", "/api/v1/device/{device_id}", this::unbind);
        server.route("user", "GET", "/api/v1/product", this::catalogue);
        server.route("user", "GET", "/api/v1/product/{product_key}/icon", this::productInfo);
        server.route("user", "GET", "/api/v1/product/{productKey}/guide", this::guide);
        server.route("user", "POST", "/api/v1/device/paring/token", this::pairingToken);
        server.route("user", "GET", "/api/v1/device/paring/token/{token}", this::checkedIn);
        server.route("user", "GET", "/api/v1/device/addr", this::meshAddresses);
        server.route("user", "GET", "/api/v1/device/status/{device_id}", this::status);
        server.route("user", "POST", "/api/v1/device/commands", this::command);
        server.route("msg", "POST", "/message_center/api/v1/app/shadow/devices", this::shadows);
        server.route("msg", "POST", "/message_center/api/v1/app/thing_report", this::report);
        server.route("user", "POST", "/api/v1/device/add_virtual_device/share_code", this::addVirtual);
        server.route("user", "GET", "/api/v1/product/panel_experience/share_code", this::panelExperience);
    }

    /** The product a product code (Cloud.productCode) stands for, if the code has this prefix. */
    private String productOfCode(String code, String prefix) {
        String productKey = code == null || !code.startsWith(prefix) ? null : cloud.productCodes.get(code);
        if (productKey == null) {
            throw new CloudError(CloudError.BAD_PARAMETER, "unknown code");
        }
        return productKey;
    }

    /** share_code add_virtual_device##…: a virtual device of the code's product, bound in the user's first own house (the default one). */
    private Object addVirtual(Exchange ex) {
        Cloud.User user = ex.user();
        String productKey = productOfCode(ex.required("share_code"), "add_virtual_device##");
        Cloud.House house = cloud.houses.values().stream().filter(h -> h.ownerUid.equals(user.uid)).findFirst()
                .orElseThrow(() -> new CloudError(CloudError.HOUSE_NOT_FOUND, "no house of your own"));
        Cloud.Device device = new Cloud.Device();
        device.deviceId = "virtual-" + cloud.nextId();
        device.houseId = house.id;
        device.ownerUid = user.uid;
        Cloud.Product product = cloud.products.get(productKey);
        device.productKey = productKey;
        device.name = product == null ? productKey : product.name;
        device.productName = product == null ? "" : product.name;
        device.bindTime = System.currentTimeMillis() / 1000L;
        cloud.devices.put(device.deviceId, device);
        return device(cloud, device);
    }

    /** share_code product_panel_experience##…: the latest panel published for the code's product (WCloudProductPanelExpInfo). */
    private Object panelExperience(Exchange ex) {
        ex.user();
        Map<String, Object> panel = cloud.panels.get(productOfCode(ex.query.get("share_code"), "product_panel_experience##"));
        if (panel == null) {
            throw new CloudError(CloudError.BAD_PARAMETER, "the product has no panel");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("product_key", panel.get("product_key"));
        info.put("version", panel.get("version"));
        info.put("android_file_url", panel.get("android_file_url"));
        return info;
    }

    /** CommandParams.toParams: device_id, payload {command, data {power_switch ...}}; the device applies the data at once. */
    private Object command(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.required("device_id"));
        com.worthcloud.avlib.basemedia.StandInCamera camera = com.worthcloud.avlib.basemedia.StandInCamera.find(device.deviceId);
        if (camera != null) {
            return CameraApi.command(camera, ex);
        }
        if (!"1".equals(device.online)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "device offline");
        }
        com.google.gson.JsonObject payload = ex.json().getAsJsonObject("payload");
        if (payload == null || !payload.has("data") || !payload.get("data").isJsonObject()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "payload.data is required");
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : payload.getAsJsonObject("data").entrySet()) {
            device.dpStatus.put(e.getKey(), value(e.getValue()));
        }
        return null;
    }

    /** A device's report as its topic message (device_id, data {dp: value}): its shadow takes the values. */
    private Object report(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.required("device_id"));
        com.google.gson.JsonElement data = ex.json().get("data");
        if (data == null || !data.isJsonObject()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "data is required");
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : data.getAsJsonObject().entrySet()) {
            device.dpStatus.put(e.getKey(), value(e.getValue()));
        }
        return null;
    }

    /** A data point's value: whole numbers as Long, other numbers as Double (as SceneApi keeps them), anything else as Gson reads it. */
    private static Object value(com.google.gson.JsonElement v) {
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            return v.getAsString().matches("-?\\d+") ? (Object) v.getAsLong() : (Object) v.getAsDouble();
        }
        return CloudServer.GSON.fromJson(v, Object.class);
    }

    /** list: [{device_id, product_key}]; answers WCloudListInfo of WCloudDeviceProperty (online_status, dp_status). */
    private Object shadows(Exchange ex) {
        Cloud.User user = ex.user();
        List<Object> list = new ArrayList<>();
        com.google.gson.JsonElement request = ex.json().get("list");
        if (request != null && request.isJsonArray()) {
            for (com.google.gson.JsonElement e : request.getAsJsonArray()) {
                Cloud.Device d = cloud.deviceOf(user, e.getAsJsonObject().get("device_id").getAsString());
                Map<String, Object> p = CameraApi.shadow(d);
                if (p == null) {
                    p = new LinkedHashMap<>();
                    p.put("device_id", d.deviceId);
                    p.put("online_status", "1".equals(d.online) ? 1 : 0);
                    p.put("dp_status", d.dpStatus);
                }
                list.add(p);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return data;
    }

    /** WCloudCreateDevice: device_id, product_key, device_name, house_id (device_info, node_address of a BLE device); answers a WCloudDevice. */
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
        String productKey = ex.string("product_key");
        // a registered device is bound as the product it registered with
        device.productKey = productKey == null || productKey.isEmpty() ? cloud.registered.get(deviceId) : productKey;
        if (device.productKey == null) {
            ex.required("product_key");
        }
        cloud.registered.remove(deviceId);
        String name = ex.string("device_name");
        device.name = name == null || name.isEmpty() ? device.productKey : name;
        device.bindTime = System.currentTimeMillis() / 1000L;
        String info = ex.string("device_info");
        if (info != null && !info.isEmpty()) {
            // a BLE device's pairing data: a mesh node comes with its unicast address, a single BLE device without
            device.nodeJson = info;
            device.deviceType = ex.string("node_address") != null && ex.requiredInt("node_address") > 0 ? "4" : "5";
        }
        cloud.devices.put(deviceId, device);
        cloud.pushToHouse(house.id, 350010, deviceId);
        return device(cloud, device);
    }

    /** devices: the device ids as one string ("a,b" or a JSON array text); room_id 0 or -1 (the app's "no room") is no room; each move is pushed to the house (350030). */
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
            cloud.pushToHouse(device.houseId, 350030, device.deviceId);
        }
        return new LinkedHashMap<>();
    }

    /** WCloudDevice.modifyDeviceInfo / modifyDeviceVersion: device_id, name, version (optional); a new name is pushed to the house (350012). */
    private Object modify(Exchange ex) {
        Cloud.Device device = cloud.deviceOf(ex.user(), ex.required("device_id"));
        String name = ex.required("name");
        if (ex.string("version") != null) device.version = ex.string("version");
        if (!name.equals(device.name)) {
            device.name = name;
            cloud.pushToHouse(device.houseId, 350012, device.deviceId);
        }
        return info(device, ex.user());
    }

    /** WCloudDeviceBasicInfo. */
    private Object info(Exchange ex) {
        return info(cloud.deviceOf(ex.user(), ex.pathParam("id")), ex.user());
    }

    private Map<String, Object> info(Cloud.Device d, Cloud.User viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("device_id", d.deviceId);
        info.put("name", d.name);
        info.put("product_key", d.productKey);
        info.put("product_name", d.productName);
        info.put("icon", d.icon);
        // owner: who shared the device to the viewer, empty for the owner himself
        info.put("owner", d.ownerUid.equals(viewer.uid) ? "" : cloud.userByUid(d.ownerUid).username);
        info.put("group_mark", 1);
        info.put("mac", d.mac);
        info.put("wifi_mac", d.mac);
        info.put("ip", "");
        info.put("version", d.version);
        info.put("soft_version", d.version);
        return info;
    }

    private Object unbind(Exchange ex) {
        Cloud.User user = ex.user();
        java.util.List<String> sharedTo = cloud.shares.get(ex.pathParam("device_id"));
        if (sharedTo != null && sharedTo.remove(user.uid)) {
            // a device shared with this user: unbinding ends the share only
            return null;
        }
        Cloud.Device device = cloud.deviceOf(user, ex.pathParam("device_id"));
        cloud.devices.remove(device.deviceId);
        return null;
    }

    /** The catalogue as ArgProductInfo: categories (in order of first product), one second level each. */
    private Object catalogue(Exchange ex) {
        ex.user();
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Cloud.Product p : cloud.products.values()) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("product_key", p.productKey);
            t.put("product_name", p.name);
            t.put("icon", p.icon);
            t.put("protocol", p.protocol);
            t.put("paring_type", p.paringTypes);
            byCategory.computeIfAbsent(p.category, k -> new ArrayList<>()).add(t);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
            Map<String, Object> second = new LinkedHashMap<>();
            second.put("label", e.getKey());
            second.put("name", e.getKey());
            second.put("product_templates", e.getValue());
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("label", e.getKey());
            first.put("name", e.getKey());
            first.put("second_categories", java.util.Collections.singletonList(second));
            list.add(first);
        }
        return listOf(list);
    }

    /** WCloudArrayProductSimpleInfo of the known products among the comma-joined keys. */
    private Object productInfo(Exchange ex) {
        ex.user();
        List<Object> list = new ArrayList<>();
        for (String key : ex.pathParam("product_key").split(",")) {
            Cloud.Product p = cloud.products.get(key);
            if (p == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_key", p.productKey);
            m.put("product_name", p.name);
            m.put("product_icon", p.icon.isEmpty() ? "http://127.0.0.1/icon/" + p.productKey + ".png" : p.icon);
            m.put("product_platform", "");
            m.put("domain", "cn");
            list.add(m);
        }
        return listOf(list);
    }

    /** No product carries pairing guides here: an empty list (the app shows its own guide). */
    private Object guide(Exchange ex) {
        ex.user();
        if (!cloud.products.containsKey(ex.pathParam("productKey"))) {
            throw new CloudError(CloudError.BAD_PARAMETER, "unknown product");
        }
        return listOf(new ArrayList<>());
    }

    /**
     * A token for devices to register with: for one product (product_key), or for several devices
     * of a house (house_id), which are bound to that house when they register.
     */
    private Object pairingToken(Exchange ex) {
        Cloud.User user = ex.user();
        ex.required("paring_type");
        int houseId = 0;
        String productKey = ex.string("product_key");
        if (ex.string("house_id") != null) {
            houseId = cloud.houseOf(user, ex.requiredInt("house_id")).id;
        } else if (productKey == null || !cloud.products.containsKey(productKey)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "unknown product");
        }
        String expire = ex.string("expire_time");
        int minutes = expire == null ? 5 : Math.max(1, (int) Double.parseDouble(expire));
        Cloud.PairingToken t = cloud.newPairingToken(houseId, productKey, minutes);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", t.token);
        m.put("expire", t.expireAt / 1000L);
        return m;
    }

    /** The devices registered with a token: success are bound (as WCloudDevice), failed none. */
    private Object checkedIn(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.PairingToken t = cloud.pairingTokens.get(ex.pathParam("token"));
        if (t == null) {
            throw new CloudError(CloudError.BAD_PARAMETER, "unknown token");
        }
        if (t.houseId != 0) {
            cloud.houseOf(user, t.houseId);
        }
        List<Object> success = new ArrayList<>();
        for (String id : t.devices) {
            Cloud.Device d = cloud.devices.get(id);
            if (d != null) success.add(device(cloud, d));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bind_status", success.isEmpty() ? 0 : 1);
        m.put("success", success);
        m.put("failed", new ArrayList<>());
        return m;
    }

    /** bind_status 1 for a device that registered and waits to be bound, else 0. */
    private Object status(Exchange ex) {
        ex.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bind_status", cloud.registered.containsKey(ex.pathParam("device_id")) ? 1 : 0);
        return m;
    }

    /** num fresh unicast mesh addresses of the house (addr_list), never handed out twice. */
    private Object meshAddresses(Exchange ex) {
        Cloud.House house = cloud.houseOf(ex.user(), Integer.parseInt(ex.query.get("house_id")));
        int num = Integer.parseInt(ex.query.get("num"));
        if (num < 1) {
            throw new CloudError(CloudError.BAD_PARAMETER, "bad num");
        }
        int next = cloud.meshAddresses.getOrDefault(house.id, 2);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            list.add(next++);
        }
        cloud.meshAddresses.put(house.id, next);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addr_list", list);
        return m;
    }

    private static Map<String, Object> listOf(List<Object> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("total", list.size());
        return m;
    }

    /** The devices of a house in one room (roomId 0: in no room), as WCloudDevice. */
    static List<Object> devicesIn(Cloud cloud, int houseId, int roomId) {
        List<Object> list = new ArrayList<>();
        for (Cloud.Device d : cloud.devices.values()) {
            if (d.houseId == houseId && d.roomId == roomId) {
                list.add(device(cloud, d));
            }
        }
        return list;
    }

    static Map<String, Object> device(Cloud cloud, Cloud.Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        Cloud.Product product = cloud.products.get(d.productKey);
        m.put("model", product == null ? "" : product.model);
        m.put("device_id", d.deviceId);
        m.put("name", d.name);
        m.put("product_key", d.productKey);
        m.put("product_name", d.productName);
        m.put("icon", d.icon);
        m.put("owner_id", d.ownerUid);
        m.put("label", "master");
        m.put("device_type", d.deviceType);
        m.put("node_json", d.nodeJson);
        m.put("online", d.online);
        m.put("mac", d.mac);
        m.put("version", d.version);
        m.put("bind_time", d.bindTime);
        Object power = d.dpStatus.get("power_switch");
        m.put("switch_status", power == null ? -1 : ((Number) power).intValue());
        return m;
    }
}
