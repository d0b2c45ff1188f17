/* Part of the cloud stand-in (see CloudServer): houses, their rooms and members
 * (ServerUrl HOUSE_*, ROOM_*, Room.ROOM_ORDER, HOUSE_USER_ADD, USER_DELETE_SHARE_USER,
 * Device.DEVICE_MODIFY_SHARE_USER_NICKNAME). */
package cloud;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HouseApi {

    private final Cloud cloud;

    HouseApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("user", "GET", "/api/v1/house", this::listHouses);
        server.route("user", "POST", "/api/v1/house", this::createHouse);
        server.route("user", "PUT", "/api/v1/house/{id}", this::modifyHouse);
        server.route("user", "DELETE", "/api/v1/house/{id}", this::deleteHouse);
        server.route("user", "GET", "/api/v1/house/{id}/room", this::houseRooms);
        server.route("user", "POST", "/api/v1/house/{id}/room", this::createRoom);
        server.route("user", "PUT", "/api/v1/room/{id}", this::renameRoom);
        server.route("user", "DELETE", "/api/v1/room/{id}", this::deleteRoom);
        server.route("user", "PUT", "/api/v1/order/room", this::orderRooms);
        server.route("user", "POST", "/api/v1/share", this::share);
        server.route("user", "PUT", "/api/v1/share/user", this::removeMember);
        server.route("user", "PUT", "/api/v1/share/nickname", this::memberNickname);
    }

    /** The houses the user owns or is a member of (WCloudListInfo of ArgHouseInfo). */
    private Object listHouses(Exchange ex) {
        Cloud.User user = ex.user();
        List<Object> list = new ArrayList<>();
        for (Cloud.House house : cloud.houses.values()) {
            if (house.ownerUid.equals(user.uid) || house.members.containsKey(user.uid)) {
                list.add(houseInfo(house, user));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return data;
    }

    /** name, address and room_list: room names joined with commas (WCloudHouseManager.createNewHouse). */
    private Object createHouse(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = new Cloud.House();
        house.id = cloud.nextId();
        house.name = ex.required("name");
        String address = ex.string("address");
        house.address = address == null ? "" : address;
        house.ownerUid = user.uid;
        cloud.houses.put(house.id, house);
        String roomList = ex.string("room_list");
        if (roomList != null) {
            for (String name : roomList.split(",")) {
                if (!name.trim().isEmpty()) {
                    cloud.addRoom(house, name.trim());
                }
            }
        }
        return houseInfo(house, user);
    }

    private Object modifyHouse(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.ownedHouse(user, ex.pathInt("id"));
        String name = ex.string("name");
        if (name != null && !name.isEmpty()) {
            house.name = name;
        }
        String address = ex.string("address");
        if (address != null) {
            house.address = address;
        }
        return houseInfo(house, user);
    }

    /** The owner deletes the house; a member leaves it. */
    private Object deleteHouse(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.houseOf(user, ex.pathInt("id"));
        if (house.ownerUid.equals(user.uid)) {
            cloud.removeHouse(house);
        } else {
            house.members.remove(user.uid);
        }
        return null;
    }

    /**
     * One answer for both readers of this path: ArgHouseDetail (house_id, name, address,
     * room_list) and WCloudRoomInfoList (room_list with their devices, device_list of devices in
     * no room, device_group_list, house_member).
     */
    private Object houseRooms(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.houseOf(user, ex.pathInt("id"));
        List<Object> roomList = new ArrayList<>();
        for (Cloud.Room room : cloud.roomsOf(house.id)) {
            roomList.add(roomInfo(room, house, user));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("house_id", house.id);
        data.put("name", house.name);
        data.put("address", house.address);
        data.put("room_list", roomList);
        List<Object> noRoom = DeviceApi.devicesIn(cloud, house.id, 0);
        List<Object> groups = DeviceManageApi.groupsOf(cloud, house.id);
        if (house.ownerUid.equals(user.uid)) {
            // what others shared with the user shows in the user's own houses, in no room
            DeviceManageApi.sharedWith(cloud, user, noRoom, groups);
        }
        data.put("device_list", noRoom);
        data.put("device_group_list", groups);
        List<Object> members = new ArrayList<>();
        members.add(member(cloud.userByUid(house.ownerUid), 1, ""));
        for (Map.Entry<String, String> m : house.members.entrySet()) {
            members.add(member(cloud.userByUid(m.getKey()), 2, m.getValue()));
        }
        data.put("house_member", members);
        return data;
    }

    private Object createRoom(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.ownedHouse(user, ex.pathInt("id"));
        return roomInfo(cloud.addRoom(house, ex.required("name")), house, user);
    }

    private Object renameRoom(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.Room room = cloud.roomOf(user, ex.pathInt("id"));
        cloud.ownedHouse(user, room.houseId);
        room.name = ex.required("name");
        return null;
    }

    /** The room's devices stay in the house, in no room. */
    private Object deleteRoom(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.Room room = cloud.roomOf(user, ex.pathInt("id"));
        cloud.ownedHouse(user, room.houseId);
        cloud.rooms.remove(room.id);
        for (Cloud.Device device : cloud.devices.values()) {
            if (device.roomId == room.id) {
                device.roomId = 0;
            }
        }
        return null;
    }

    /** list: [{room_id, order_number}] (WCloudRoomOrderInfo). */
    private Object orderRooms(Exchange ex) {
        Cloud.User user = ex.user();
        JsonElement list = ex.json().get("list");
        if (list == null || !list.isJsonArray()) {
            throw new CloudError(CloudError.BAD_PARAMETER, "list is required");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            Cloud.Room room = cloud.roomOf(user, e.getAsJsonObject().get("room_id").getAsInt());
            cloud.ownedHouse(user, room.houseId);
            room.order = e.getAsJsonObject().get("order_number").getAsInt();
        }
        return null;
    }

    /** Shares a house with a registered user (house_id, username); room and device shares are not served yet. */
    private Object share(Exchange ex) {
        Cloud.User user = ex.user();
        if (ex.string("house_id") == null || ex.string("house_id").isEmpty()) {
            return DeviceManageApi.share(cloud, ex);
        }
        Cloud.House house = cloud.ownedHouse(user, ex.requiredInt("house_id"));
        Cloud.User member = cloud.userByName(ex.required("username"));
        if (member.uid.equals(house.ownerUid) || house.members.containsKey(member.uid)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "already in this house");
        }
        String nickname = ex.string("share_nickname");
        house.members.put(member.uid, nickname == null ? member.nickname : nickname);
        return null;
    }

    private Object removeMember(Exchange ex) {
        Cloud.User user = ex.user();
        if (ex.string("house_id") == null && ex.string("device_id") != null) {
            return UserApi.removeShareUser(cloud, ex);
        }
        Cloud.House house = cloud.ownedHouse(user, ex.requiredInt("house_id"));
        Cloud.User member = cloud.userByName(ex.required("username"));
        if (house.members.remove(member.uid) == null) {
            throw new CloudError(CloudError.ACCOUNT_NOT_FOUND, "not a member of this house");
        }
        return null;
    }

    private Object memberNickname(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.ownedHouse(user, ex.requiredInt("house_id"));
        Cloud.User member = cloud.userByName(ex.required("username"));
        if (!house.members.containsKey(member.uid)) {
            throw new CloudError(CloudError.ACCOUNT_NOT_FOUND, "not a member of this house");
        }
        String nickname = ex.string("share_nickname");
        house.members.put(member.uid, nickname == null ? "" : nickname);
        return null;
    }

    private Map<String, Object> houseInfo(Cloud.House house, Cloud.User viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", house.id);
        info.put("name", house.name);
        info.put("address", house.address);
        info.put("owner_id", house.ownerUid);
        info.put("user_id", viewer.uid);
        info.put("room_num", cloud.roomsOf(house.id).size());
        info.put("label", house.label);
        return info;
    }

    private Map<String, Object> roomInfo(Cloud.Room room, Cloud.House house, Cloud.User viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", room.id);
        info.put("house_id", room.houseId);
        info.put("user_id", viewer.uid);
        info.put("owner_id", house.ownerUid);
        info.put("name", room.name);
        info.put("label", "");
        info.put("order_num", room.order);
        info.put("device_list", DeviceApi.devicesIn(cloud, house.id, room.id));
        return info;
    }

    private static Map<String, Object> member(Cloud.User user, int type, String shareNickname) {
        Map<String, Object> m = UserApi.userInfo(user);
        m.remove("email");
        m.put("type", type);
        m.put("share_nickname", shareNickname);
        return m;
    }
}
