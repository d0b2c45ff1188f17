/* Part of the cloud stand-in (see CloudServer): accounts, verification codes and tokens
 * (ServerUrl USER_*, AUTH_CODE_VERIFY). */
package cloud;

import java.util.LinkedHashMap;
import java.util.Map;

class UserApi {

    private final Cloud cloud;

    UserApi(Cloud cloud) {
        this.cloud = cloud;
    }

    void register(CloudServer server) {
        server.route("user", "POST", "/api/v1/user/auth_code", this::sendAuthCode);
        server.route("user", "POST", "/api/v1/user/auth_code/verify", this::verifyAuthCode);
        server.route("user", "POST", "/api/v1/user/registered", this::registerUser);
        server.route("user", "POST", "/api/v1/user/login", this::login);
        server.route("user", "GET", "/api/v1/user/refresh_token", this::refreshToken);
        server.route("user", "GET", "/api/v1/user/get", ex -> userInfo(ex.user()));
        server.route("user", "PUT", "/api/v1/user/modify", this::modifyUser);
        server.route("user", "DELETE", "/api/v1/user/logout", this::logout);
        server.route("user", "PUT", "/api/v1/user/reset_password", this::resetPassword);
        server.route("user", "GET", "/api/v1/user/check", ex -> {
            ex.user();
            return null;
        });
        server.route("user", "DELETE", "/api/v1/user/delete", this::deleteUser);
        server.route("user", "GET", "/api/v1/share/device", this::sharesAndAccepts);
        server.route("user", "GET", "/api/v1/config_map", ex -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", cloud.voiceSkills.getOrDefault(ex.query.get("group"), new java.util.ArrayList<>()));
            return list;
        });
        server.route("user", "POST", "/api/v1/triple/auth_code", this::tripleAuthCode);
        server.route("user", "POST", "/api/v1/triple/skill/status", this::skillStatus);
        server.route("user", "POST", "/api/v1/triple/skill/link", this::linkSkill);
    }

    /**
     * LINKED once the account is linked for the platform and client (App Flip or a skill link); while not,
     * the Alexa app's and Login with Amazon's consent addresses for client_id that come back to alexa_redirect_uri.
     */
    private Object skillStatus(Exchange ex) {
        Cloud.User user = ex.user();
        String clientId = ex.required("client_id");
        Map<String, Object> link = new LinkedHashMap<>();
        boolean linked = cloud.tripleCodes.containsKey(clientId + "/" + user.uid)
                || cloud.skillLinks.contains(ex.required("platform") + "/" + clientId + "/" + user.uid);
        link.put("status", linked ? "LINKED" : "NOT_LINKED");
        String back = ex.string("alexa_redirect_uri");
        if (!linked && back != null) {
            String query = "client_id=" + encode(clientId) + "&scope=alexa::skills:account_linking&response_type=code&redirect_uri="
                    + encode(back);
            link.put("alexa_app_url", "https://alexa.amazon.com/spa/skill-account-linking-consent?fragment=skill-account-linking-consent&"
                    + query + "&skill_stage=" + encode(ex.string("skill_stage")));
            link.put("lwa_fallback_url", "https://www.amazon.com/ap/oa?" + query);
        }
        return link;
    }

    /** Links the skill of platform and client_id to the account for the code the user's sign-in with Amazon gave. */
    private Object linkSkill(Exchange ex) {
        Cloud.User user = ex.user();
        if (!user.uid.equals(ex.required("uid"))) {
            throw new CloudError(CloudError.TOKEN_INVALID, "uid does not match the token");
        }
        ex.required("amazon_auth_code");
        ex.required("alexa_redirect_uri");
        cloud.skillLinks.add(ex.required("platform") + "/" + ex.required("client_id") + "/" + user.uid);
        return skillStatus(ex);
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** code_type 1 (register) needs a new account; 2, 3 and 4 an existing one. */
    private Object sendAuthCode(Exchange ex) {
        String username = ex.required("username");
        int codeType = ex.requiredInt("code_type");
        if (codeType == 1 && cloud.usersByName.containsKey(username)) {
            throw new CloudError(CloudError.ACCOUNT_EXISTS, "account already registered");
        }
        if (codeType != 1) {
            cloud.userByName(username);
        }
        cloud.sendAuthCode(username, codeType);
        return null;
    }

    private Object verifyAuthCode(Exchange ex) {
        cloud.checkAuthCode(ex.required("username"), ex.requiredInt("code_type"), ex.required("auth_code"), false);
        return null;
    }

    private Object registerUser(Exchange ex) {
        String username = ex.required("username");
        String password = ex.required("password");
        if (cloud.usersByName.containsKey(username)) {
            throw new CloudError(CloudError.ACCOUNT_EXISTS, "account already registered");
        }
        cloud.checkAuthCode(username, 1, ex.required("auth_code"), true);
        Cloud.User user = new Cloud.User();
        user.uid = cloud.nextUid();
        user.username = username;
        user.password = password;
        String nickname = ex.string("nickname");
        user.nickname = nickname != null ? nickname : username;
        cloud.usersByName.put(username, user);
        // every account holds a default house from the start
        Cloud.House house = new Cloud.House();
        house.id = cloud.nextId();
        house.name = "My home";
        house.address = "";
        house.ownerUid = user.uid;
        house.label = "default";
        cloud.houses.put(house.id, house);
        return authorization(cloud.newSession(user.uid));
    }

    /** username and password; an sms code, when sent, must also be the last login code (code_type 3). */
    private Object login(Exchange ex) {
        String username = ex.required("username");
        Cloud.User user = cloud.userByName(username);
        if (!user.password.equals(ex.string("password"))) {
            throw new CloudError(CloudError.WRONG_PASSWORD, "wrong password");
        }
        String sms = ex.string("sms");
        if (sms != null) {
            cloud.checkAuthCode(username, 3, sms, true);
        }
        return authorization(cloud.newSession(user.uid));
    }

    /** The app sends the refresh token as its bearer here; the old pair stops working. */
    private Object refreshToken(Exchange ex) {
        String token = ex.bearer();
        long now = System.currentTimeMillis();
        for (Cloud.Session s : cloud.sessions) {
            if (s.refreshToken.equals(token) && s.refreshUntil > now) {
                cloud.sessions.remove(s);
                return authorization(cloud.newSession(s.uid));
            }
        }
        throw new CloudError(CloudError.TOKEN_INVALID, "refresh token invalid or expired");
    }

    private Object modifyUser(Exchange ex) {
        Cloud.User user = ex.user();
        String nickname = ex.formFields().get("nickname");
        if (nickname != null && !nickname.isEmpty()) {
            user.nickname = nickname;
        }
        String image = ex.formFileName("image");
        if (image != null) {
            user.icon = "http://" + ex.headers.get("host") + "/static/avatar/" + user.uid + "/" + cloud.nextId() + "_" + image;
        }
        return userInfo(user);
    }

    private Object logout(Exchange ex) {
        ex.user();
        String token = ex.bearer();
        cloud.sessions.removeIf(s -> s.accessToken.equals(token));
        return null;
    }

    /** With auth_code (code_type 2) for a forgotten password, else with password_old. */
    private Object resetPassword(Exchange ex) {
        Cloud.User user = cloud.userByName(ex.required("username"));
        String password = ex.required("password");
        String authCode = ex.string("auth_code");
        if (authCode != null) {
            cloud.checkAuthCode(user.username, 2, authCode, true);
        } else if (!user.password.equals(ex.string("password_old"))) {
            throw new CloudError(CloudError.WRONG_PASSWORD, "wrong old password");
        }
        cloud.changePassword(user.username, password);
        return null;
    }

    /** Needs the code sent with code_type 4; the account, its houses and sessions go. */
    private Object deleteUser(Exchange ex) {
        Cloud.User user = ex.user();
        cloud.checkAuthCode(user.username, 4, ex.query.get("auth_code"), true);
        for (Cloud.House house : new java.util.ArrayList<>(cloud.houses.values())) {
            if (house.ownerUid.equals(user.uid)) {
                cloud.removeHouse(house);
            } else {
                house.members.remove(user.uid);
            }
        }
        cloud.sessions.removeIf(s -> s.uid.equals(user.uid));
        cloud.usersByName.remove(user.username);
        return null;
    }

    private static Map<String, Object> authorization(Cloud.Session session) {
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("id", session.uid);
        auth.put("uid", session.uid);
        auth.put("access_token", session.accessToken);
        auth.put("refresh_token", session.refreshToken);
        auth.put("expire_period", String.valueOf(Cloud.EXPIRE_PERIOD_DAYS));
        return auth;
    }

    static Map<String, Object> userInfo(Cloud.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("username", user.username);
        info.put("nickname", user.nickname);
        info.put("icon", user.icon);
        info.put("mobile", user.username.contains("@") ? "" : user.username);
        info.put("email", user.username.contains("@") ? user.username : "");
        return info;
    }

    /** WCloudUserShareAndAcceptPlus: devices I share (by device id) and devices shared with me (by owner uid). */
    private Object sharesAndAccepts(Exchange ex) {
        Cloud.User user = ex.user();
        Map<String, Object> shared = new LinkedHashMap<>();
        Map<String, Object> accept = new LinkedHashMap<>();
        for (Map.Entry<String, java.util.List<String>> e : cloud.shares.entrySet()) {
            Cloud.Device d = cloud.devices.get(e.getKey());
            if (d == null || e.getValue().isEmpty()) continue;
            if (d.ownerUid.equals(user.uid)) {
                java.util.List<Object> users = new java.util.ArrayList<>();
                for (String uid : e.getValue()) {
                    users.add(userInfo(cloud.userByUid(uid)));
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("device_id", d.deviceId);
                info.put("device_type", d.productKey);
                info.put("name", d.name);
                info.put("icon", d.icon);
                info.put("owner_house_id", d.houseId);
                info.put("shared_user_list", users);
                shared.put(d.deviceId, info);
            } else if (e.getValue().contains(user.uid)) {
                Cloud.User owner = cloud.userByUid(d.ownerUid);
                @SuppressWarnings("unchecked")
                Map<String, Object> from = (Map<String, Object>) accept.computeIfAbsent(owner.uid, k -> new LinkedHashMap<>());
                from.put("uid", owner.uid);
                from.put("nickname", owner.nickname);
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("device_id", d.deviceId);
                device.put("name", d.name);
                device.put("icon", d.icon);
                @SuppressWarnings("unchecked")
                java.util.List<Object> list = (java.util.List<Object>) from.computeIfAbsent("device_list", k -> new java.util.ArrayList<>());
                list.add(device);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shared", shared);
        data.put("accept", accept);
        return data;
    }

    /** PUT /api/v1/share/user without house_id (HouseApi hands it here): the device owner removes username from a share. */
    static Object removeShareUser(Cloud cloud, Exchange ex) {
        Cloud.User user = ex.user();
        Cloud.Device d = cloud.deviceOf(user, ex.required("device_id"));
        if (!d.ownerUid.equals(user.uid)) {
            throw new CloudError(CloudError.DEVICE_NOT_FOUND, "not the owner of this device");
        }
        Cloud.User member = cloud.userByName(ex.required("username"));
        if (!cloud.shares.getOrDefault(d.deviceId, new java.util.ArrayList<>()).remove(member.uid)) {
            throw new CloudError(CloudError.BAD_PARAMETER, "not shared with this account");
        }
        return null;
    }

    /** Google App Flip: a code for client_id that the voice platform trades for the signed-in account; the account counts as linked. */
    private Object tripleAuthCode(Exchange ex) {
        Cloud.User user = ex.user();
        if (!user.uid.equals(ex.required("uid"))) {
            throw new CloudError(CloudError.TOKEN_INVALID, "uid does not match the token");
        }
        String code = java.util.UUID.randomUUID().toString().replace("-", "");
        cloud.tripleCodes.put(ex.required("client_id") + "/" + user.uid, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auth_code", code);
        return data;
    }
}
