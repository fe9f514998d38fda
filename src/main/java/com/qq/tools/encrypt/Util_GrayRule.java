package com.qq.tools.encrypt;

import com.qq.tools.ToolsUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.CRC32;

/**
 * Gray-release buckets: maps a user to a number 0..99 that AB grouping and report sampling
 * compare against percentage ranges. The same input always gives the same bucket.
 */
public class Util_GrayRule {

    /**
     * The user's bucket 0..99, from a hash of the distinct id.
     */
    public static int getEndNumber(String distinctId) {
        return bucket(distinctId == null ? "" : distinctId);
    }

    /**
     * The bucket 0..99 for one experiment.
     *
     * @param random 1 = draw the bucket at random (the group is stored by the caller, so the draw
     *               happens once per user); otherwise the bucket is a hash of the user's distinct
     *               id and the experiment
     * @param name   experiment (type 0) or group-layer (type 1) name
     * @param type   1 when the bucket is taken inside a group layer, which also salts the hash with
     *               the layer's pin so that layers split users independently
     * @param pin    the group layer's id (type 1 only)
     */
    public static int getRuleId(int random, String name, int type, long pin) {
        if (random == 1) {
            return ThreadLocalRandom.current().nextInt(100);
        }
        String key = ToolsUtil.getDistinctid() + "_" + name;
        if (type == 1) {
            key = key + "_" + pin;
        }
        return bucket(key);
    }

    private static int bucket(String key) {
        CRC32 crc32 = new CRC32();
        crc32.update(key.getBytes(StandardCharsets.UTF_8));
        return (int) (crc32.getValue() % 100);
    }
}
