/*
 * Two one-way encoders for save files. encrypt turns text into padded AES ciphertext and returns
 * it as single-line Base64; encode returns the Base64 of raw bytes, still as bytes.
 */
package com.gartenix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The save files' format: user data is AES-encrypted with the request's key, PB data is only
 * Base64-encoded. There is no decrypt here; the game reads the files back itself.
 */
public class CryptoUtil {
    /**
     * AES keyed by the key's UTF-8 bytes (16, 24 or 32 of them), as Base64 text. Any other key
     * throws.
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 padding rounds up to whole 16-byte blocks: 10 bytes of text give 16 bytes of
        // ciphertext, and exactly 16 give 32.
        byte[] en = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(en, Base64.NO_WRAP);
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
