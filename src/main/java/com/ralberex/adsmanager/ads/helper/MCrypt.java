package com.ralberex.adsmanager.ads.helper;

import com.ralberex.adsmanager.R;
import com.ralberex.adsmanager.ads.InitServer;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of the package name sent as cat_ext. Key and IV (16 characters each) are the
 * settings mcrypt_key and mcrypt_iv; without the application context encrypt throws.
 */
public class MCrypt {

    public byte[] encrypt(String text) throws Exception {
        // The key and IV are the UTF-8 bytes of the settings. AES needs a 16, 24 or 32 byte key
        // and a 16 byte IV, or init throws.
        String key = InitServer.mInstance.getString(R.string.mcrypt_key);
        String iv = InitServer.mInstance.getString(R.string.mcrypt_iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // PKCS5 pads to whole 16-byte blocks. A 20-byte name gives 32 bytes, which is 64 hex
        // characters.
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) return null;
        StringBuilder hex = new StringBuilder();
        // Two lowercase hex digits per byte. An empty array gives "".
        for (byte b : data) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
