// Stand-in for the Android_CN_OAID library (vendor device-id services; not served here): a device with no OAID service.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * No vendor id service (MSA, HMS, ...) exists here, so OAID is never supported and every lookup
 * ends in onOAIDGetError.
 */
public final class DeviceID {
    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) return;
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
