/* Part of the cloud stand-in (see CloudServer): managing a bound device (ServerUrl Device
 * DEVICE_SHARE / DEVICE_SHARE_CODE for devices and groups, accepting a scanned share code,
 * DEVICE_FIRMWARE_VERSION_CHECK and DEVICE_FIRMWARE_UPGRADE, the device groups DEVICE_GROUP*,
 * DEVICE_IN_GROUP, DEVICE_EXIT_GROUP, DEVICE_GROUP_PRODUCT). A device upgrades its firmware step by
 * step: each status check after the upgrade started reports 50 more percent, then the new version. */
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class DeviceManageApi {

    private final Cloud cloud;

    DeviceManageApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("user", "POST", "/api/v1/share/code", this::shareCode);
        server.route("user", "GET", "/api/v1/share/code/{code}", this::acceptShareCode);
        server.route("msg", "GET", "/message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware", this::checkFirmware);
        server.route("msg", "POST", "/message_center/api/v1/app/firmware/{id}/upgrade", this::upgrade);
        server.route("user", "POST", "/api/v1/device_group", this::createGroup);
        server.route("user", "PUT", "/api/v1/device_group/{group_id}", this::renameGroup);
        server.route("user", "DELETE", "/api/v1/device_group/{group_id}", this::deleteGroup);
        server.route("user", "GET", "/api/v1/device_group/{group_id}/device", ex -> group(groupOf(ex), true));
        server.route("user", "PUT", "/api/v1/device_group/{group_id}/device", this::groupDevices);
        server.route("user", "DELETE", "/api/v1/device_group/{group_id}/device/{device_id}", this::exitGroup);
        server.route("user", "GET", "/api/v1/device/group/{device_id}", this::groupsOfDevice);
        server.route("user", "GET", "/api/v1/product/{product_key}/products", ex -> list(List.of(ex.pathParam("product_key"))));
    }

    /** POST /api/v1/share without house_id (HouseApi hands it here): username and device_id or group_id. */
    static Object share(Cloud cloud, Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.User to = cloud.userByName(ex.required("username"));
        String key = shareKey(cloud, user, ex);
        if (to.uid.equals(user.uid)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "cannot share with yourself");
        }
        List<String> uids = cloud.shares.computeIfAbsent(key, k -> new ArrayList<>());
        if (uids.contains(to.uid)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "already shared with this account");
        }
        uids.add(to.uid);
        return null;
    }

    /** A code that hands the device or group to whoever scans it: WCloudDeviceShareCode. */
    private Object shareCode(Exchange ex) {
        String key = shareKey(cloud, ex.user(), ex);
        Map<String, Object> code = new LinkedHashMap<>();
        String text = (key.startsWith("group/") ? "group##" : "device##") + UUID.randomUUID();
        long until = System.currentTimeMillis() + 600_000L;
        cloud.shareCodes.put(text, key);
        cloud.shareCodeUntil.put(text, until);
        code.put("share_code", text);
        code.put("expire", until / 1000L);
        return code;
    }

    /** The scanned text of a share code (its "##" percent-encoded in the path): shares its device or group with the scanner. */
    private Object acceptShareCode(Exchange ex) {
        Cloud.User user = ex.user();
        String text = ex.pathParam("code").replace("%23", "#");
        String key = cloud.shareCodes.get(text);
        if (key == null || cloud.shareCodeUntil.get(text) < System.currentTimeMillis()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "share code invalid or expired");
        }
        String ownerUid = key.startsWith("group/")
                ? cloud.house(cloud.groups.get(Integer.parseInt(key.substring(6))).houseId).ownerUid
                : cloud.devices.get(key).ownerUid;
        if (ownerUid.equals(user.uid)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "cannot share with yourself");
        }
        List<String> uids = cloud.shares.computeIfAbsent(key, k -> new ArrayList<>());
        if (!uids.contains(user.uid)) {
            uids.add(user.uid);
        }
        return null;
    }

    /** The house's own groups, as the group endpoints answer them. */
    static List<Object> groupsOf(Cloud cloud, int houseId) {
        DeviceManageApi api = new DeviceManageApi(cloud);
        List<Object> groups = new ArrayList<>();
        for (Cloud.Group g : cloud.groups.values()) {
            if (g.houseId == houseId) groups.add(api.group(g, false));
        }
        return groups;
    }

    /** What is shared with user, as the user's own houses list it (label "share"): devices, and groups. */
    static void sharedWith(Cloud cloud, Cloud.User user, List<Object> devices, List<Object> groups) {
        for (Map.Entry<String, List<String>> e : cloud.shares.entrySet()) {
            if (!e.getValue().contains(user.uid)) continue;
            Map<String, Object> m = null;
            if (e.getKey().startsWith("group/")) {
                Cloud.Group g = cloud.groups.get(Integer.parseInt(e.getKey().substring(6)));
                if (g != null) groups.add(m = new DeviceManageApi(cloud).group(g, false));
            } else if (cloud.devices.containsKey(e.getKey())) {
                devices.add(m = DeviceApi.device(cloud, cloud.devices.get(e.getKey())));
            }
            if (m != null) m.put("label", "share");
        }
    }

    private static String shareKey(Cloud cloud, Cloud.User user, Exchange ex) {
        if (ex.string("group_id") != null) {
            Cloud.Group g = cloud.groups.get(ex.requiredInt("group_id"));
            if (g == null || !cloud.house(g.houseId).ownerUid.equals(user.uid)) {
                throw new CloudError(CloudError.DEVICE_NOT_FOUND, "group not found");
            }
            return "group/" + g.id;
        }
        return ownDevice(cloud, user, ex.required("device_id")).deviceId;
    }

    /** WCloudDeviceFirmwareInfo: is_update 1 when a newer firmware is published, update_status 1 while upgrading. */
    private Object checkFirmware(Exchange ex) {
        Cloud.Device d = cloud.deviceOf(ex.user(), ex.pathParam("device_id"));
        Cloud.Firmware f = cloud.firmware.get(d.productKey);
        Integer progress = cloud.upgrades.get(d.deviceId);
        if (progress != null) {
            progress += 50;
            if (progress >= 100) {
                cloud.upgrades.remove(d.deviceId);
                d.version = f.version;
            } else {
                cloud.upgrades.put(d.deviceId, progress);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("current_version", d.version);
        info.put("update_status", cloud.upgrades.containsKey(d.deviceId) ? 1 : 0);
        if (f == null) {
            info.put("version", d.version);
            info.put("is_update", 2);
            return info;
        }
        info.put("id", f.id);
        info.put("name", d.productKey + " " + f.version);
        info.put("version", f.version);
        info.put("attachment_https_url", f.url);
        info.put("is_update", f.version.equals(d.version) ? 2 : 1);
        return info;
    }

    /** Starts the upgrade of device_id to firmware {id}; only the owner, only to its product's latest firmware. */
    private Object upgrade(Exchange ex) {
        Cloud.Device d = ownDevice(ex.user(), ex.required("device_id"));
        Cloud.Firmware f = cloud.firmware.get(d.productKey);
        if (f == null || f.id != ex.pathInt("id")) {
            throw new CloudError(CloudError.BAD_PARAMETER, "no such firmware for this device");
        }
        if (f.version.equals(d.version)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "already on this version");
        }
        cloud.upgrades.putIfAbsent(d.deviceId, 0);
        return null;
    }

    /** house_id, group_name, mesh_mac, devices [{device_id, product_key}]: answers the WCloudGroupInfo. */
    private Object createGroup(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.ownedHouse(user, ex.requiredInt("house_id"));
        Cloud.Group g = new Cloud.Group();
        g.houseId = house.id;
        g.name = groupName(ex);
        g.meshMac = ex.string("mesh_mac");
        setDevices(user, g, ex);
        g.productKey = cloud.devices.get(g.deviceIds.get(0)).productKey;
        g.id = cloud.nextId();
        g.createTime = System.currentTimeMillis() / 1000L;
        cloud.groups.put(g.id, g);
        return group(g, true);
    }

    private Object renameGroup(Exchange ex) {
        groupOf(ex).name = groupName(ex);
        return null;
    }

    private Object deleteGroup(Exchange ex) {
        Cloud.Group g = groupOf(ex);
        cloud.groups.remove(g.id);
        cloud.shares.remove("group/" + g.id);
        return null;
    }

    private Object groupDevices(Exchange ex) {
        setDevices(ex.user(), groupOf(ex), ex);
        return null;
    }

    private Object exitGroup(Exchange ex) {
        Cloud.Group g = groupOf(ex);
        if (!g.deviceIds.remove(ex.pathParam("device_id"))) {
            throw new CloudError(CloudError.DEVICE_NOT_FOUND, "device not in this group");
        }
        return null;
    }

    private Object groupsOfDevice(Exchange ex) {
        Cloud.Device d = cloud.deviceOf(ex.user(), ex.pathParam("device_id"));
        List<Object> list = new ArrayList<>();
        for (Cloud.Group g : cloud.groups.values()) {
            if (g.deviceIds.contains(d.deviceId)) list.add(group(g, false));
        }
        return list(list);
    }

    private static String groupName(Exchange ex) {
        String name = ex.required("group_name").trim();
        if (name.isEmpty()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "group name is empty");
        }
        return name;
    }

    /** The group's members from the devices array: devices of the group's house, at least one. */
    private void setDevices(Cloud.User user, Cloud.Group g, Exchange ex) {
        List<String> ids = new ArrayList<>();
        JsonElement devices = ex.json().get("devices");
        if (devices != null && devices.isJsonArray()) {
            for (JsonElement e : devices.getAsJsonArray()) {
                Cloud.Device d = cloud.deviceOf(user, e.getAsJsonObject().get("device_id").getAsString());
                if (d.houseId != g.houseId) {
                    throw new CloudError(CloudError.BAD_PARAMETER, "device is in another house");
                }
                if (!ids.contains(d.deviceId)) ids.add(d.deviceId);
            }
        }
        if (ids.isEmpty()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "a group needs at least one device");
        }
        g.deviceIds.clear();
        g.deviceIds.addAll(ids);
    }

    private Cloud.Group groupOf(Exchange ex) {
        Cloud.Group g = cloud.groups.get(ex.pathInt("group_id"));
        if (g == null) {
            throw new CloudError(CloudError.DEVICE_NOT_FOUND, "group not found");
        }
        cloud.houseOf(ex.user(), g.houseId);
        return g;
    }

    private Cloud.Device ownDevice(Cloud.User user, String deviceId) {
        return ownDevice(cloud, user, deviceId);
    }

    private static Cloud.Device ownDevice(Cloud cloud, Cloud.User user, String deviceId) {
        Cloud.Device d = cloud.deviceOf(user, deviceId);
        if (!d.ownerUid.equals(user.uid)) {
            throw new CloudError(CloudError.NOT_OWNER, "only the owner may do this");
        }
        return d;
    }

    private Map<String, Object> group(Cloud.Group g, boolean withDevices) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_id", g.id);
        m.put("group_name", g.name);
        m.put("product_key", g.productKey);
        m.put("product_icon", "");
        m.put("label", "master");
        m.put("mesh_mac", g.meshMac);
        m.put("create_time", g.createTime);
        m.put("house_id", g.houseId);
        m.put("device_list", g.deviceIds);
        if (withDevices) {
            List<Object> devices = new ArrayList<>();
            for (String id : g.deviceIds) {
                Cloud.Device d = cloud.devices.get(id);
                if (d == null) continue;
                Map<String, Object> dev = new LinkedHashMap<>();
                dev.put("device_id", d.deviceId);
                dev.put("product_key", d.productKey);
                dev.put("name", d.name);
                dev.put("icon", d.icon);
                Cloud.Room room = cloud.rooms.get(d.roomId);
                dev.put("room_name", room == null ? "" : room.name);
                devices.add(dev);
            }
            m.put("devices", devices);
        }
        return m;
    }

    private static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", items);
        m.put("total", items.size());
        return m;
    }
}
