/*
 * Builds request signatures. signByFormBody merges form fields and extra sign parameters into one
 * key-sorted map and joins it as text. It then hands that text to hmacSha256, which keys the hash
 * with the app secret read from WCloudSessionManager on every call.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;

/**
 * 请求签名：参数按 key 排序后拼成 k1=v1&k2=v2，以 appSecret 为密钥做 HmacSHA256，结果为小写十六进制
 */
public class CodeMachine {

    public static String signByFormBody(FormBody formBody, Map<String, Object> signMap) {
        // TreeMap keeps keys in case-sensitive String order, so "B" sorts before "a".
        Map<String, String> params = new TreeMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                // name and value return decoded text, not the URL-encoded form.
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        if (signMap != null) {
            for (Map.Entry<String, Object> entry : signMap.entrySet()) {
                // These entries are applied after the form fields, so a signMap key replaces a
                // form field of the same name; a null value becomes the text "null".
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Example: form field a=1 plus signMap entry b=2 give "a=1&b=2".
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return hmacSha256(WCloudSessionManager.sharedInstance().systemSettings.appSecret, content.toString());
    }

    public static String hmacSha256(String secret, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
            byte[] bytes = mac.doFinal(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0..255, so each byte becomes exactly two digits: -1 gives "ff" and
                // 10 gives "0a"; the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
