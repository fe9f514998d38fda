// Stand-in for the Android_CN_OAID library (vendor device-id services; not served here): plain holder of the registered application.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

/** Keeps the registered application; with no id service here, no lookup needs more from it. */
public final class DeviceIdentifier {
    private static Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }
}
