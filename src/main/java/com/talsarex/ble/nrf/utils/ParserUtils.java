/*
 * Formats byte arrays as uppercase hex for logging; for example {0x0A, (byte) 0xFF} becomes "(0x)
 * 0A-FF".
 */
package com.talsarex.ble.nrf.utils;

public class ParserUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 以 "(0x) AA-BB-CC" 形式输出字节数组，空数组输出空串
     */
    public static String parse(final byte[] data) {
        if (data == null || data.length == 0) return "";
        StringBuilder sb = new StringBuilder("(0x) ");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append('-');
            // Masking with 0x0F after the shift drops the sign-extended bits, so a negative byte
            // such as 0xFF still prints as FF.
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
