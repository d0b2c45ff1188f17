package com.talsarex.ble.mesh.base.util;

import java.nio.charset.Charset;

/**
 * String 工具類
 *
 */

public final class Strings {

    /**
     * Static helpers only; never instantiated.
     */
    private Strings() {
    }

    /**
     * 截取string为byte值，不够补0
     * @param str str
     * @param maxLength byte value digits
     * @return byte value
     */
    public static byte[] stringToBytes(String str, int maxLength) {

        // A maxLength of zero or less means no fixed size: the plain encoded bytes are returned.
        // str must not be null.
        if (maxLength <= 0) {
            return str.getBytes(Charset.defaultCharset());
        }
        // Short input is zero-padded to maxLength and long input is cut. The cut can split a
        // multi-byte character.
        byte[] returnArray = new byte[maxLength];
        byte[] bytes = str.getBytes(Charset.defaultCharset());
        if (bytes.length <= maxLength) {
            System.arraycopy(bytes, 0, returnArray, 0, bytes.length);
        } else {
            System.arraycopy(bytes, 0, returnArray, 0, maxLength);
        }
        return returnArray;
    }

    /**
     * string转bytes
     * @param str str
     * @return byte value
     */
    public static byte[] stringToBytes(String str) {
        return stringToBytes(str, 0);
    }

    /**
     * bytes转String
     * @param bytes bytes
     * @return String
     */
    public static String bytesToString(byte[] bytes) {
        // Null or empty input gives null, not "".
        String result = null;
        if (bytes != null && bytes.length > 0) {
            // trim() also strips the zero padding that stringToBytes adds.
            result = new String(bytes, Charset.defaultCharset()).trim();
        }
        return result;
    }

    /**
     * if String is empty or null
     *
     * @param str string to check
     * @return true or false
     */
    public static boolean isEmpty(String str) {
        // A whitespace-only string counts as empty.
        return str == null || str.trim().isEmpty();
    }

}
