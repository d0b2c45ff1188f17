/* Part of the cloud stand-in (see CloudServer): the user's messages (ServerUrl USER_MSG_LIST on the
 * user host, USER_MESSAGE_CENTER_* on the message host). Messages come from Cloud.addMessage (what
 * devices and shares cause); push switches are kept per user. */
package cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageApi {

    /** Query keys that page or bound the list rather than filter on a message field. */
    private static final Set<String> NOT_FILTERS = new LinkedHashSet<>(Arrays.asList("page", "number", "start_time", "end_time"));

    private final Cloud cloud;
    /** uid -> push type -> switch (WCloudPushSwitchStatus.ControlListBean). */
    private final Map<String, Map<String, Map<String, Object>>> pushSwitches = new LinkedHashMap<>();

    MessageApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("user", "GET", "/api/v1/even/list", this::userMessages);
        server.route("msg", "GET", "/message_center/api/v1/app/msg_task/task/log/list", this::taskLogs);
        server.route("msg", "GET", "/message_center/api/v1/app/msg_task/push/control/list", this::pushSwitches);
        server.route("msg", "POST", "/message_center/api/v1/app/msg_task/push/control", this::pushControl);
    }

    /** WCloudParentPushMessage: list, total. */
    private Object userMessages(Exchange ex) {
        List<Map<String, Object>> matching = matching(ex);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(ex, matching));
        data.put("total", matching.size());
        return data;
    }

    /** WCloudTaskLogList: total, log_list, log_type_list (task types seen, the user's devices). */
    private Object taskLogs(Exchange ex) {
        Cloud.User user = ex.user();
        List<Map<String, Object>> matching = matching(ex);
        List<Object> taskTypes = new ArrayList<>();
        Set<Object> seen = new LinkedHashSet<>();
        for (Map<String, Object> m : cloud.messages.getOrDefault(user.uid, new ArrayList<>())) {
            if (m.containsKey("task_id") && String.valueOf(m.get("task_type")).equals(ex.query.get("task_type"))
                    && seen.add(m.get("task_id"))) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("task_id", m.get("task_id"));
                type.put("task_name", m.getOrDefault("task_name", m.get("task_id")));
                taskTypes.add(type);
            }
        }
        List<Object> deviceTypes = new ArrayList<>();
        for (Cloud.Device d : cloud.devices.values()) {
            Cloud.House house = cloud.houses.get(d.houseId);
            if (house != null && (house.ownerUid.equals(user.uid) || house.members.containsKey(user.uid))) {
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("device_id", d.deviceId);
                device.put("device_name", d.name);
                deviceTypes.add(device);
            }
        }
        Map<String, Object> typeList = new LinkedHashMap<>();
        typeList.put("task_type_list", taskTypes);
        typeList.put("device_type_list", deviceTypes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", matching.size());
        data.put("log_list", page(ex, matching));
        data.put("log_type_list", typeList);
        return data;
    }

    /** WCloudPushSwitchStatus: control_list. */
    private Object pushSwitches(Exchange ex) {
        Cloud.User user = ex.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("control_list", new ArrayList<>(switchesOf(user).values()));
        return data;
    }

    /** type and enable; answers the switch as now stored. */
    private Object pushControl(Exchange ex) {
        Cloud.User user = ex.user();
        String type = ex.required("type").replaceAll("\\.0$", "");
        Map<String, Object> entry = switchesOf(user).computeIfAbsent(type, k -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", cloud.nextId());
            e.put("msg_type", k);
            e.put("name", k);
            return e;
        });
        entry.put("status", ex.requiredInt("enable"));
        return entry;
    }

    /** Every user starts with the two push types on: 1 camera alerts (event), 2 notices (message). */
    private Map<String, Map<String, Object>> switchesOf(Cloud.User user) {
        return pushSwitches.computeIfAbsent(user.uid, k -> {
            Map<String, Map<String, Object>> switches = new LinkedHashMap<>();
            for (String[] t : new String[][] {{"1", "event"}, {"2", "message"}}) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", cloud.nextId());
                e.put("msg_type", t[0]);
                e.put("name", t[1]);
                e.put("status", 1);
                switches.put(t[0], e);
            }
            return switches;
        });
    }

    /** The user's messages, newest first, whose fields equal every filter given in the query (create_time within start_time..end_time). */
    private List<Map<String, Object>> matching(Exchange ex) {
        Cloud.User user = ex.user();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> m : cloud.messages.getOrDefault(user.uid, new ArrayList<>())) {
            boolean keep = true;
            for (Map.Entry<String, String> q : ex.query.entrySet()) {
                if (!NOT_FILTERS.contains(q.getKey()) && !q.getValue().isEmpty() && m.containsKey(q.getKey())
                        && !String.valueOf(m.get(q.getKey())).equals(q.getValue())) {
                    keep = false;
                }
            }
            Object time = m.get("create_time");
            if (time instanceof Number && ex.query.containsKey("start_time") && ex.query.containsKey("end_time")) {
                long t = ((Number) time).longValue();
                keep &= t >= number(ex.query.get("start_time"), 0) && t <= number(ex.query.get("end_time"), Integer.MAX_VALUE);
            }
            if (keep) {
                result.add(0, m);
            }
        }
        return result;
    }

    private static List<Map<String, Object>> page(Exchange ex, List<Map<String, Object>> all) {
        int page = Math.max(1, number(ex.query.get("page"), 1));
        int size = Math.max(1, number(ex.query.get("number"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
