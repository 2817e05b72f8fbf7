/*
 * Encrypts and decrypts byte payloads with AES in CBC mode. encrypt puts a fresh random IV in
 * front of the ciphertext and decrypt takes it off again, so both sides need only the same key
 * string.
 */
package com.selleto.android;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC payloads keyed by the dev key (first 16 bytes of its SHA-256); the 16-byte IV leads the
 * data.
 */
public final class PayloadCipher {

    private static final int IV_LENGTH = 16;

    private PayloadCipher() {
    }

    public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        // Copies the IV into a buffer sized for IV plus body and leaves the tail for the body; for
        // example, a 16-byte IV and a 32-byte body give a 48-byte result.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, String key) throws GeneralSecurityException {
        // A payload shorter than 16 bytes cannot even hold the IV, so it is refused before any
        // cipher is built.
        if (data.length < IV_LENGTH) throw new GeneralSecurityException("Payload too short");
        return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH))
                .doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // The key string is hashed and the digest cut to 16 bytes, so any key length gives an
        // AES-128 key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
