package com.qq.ads.utils;

import android.text.TextUtils;

import com.qq.tools.ToolsUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * SHA-256 signing, request tokens, and the network lists used by the WindMill waterfall filters.
 */
public class SHAUtil {

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    public static String getSHA256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh token for one ad request: the SHA-256 of the seed (the user's open id), the time and
     * a random UUID, so no two requests share one.
     */
    public static String getRandomStr(String seed) {
        return getSHA256(seed + ":" + System.currentTimeMillis() + ":" + UUID.randomUUID());
    }

    /**
     * Adds to list the WindMill channel ids of the network named code (e.g. "pangle" adds "13"
     * and "22", "gdt" adds "16"), using the same id-to-name table as ToolsUtil. A code that is
     * itself a channel id is added as it is. Ids already in the list are not added twice.
     */
    public static void setAdsNetwork(List<String> list, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String name = code.trim();
        if (TextUtils.isDigitsOnly(name)) {
            addOnce(list, name);
            return;
        }
        for (int id = 0; id < 100; id++) {
            if (ToolsUtil.getNetworkNameFromId(id).equalsIgnoreCase(name)) {
                addOnce(list, String.valueOf(id));
            }
        }
    }

    /**
     * Adds the network name (trimmed, lower case) to list once.
     */
    public static void setAdCloseNetworkName(List<String> list, String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return;
        }
        addOnce(list, name.trim().toLowerCase(Locale.ROOT));
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }
}
