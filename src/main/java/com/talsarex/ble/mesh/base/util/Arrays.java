package com.talsarex.ble.mesh.base.util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 *  Array 工具類
 */
public final class Arrays {

    /**
     * Static helpers only; never instantiated.
     */
    private Arrays() {
    }

    public static final char[] HEX_BASIC = "0123456789ABCDEF".toCharArray();

    /**
     * reverse
     * @param buffer Array
     * @return Array
     */
    public static byte[] reverse(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        int i = 0;
        int length = buffer.length;
        byte[] dest = new byte[length];
        while (--length >= 0) {
            dest[length] = buffer[i];
            i++;
        }
        return dest;
    }

    /**
     * reverse
     * @param array    Array
     * @param start  start
     * @param end end
     */
    public static byte[] reverse(byte[] array, int start, int end){
        // Swaps in place between start and end, both inclusive, and returns the same array.
        // Example: {1,2,3,4} with 1..2 gives {1,3,2,4}.
        while (start < end){
            byte temp = array[end];
            array[end] = array[start];
            array[start] = temp;
            start++;
            end--;
        }
        return array;
    }

    /**
     * int to byte
     * @param intServer int
     * @return byte
     */
    public static byte[] int2Byte(long intServer) { // int to byte[]
        // Big-endian, and only the low 32 bits of the long are kept. Example: 0x0102030405 gives
        // {0x02,0x03,0x04,0x05}.
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (intServer >> (3 - i) * 8 & 0xff);
        }
        return b;
    }

    /**
     * Check whether the array is equal
     * @param lArray Array
     * @param rArray Array
     * @return isEquals
     */
    public static boolean equals(byte[] lArray, byte[] rArray) {
        // Two nulls count as equal; one null does not.
        if (lArray == rArray) {
            return true;
        }
        if (lArray == null || rArray == null) {
            return false;
        }
        if (lArray.length != rArray.length) {
            return false;
        }
        for (int i = 0; i < lArray.length; i++) {
            if (lArray[i] != rArray[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * to String content
     * @param array   Array
     * @return String content
     */
    public static String bytesToString(byte[] array) {
        if (array == null) {
            return "null";
        }
        if (array.length == 0) {
            return "[]";
        }
        // Six chars per element is only a capacity guess; the builder grows if needed.
        StringBuilder sb = new StringBuilder(array.length * 6);
        sb.append('[');
        sb.append(array[0]);

        for (int i = 1; i < array.length; i++) {
            sb.append(", ");
            sb.append(array[i]);

        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Array to String
     * @param array       Array
     * @param charsetName encoded format
     * @return String
     */
    public static String bytesToString(byte[] array, String charsetName) throws UnsupportedEncodingException {
        return new String(array, charsetName);
    }

    /**
     * to Hex String
     * @param byteArray Array
     * @return Hex String
     */
    public static String bytesToHexString(byte[] byteArray) {
        return bytesToHexString(byteArray, "");
    }

    /**
     *  to Hex String
     * @param byteArray      Array
     * @param byteSeparators separate symbol
     * @return Hex String
     */
    public static String bytesToHexString(byte[] byteArray, String byteSeparators) {
        // Null and empty input both give "", never null.
        if (byteArray == null || byteArray.length == 0) {
            return "";
        }
        boolean flag = byteSeparators == null || byteSeparators.length() == 0;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < byteArray.length; j++) {
            // The mask makes negative bytes unsigned before the nibbles are split. Example:
            // {0x0A,(byte)0xFF} with ":" gives "0A:FF".
            int v = byteArray[j] & 0xFF;

            if (j != 0 && !flag) {
                sb.append(byteSeparators);
            }
            sb.append(HEX_BASIC[v >>> 4]);
            sb.append(HEX_BASIC[v & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * convert with hex string to byte array
     *
     * @param hexString hex string with even length String
     * @return bytes
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Generate random Array
     * @param byteLength length
     * @return random Array
     */
    public static byte[] generateRandom(int byteLength) {
        // A negative length throws NegativeArraySizeException.
        byte[] buffer = new byte[byteLength];
        SecureRandom random = new SecureRandom();
        random.nextBytes(buffer);
        return buffer;
    }
}
