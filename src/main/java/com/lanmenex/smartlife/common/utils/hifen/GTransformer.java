/*
 * Formats bytes as uppercase two-digit hex separated by single spaces. A null array gives an empty
 * string.
 */
package com.lanmenex.smartlife.common.utils.hifen;

/**
 * 字节转换
 */
public class GTransformer {

    /**
     * 如 {0x0A, 0xFF} -> "0A FF"
     */
    public static String bytes2HexStringWithWhitespace(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (builder.length() > 0) builder.append(' ');
            // Masking with 0xFF stops sign extension, so the byte -1 prints as FF.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
