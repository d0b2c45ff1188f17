/*
 * Builds the command frames that fetch a token and send the two authentication commands; in those
 * commands the device's token keys an HMAC over the MAC, the random code and the product key. The
 * binding and bound frames differ only in their command byte.
 */
package com.talsarex.ble.protocol.maiyuan;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单蓝牙灯的认证指令。帧格式 [命令(1), 长度(1), JSON]；设备回复同样两字节头加 JSON
 * （{"rand_code","token","device_id"} 或 {"err_code"}）。
 * 认证码 = HMAC-SHA256(token, mac + rand_code + product_key) 的十六进制。
 */
public class LightPdu {
    public static final byte CMD_GET_TOKEN = 0x20;
    /**
     * 首次绑定（设备刚下发 token）
     */
    public static final byte CMD_BINDING_AUTH = 0x21;
    /**
     * 已绑定设备（使用保存的 token）
     */
    public static final byte CMD_BOUND_AUTH = 0x22;

    public byte[] getToken() {
        // The payload is the empty object "{}", so the frame is 0x20, 2, then those two
        // characters.
        return pack(CMD_GET_TOKEN, new JSONObject());
    }

    public byte[] sendBindingAuthCode(String mac, long randCode, byte[] token, String productKey) {
        return pack(CMD_BINDING_AUTH, authJson(mac, randCode, token, productKey));
    }

    public byte[] sendBoundAuthCode(String mac, long randCode, byte[] token, String productKey) {
        return pack(CMD_BOUND_AUTH, authJson(mac, randCode, token, productKey));
    }

    public static String authCode(String mac, long randCode, byte[] token, String productKey) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            // A null or empty token is replaced with a one-byte key, because SecretKeySpec rejects
            // an empty key array.
            hmac.init(new SecretKeySpec(token == null || token.length == 0 ? new byte[1] : token, "HmacSHA256"));
            // randCode is appended in decimal: mac "AA:BB", randCode 12 and productKey "pk" give
            // the message "AA:BB12pk".
            byte[] code = hmac.doFinal((mac + randCode + productKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the 32-byte digest becomes a
            // 64-character string.
            for (byte b : code) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject authJson(String mac, long randCode, byte[] token, String productKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth_code", authCode(mac, randCode, token, productKey));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static byte[] pack(byte cmd, JSONObject json) {
        byte[] payload = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[payload.length + 2];
        frame[0] = cmd;
        // A single byte holds the payload size, for example 2 for "{}"; an auth payload
        // {"auth_code":"…"} with 64 hex characters is 80 bytes.
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return frame;
    }
}
