/*
 * Encrypts bytes with the TEA block cipher. Four 32-bit key words come from the key's UTF-8 bytes,
 * and each 8-byte block is enciphered on its own with the same key, without chaining.
 */
package com.lanmenex.smartlife.common.utils.hifen;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * TEA 加密 (32 轮, 大端): 16 字节密钥, 数据按 8 字节分组, 不足补 0
 */
public class TeaEncryptor {

    private static final int DELTA = 0x9E3779B9;
    private static final int ROUNDS = 32;

    public static byte[] encrypt(byte[] data, String key) {
        // The key must encode to at least 16 UTF-8 bytes, or wrap throws
        // IndexOutOfBoundsException. Any bytes after the 16th are ignored.
        ByteBuffer keyBuffer = ByteBuffer.wrap(key.getBytes(StandardCharsets.UTF_8), 0, 16);
        int[] k = {keyBuffer.getInt(), keyBuffer.getInt(), keyBuffer.getInt(), keyBuffer.getInt()};
        // Rounds up to a multiple of 8; for example, 13 bytes gives 16, and the freshly allocated
        // buffer supplies the zero padding. Empty input gives an empty result.
        int length = (data.length + 7) / 8 * 8;
        ByteBuffer in = ByteBuffer.allocate(length).put(data);
        in.position(0);
        ByteBuffer out = ByteBuffer.allocate(length);
        while (in.hasRemaining()) {
            int v0 = in.getInt();
            int v1 = in.getInt();
            int sum = 0;
            for (int i = 0; i < ROUNDS; i++) {
                // sum advances by DELTA each round, and int overflow wraps around as the cipher
                // expects.
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            out.putInt(v0).putInt(v1);
        }
        return out.array();
    }
}
