/* Part of the cloud stand-in (see CloudServer): its in-memory state, shared by the API classes.
 * Every API call runs holding this object's lock. */
package cloud;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cloud {

    /** expire_period as the app reads it: whole days (ArgBaseAuthProvider.getSecondsToExpiry). */
    static final int EXPIRE_PERIOD_DAYS = 7;
    static final long ACCESS_TOKEN_MILLIS = 2 * 60 * 60 * 1000L;
    static final long REFRESH_TOKEN_MILLIS = EXPIRE_PERIOD_DAYS * 24 * 60 * 60 * 1000L;
    static final long AUTH_CODE_MILLIS = 5 * 60 * 1000L;

    public static class User {
        public String uid;
        public String username;
        String password;
        public String nickname;
        public String icon = "";
        public String nationCode;
    }

    static class Session {
        String uid;
        String accessToken;
        String refreshToken;
        long accessUntil;
        long refreshUntil;
    }

    static class AuthCode {
        String code;
        long until;
    }

    public static class House {
        public int id;
        public String name;
        public String address;
        public String ownerUid;
        /** "default" for the house made with the account (registration), else empty. */
        public String label = "";
        /** uid -> share nickname, in the order members joined. */
        public final Map<String, String> members = new LinkedHashMap<>();
    }

    public static class Room {
        public int id;
        public int houseId;
        public String name;
        public int order;
    }

    public static class Device {
        public String deviceId;
        public int houseId;
        /** 0: in no room. */
        public int roomId;
        public String ownerUid;
        public String name;
        public String productKey;
        public String productName = "";
        public String icon = "";
        public String mac = "";
        /** The firmware the device runs; it leaves the factory on 1.0.0. */
        public String version = "1.0.0";
        public String online = "1";
        /** The connection kind the app reads as device_type (Product): "0" plain Wi-Fi, "4" BLE mesh, "5" single BLE. */
        public String deviceType = "0";
        /** The BLE pairing data the app handed at the bind (device_info), answered as node_json. */
        public String nodeJson = "";
        public long bindTime;
        /** The device shadow: the data points the last commands set (power_switch ...). */
        public final Map<String, Object> dpStatus = new LinkedHashMap<>();
    }

    public static class Scene {
        public int id;
        public int houseId;
        public String uid;
        /** The scene as the app sent it (WCloudSceneCreateInfo / WCloudSceneDetailInfo fields). */
        public JsonObject body;
        public int enable = 1;
        public long createTime;
        public long updateTime;
    }

    final Map<String, User> usersByName = new LinkedHashMap<>();
    final List<Session> sessions = new ArrayList<>();
    /** username + "/" + code_type -> the last code sent. */
    final Map<String, AuthCode> authCodes = new LinkedHashMap<>();
    final Map<Integer, House> houses = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Scene> scenes = new LinkedHashMap<>();
    /** product key -> the functions it offers to scenes (scene_config: trigger, implement). */
    final Map<String, JsonObject> sceneConfigs = new LinkedHashMap<>();
    /** uid -> messages for the message centre, newest last. */
    final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** The latest app release published, or null while none is. */
    Map<String, Object> appRelease;
    final List<PushSocket> pushSockets = new CopyOnWriteArrayList<>();
    /** Files served for download (app packages, RN panel bundles): path -> content. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** product_key -> the latest RN panel published for it (WCloudDevicePanelInfo fields). */
    final Map<String, Map<String, Object>> panels = new LinkedHashMap<>();
    /** The weather now at places (heweather's basic and now), for WeatherApi. */
    final List<Map<String, Object>> weather = new CopyOnWriteArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private int nextUid = 10001;

    int nextId() {
        return nextId++;
    }

    String nextUid() {
        return String.valueOf(nextUid++);
    }

    // ---- users and tokens ----

    User userByName(String username) {
        User user = username == null ? null : usersByName.get(username);
        if (user == null) {
            throw new CloudError(CloudError.ACCOUNT_NOT_FOUND, "account does not exist");
        }
        return user;
    }

    User userByUid(String uid) {
        for (User user : usersByName.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    User userByAccessToken(String token) {
        long now = System.currentTimeMillis();
        for (Session s : sessions) {
            if (s.accessToken.equals(token) && s.accessUntil > now) {
                User user = userByUid(s.uid);
                if (user != null) {
                    return user;
                }
            }
        }
        throw new CloudError(CloudError.TOKEN_INVALID, "token invalid or expired");
    }

    Session newSession(String uid) {
        Session s = new Session();
        s.uid = uid;
        s.accessToken = UUID.randomUUID().toString().replace("-", "");
        s.refreshToken = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        s.accessUntil = now + ACCESS_TOKEN_MILLIS;
        s.refreshUntil = now + REFRESH_TOKEN_MILLIS;
        sessions.add(s);
        return s;
    }

    /** The user is signed out elsewhere (e.g. the password changed on another phone): every token of theirs stops working. */
    public synchronized void endSessions(String uid) {
        sessions.removeIf(s -> s.uid.equals(uid));
    }

    /** The password changed (reset, or changed on another phone): the user's tokens stop working and their apps get push 340020. */
    public synchronized void changePassword(String username, String password) {
        User user = userByName(username);
        user.password = password;
        endSessions(user.uid);
        push(user.uid, "{\"command\":340020,\"msg_id\":\"" + UUID.randomUUID() + "\",\"data\":{}}");
    }

    /** Time passing for the signed-in users: their access tokens expire (refresh tokens stay). */
    public synchronized void expireAccessTokens() {
        for (Session s : sessions) {
            s.accessUntil = 0;
        }
    }

    String sendAuthCode(String username, int codeType) {
        AuthCode code = new AuthCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.until = System.currentTimeMillis() + AUTH_CODE_MILLIS;
        authCodes.put(username + "/" + codeType, code);
        System.out.println("[cloud] SMS to " + username + ": verification code " + code.code);
        return code.code;
    }

    /** The code last sent to username for codeType (1 register, 2 password, 3 login, 4 delete): what the phone received. */
    public synchronized String lastAuthCode(String username, int codeType) {
        AuthCode code = authCodes.get(username + "/" + codeType);
        return code == null ? null : code.code;
    }

    void checkAuthCode(String username, int codeType, String given, boolean consume) {
        AuthCode code = authCodes.get(username + "/" + codeType);
        if (code == null || code.until < System.currentTimeMillis() || !code.code.equals(given)) {
            throw new CloudError(CloudError.WRONG_AUTH_CODE, "verification code wrong or expired");
        }
        if (consume) {
            authCodes.remove(username + "/" + codeType);
        }
    }

    // ---- houses ----

    public House house(int id) {
        House house = houses.get(id);
        if (house == null) {
            throw new CloudError(CloudError.HOUSE_NOT_FOUND, "house not found");
        }
        return house;
    }

    /** The house if user owns it or is one of its members. */
    House houseOf(User user, int id) {
        House house = house(id);
        if (!house.ownerUid.equals(user.uid) && !house.members.containsKey(user.uid)) {
            throw new CloudError(CloudError.HOUSE_NOT_FOUND, "house not found");
        }
        return house;
    }

    House ownedHouse(User user, int id) {
        House house = houseOf(user, id);
        if (!house.ownerUid.equals(user.uid)) {
            throw new CloudError(CloudError.NOT_OWNER, "only the house owner may do this");
        }
        return house;
    }

    Room roomOf(User user, int roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            throw new CloudError(CloudError.ROOM_NOT_FOUND, "room not found");
        }
        houseOf(user, room.houseId);
        return room;
    }

    List<Room> roomsOf(int houseId) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.houseId == houseId) {
                list.add(room);
            }
        }
        list.sort((a, b) -> a.order != b.order ? Integer.compare(a.order, b.order) : Integer.compare(a.id, b.id));
        return list;
    }

    Room addRoom(House house, String name) {
        Room room = new Room();
        room.id = nextId();
        room.houseId = house.id;
        room.name = name;
        room.order = roomsOf(house.id).size() + 1;
        rooms.put(room.id, room);
        return room;
    }

    /** A device the stand-in holds, bound in a house (roomId 0: in no room), online, with a power switch that is off. */
    public synchronized Device addDevice(int houseId, int roomId, String deviceId, String name) {
        House house = house(houseId);
        Device device = new Device();
        device.deviceId = deviceId;
        device.houseId = house.id;
        device.roomId = roomId;
        device.ownerUid = house.ownerUid;
        device.name = name;
        device.productKey = "pk-" + deviceId;
        device.bindTime = System.currentTimeMillis() / 1000L;
        device.dpStatus.put("power_switch", 0);
        devices.put(deviceId, device);
        return device;
    }

    void removeHouse(House house) {
        houses.remove(house.id);
        rooms.values().removeIf(r -> r.houseId == house.id);
        devices.values().removeIf(d -> d.houseId == house.id);
        scenes.values().removeIf(s -> s.houseId == house.id);
    }

    Device deviceOf(User user, String deviceId) {
        Device device = deviceId == null ? null : devices.get(deviceId);
        if (device == null) {
            throw new CloudError(CloudError.DEVICE_NOT_FOUND, "device not found");
        }
        try {
            houseOf(user, device.houseId);
        } catch (CloudError e) {
            // a device shared with the user is theirs to see and use too
            if (!shares.getOrDefault(deviceId, new ArrayList<>()).contains(user.uid)) {
                throw new CloudError(CloudError.DEVICE_NOT_FOUND, "device not found");
            }
        }
        return device;
    }

    // ---- what happens outside the app ----

    /** A message the cloud has for user uid (device alarm, share notice), shown in the message centre. */
    public synchronized void addMessage(String uid, Map<String, Object> message) {
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(message);
    }

    /** Publishes an app release; the upgrade check answers it from then on. */
    public synchronized void publishAppRelease(String version, int versionCode, String downloadUrl, boolean force) {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("id", nextId());
        release.put("name", "SmartLife");
        release.put("version", version);
        release.put("version_code", versionCode);
        release.put("description", "");
        release.put("download_url", downloadUrl);
        release.put("force_update", force ? 1 : 0);
        appRelease = release;
    }

    /** Whether user uid has a push connection open. */
    public boolean pushConnected(String uid) {
        for (PushSocket socket : pushSockets) {
            if (socket.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a text frame to every push connection of user uid; returns how many got it. */
    public int push(String uid, String text) {
        int sent = 0;
        for (PushSocket socket : pushSockets) {
            if (socket.uid.equals(uid) && socket.sendText(text)) {
                sent++;
            }
        }
        return sent;
    }

    /** Serves content at path on the cloud's host; returns its download URL. */
    public String publishFile(String path, byte[] content) {
        files.put(path, content);
        return "http://api-test.main.example" + path;
    }

    /** The weather now at a place (lon, lat): now holds heweather's fields (tmp, cond_txt, hum, wind_dir, ...). */
    public void setWeather(double lon, double lat, String location, String parentCity, Map<String, String> now) {
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("location", location);
        basic.put("parent_city", parentCity);
        basic.put("lon", String.valueOf(lon));
        basic.put("lat", String.valueOf(lat));
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("basic", basic);
        place.put("now", now);
        weather.add(place);
    }

    /** Publishes version of a product's RN panel (a zip of index.android.bundle and module.json). */
    public synchronized void publishPanel(String productKey, String version, byte[] zip) {
        Map<String, Object> panel = new LinkedHashMap<>();
        panel.put("product_key", productKey);
        panel.put("version", version);
        panel.put("android_file_url", publishFile("/files/rn/" + productKey + "_" + version + ".zip", zip));
        panel.put("name", productKey);
        panels.put(productKey, panel);
    }

    /** Tells the owner and members of a house about a device (350010 added, 350012 renamed ...). */
    void pushToHouse(int houseId, int command, String deviceId) {
        House house = houses.get(houseId);
        String text = "{\"command\":" + command + ",\"msg_id\":\"" + UUID.randomUUID() + "\",\"data\":{\"house_id\":"
                + houseId + ",\"device_id\":\"" + deviceId + "\"}}";
        java.util.Set<String> uids = new java.util.LinkedHashSet<>(house.members.keySet());
        uids.add(house.ownerUid);
        for (String uid : uids) {
            push(uid, text);
        }
    }

    // ---- product catalogue and pairing (DeviceApi) ----

    public static class Product {
        public String category;
        public String productKey;
        public String name;
        public String icon = "";
        /** The product's model, which the device lists answer for its devices ("sxzes": a camera). */
        public String model = "";
        public String protocol = "";
        public String[] paringTypes;
    }

    /** A pairing token handed to a house: the devices that registered with it. */
    static class PairingToken {
        String token;
        int houseId;
        String productKey;
        long expireAt;
        final List<String> devices = new ArrayList<>();
    }

    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, PairingToken> pairingTokens = new LinkedHashMap<>();
    /** house id -> the next unicast mesh address the house hands out. */
    final Map<Integer, Integer> meshAddresses = new LinkedHashMap<>();
    /** device id -> product key of the devices that registered and wait for the app to bind them. */
    final Map<String, String> registered = new LinkedHashMap<>();

    /** Puts a product into the catalogue under category (the catalogue's first level). */
    public synchronized Product addProduct(String category, String productKey, String name, String... paringTypes) {
        Product product = new Product();
        product.category = category;
        product.productKey = productKey;
        product.name = name;
        product.paringTypes = paringTypes;
        products.put(productKey, product);
        return product;
    }

    /** The bound device with this id, or null. */
    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    /** The room with this id, or null. */
    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    PairingToken newPairingToken(int houseId, String productKey, int minutes) {
        PairingToken t = new PairingToken();
        t.token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        t.houseId = houseId;
        t.productKey = productKey;
        t.expireAt = System.currentTimeMillis() + minutes * 60_000L;
        pairingTokens.put(t.token, t);
        return t;
    }

    /**
     * A device that got a pairing token (with the Wi-Fi it joined) registers itself: a house's
     * token binds it to that house, whose members are told (350010). Without a token it waits for the app to bind it. Returns false
     * for an unknown or expired token.
     */
    public synchronized boolean checkIn(String token, String deviceId, String productKey, String mac) {
        if (token == null || token.isEmpty()) {
            registered.put(deviceId, productKey);
            return true;
        }
        PairingToken t = pairingTokens.get(token);
        if (t == null || t.expireAt < System.currentTimeMillis()) {
            return false;
        }
        if (!t.devices.contains(deviceId)) {
            t.devices.add(deviceId);
        }
        if (!houses.containsKey(t.houseId)) {
            // a product's token: the device waits for the app to bind it
            registered.put(deviceId, productKey);
            return t.houseId == 0;
        }
        Device device = new Device();
        device.deviceId = deviceId;
        device.houseId = t.houseId;
        device.ownerUid = houses.get(t.houseId).ownerUid;
        device.productKey = productKey;
        Product product = products.get(productKey);
        device.name = product == null ? productKey : product.name;
        device.productName = product == null ? "" : product.name;
        device.mac = mac == null ? "" : mac;
        device.bindTime = System.currentTimeMillis() / 1000L;
        devices.put(deviceId, device);
        pushToHouse(device.houseId, 350010, deviceId);
        return true;
    }

    // Device management (DeviceManageApi): groups, device and group shares, firmware upgrades.

    public static class Group {
        public int id;
        public int houseId;
        public String name;
        public String productKey;
        public String meshMac;
        public long createTime;
        public final List<String> deviceIds = new ArrayList<>();
    }

    /** A firmware release of a product; a device of the product upgrades to it on request. */
    static class Firmware {
        int id;
        String productKey;
        String version;
        String url;
    }

    final Map<Integer, Group> groups = new LinkedHashMap<>();
    /** device id, or "group/" + group id -> uids it is shared with. */
    final Map<String, List<String>> shares = new LinkedHashMap<>();
    /** Share codes handed out (DeviceManageApi): code -> device id or "group/" + group id. */
    final Map<String, String> shareCodes = new LinkedHashMap<>();
    /** share code -> when it stops working (ms). */
    final Map<String, Long> shareCodeUntil = new LinkedHashMap<>();
    /** Product codes the product platform shows (add_virtual_device##…, product_panel_experience##…) -> product key. */
    final Map<String, String> productCodes = new LinkedHashMap<>();
    /** product key -> its latest firmware. */
    final Map<String, Firmware> firmware = new LinkedHashMap<>();
    /** device id -> upgrade progress 1..99 of a running upgrade. */
    final Map<String, Integer> upgrades = new LinkedHashMap<>();

    /** Publishes firmware version for productKey; its devices report an update from then on. */
    public synchronized void publishFirmware(String productKey, String version) {
        Firmware f = new Firmware();
        f.id = nextId();
        f.productKey = productKey;
        f.version = version;
        f.url = "http://api-test.main.example/firmware/" + productKey + "/" + version + ".bin";
        firmware.put(productKey, f);
    }

    /** A QR code the product platform shows for productKey: with prefix "add_virtual_device##" it adds a
     *  virtual device of the product, with "product_panel_experience##" it opens the product's panel. */
    public synchronized String productCode(String prefix, String productKey) {
        String code = prefix + UUID.randomUUID();
        productCodes.put(code, productKey);
        return code;
    }

    /** The user names a device (or "group/" + id) is shared with. */
    public synchronized List<String> sharedWith(String key) {
        List<String> names = new ArrayList<>();
        for (String uid : shares.getOrDefault(key, new ArrayList<>())) {
            names.add(userByUid(uid).username);
        }
        return names;
    }

    /** The firmware version a device runs. */
    public synchronized String deviceVersion(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.version;
    }

    /** A data point of a device's shadow (power_switch ...), null if never set. */
    public synchronized Object dataPoint(String deviceId, String name) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.dpStatus.get(name);
    }

    /** The scenes of a house as the app last sent them (WCloudSceneDetailInfo fields, with task_id and enable). */
    public synchronized List<JsonObject> scenesOf(int houseId) {
        List<JsonObject> list = new ArrayList<>();
        for (Scene s : scenes.values()) {
            if (s.houseId == houseId) {
                JsonObject o = s.body.deepCopy();
                o.addProperty("task_id", String.valueOf(s.id));
                o.addProperty("enable", s.enable);
                list.add(o);
            }
        }
        return list;
    }

    /** Defines what a product offers to scenes: json is a WCloudDeviceFeatureParentInfo ({"trigger":[...],"implement":[...]}). */
    public synchronized void setSceneConfig(String productKey, String json) {
        sceneConfigs.put(productKey, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    // Device shares (UserApi: sharing management; the map is DeviceManageApi's).

    /** The owner of a device shares it with account username, as the owner's app would. */
    public synchronized void shareDevice(String deviceId, String username) {
        User to = userByName(username);
        List<String> uids = shares.computeIfAbsent(deviceId, k -> new ArrayList<>());
        if (!uids.contains(to.uid)) {
            uids.add(to.uid);
        }
    }

    // Voice skills (UserApi): the config the server offers per group, App Flip codes issued and skills linked.
    final Map<String, List<Object>> voiceSkills = new LinkedHashMap<>();
    /** client_id + "/" + uid -> the last auth code issued. */
    final Map<String, String> tripleCodes = new LinkedHashMap<>();
    /** platform + "/" + client_id + "/" + uid of each skill linked with a sign-in code. */
    final java.util.Set<String> skillLinks = new java.util.LinkedHashSet<>();

    /** The operator offers a voice skill (WCloudVoiceSkillsConfigInfo fields) to the apps of group (appId + "_smartSpeaker"). */
    public synchronized void offerVoiceSkill(String group, Map<String, Object> skill) {
        voiceSkills.computeIfAbsent(group, k -> new ArrayList<>()).add(skill);
    }
}
