/* Part of the cloud stand-in (see CloudServer): scenes of a house on the scene host (ServerUrl
 * SCENE.*). A scene is kept as the app sent it, under its task_id; running one sets each action's
 * data point on its device (online devices of the scene's house). Also the functions a product
 * offers to scenes (Product.PRODUCT_FEATURES, set through Cloud.setSceneConfig). */
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SceneApi {

    private final Cloud cloud;

    SceneApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("scene", "GET", "/api/v1/scene", this::list);
        server.route("scene", "POST", "/api/v1/scene", this::create);
        server.route("scene", "GET", "/api/v1/scene/{id}", ex -> detail(sceneOf(ex)));
        server.route("scene", "PUT", "/api/v1/scene/{id}", this::modify);
        server.route("scene", "DELETE", "/api/v1/scene/{id}", ex -> {
            cloud.scenes.remove(sceneOf(ex).id);
            return null;
        });
        server.route("scene", "POST", "/api/v1/scene/{id}/start", ex -> {
            run(sceneOf(ex));
            return null;
        });
        server.route("scene", "PUT", "/api/v1/scene/{id}/enable", ex -> {
            sceneOf(ex).enable = ex.requiredInt("enable");
            return null;
        });
        server.route("user", "GET", "/api/v1/product/{product_key}/scene_config", ex -> {
            ex.user();
            JsonObject config = cloud.sceneConfigs.get(ex.pathParam("product_key"));
            return config != null ? config : new JsonObject();
        });
    }

    /** Each action sets property_name to property_value on its device, if that device is online in the scene's house. */
    private void run(Cloud.Scene scene) {
        if (!scene.body.has("action_list") || !scene.body.get("action_list").isJsonArray()) return;
        for (JsonElement e : scene.body.getAsJsonArray("action_list")) {
            JsonObject action = e.getAsJsonObject();
            Cloud.Device device = cloud.devices.get(string(action, "device_id"));
            String name = string(action, "property_name");
            if (device == null || device.houseId != scene.houseId || !"1".equals(device.online) || name.isEmpty()) continue;
            String value = string(action, "property_value");
            try {
                device.dpStatus.put(name, Long.parseLong(value));
            } catch (NumberFormatException notWhole) {
                try {
                    device.dpStatus.put(name, Double.parseDouble(value));
                } catch (NumberFormatException notNumber) {
                    device.dpStatus.put(name, value);
                }
            }
        }
    }

    /** A scene needs a name, unique in its house (code 21117 otherwise), and at least one action. */
    private void check(JsonObject body, int houseId, int sceneId) {
        String name = string(body, "scene_name").trim();
        if (name.isEmpty() || !body.has("action_list") || !body.get("action_list").isJsonArray()
                || body.getAsJsonArray("action_list").size() == 0) {
            throw new CloudError(CloudError.BAD_PARAMETER, "scene_name and action_list are required");
        }
        for (Cloud.Scene other : cloud.scenes.values()) {
            if (other.houseId == houseId && other.id != sceneId && name.equals(string(other.body, "scene_name").trim())) {
                throw new CloudError(CloudError.SCENE_NAME_EXISTS, "scene name exists");
            }
        }
    }

    /** WCloudSceneListInfo: scene_list of WCloudSceneInfo. */
    private Object list(Exchange ex) {
        Cloud.User user = ex.user();
        String houseId = ex.query.get("house_id");
        Cloud.House house = cloud.houseOf(user, parse(houseId));
        List<Object> list = new ArrayList<>();
        for (Cloud.Scene scene : cloud.scenes.values()) {
            if (scene.houseId == house.id) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("task_id", String.valueOf(scene.id));
                info.put("house_id", String.valueOf(scene.houseId));
                info.put("user_id", scene.uid);
                info.put("scene_name", string(scene.body, "scene_name"));
                info.put("background", string(scene.body, "background"));
                info.put("type", scene.body.has("type") ? scene.body.get("type").getAsInt() : 0);
                info.put("action_num", scene.body.has("action_list") ? scene.body.getAsJsonArray("action_list").size() : 0);
                info.put("has_action", scene.body.has("action_list") && scene.body.getAsJsonArray("action_list").size() > 0 ? 1 : 0);
                info.put("enable", scene.enable);
                info.put("order", list.size() + 1);
                info.put("create_time", scene.createTime);
                info.put("update_time", scene.updateTime);
                list.add(info);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scene_list", list);
        return data;
    }

    private Object create(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.House house = cloud.houseOf(user, parse(ex.required("house_id")));
        check(ex.json(), house.id, 0);
        Cloud.Scene scene = new Cloud.Scene();
        scene.id = cloud.nextId();
        scene.houseId = house.id;
        scene.uid = user.uid;
        scene.body = ex.json().deepCopy();
        scene.enable = scene.body.has("enable") ? scene.body.get("enable").getAsInt() : 1;
        scene.createTime = scene.updateTime = System.currentTimeMillis() / 1000L;
        cloud.scenes.put(scene.id, scene);
        return detail(scene);
    }

    private Object modify(Exchange ex) {
        Cloud.Scene scene = sceneOf(ex);
        check(ex.json(), scene.houseId, scene.id);
        scene.body = ex.json().deepCopy();
        if (scene.body.has("enable")) {
            scene.enable = scene.body.get("enable").getAsInt();
        }
        scene.updateTime = System.currentTimeMillis() / 1000L;
        return null;
    }

    private Cloud.Scene sceneOf(Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.Scene scene = cloud.scenes.get(parse(ex.pathParam("id")));
        if (scene == null || !cloud.houses.containsKey(scene.houseId)) {
            throw new CloudError(CloudError.SCENE_NOT_FOUND, "scene not found");
        }
        cloud.houseOf(user, scene.houseId);
        return scene;
    }

    /** WCloudSceneDetailInfo: the scene as sent, with its task_id, house_id and enable. */
    private static JsonObject detail(Cloud.Scene scene) {
        JsonObject detail = scene.body.deepCopy();
        detail.addProperty("task_id", String.valueOf(scene.id));
        detail.addProperty("house_id", String.valueOf(scene.houseId));
        detail.addProperty("enable", scene.enable);
        return detail;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int parse(String id) {
        try {
            return (int) Double.parseDouble(id);
        } catch (RuntimeException e) {
            throw new CloudError(CloudError.BAD_PARAMETER, "bad id: " + id);
        }
    }
}
