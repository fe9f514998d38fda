package com.qq.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;


/** Device and app info the SDK reports, read from this app and device. */
@RunWith(RobolectricTestRunner.class)
public class ToolsUtilTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void deviceAndAppInfoAnswerFromTheManifestAndTheDevice() throws Exception {
        assertEquals("oppo", ToolsUtil.getChannelName());
        assertEquals("", ToolsUtil.getSubChannelName());
        assertEquals("phone", ToolsUtil.isTablet());
        assertEquals("unknown", ToolsUtil.getNetworkOperatorName()); // no SIM

        // A "channel#sub" manifest value is split in two.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_NAME", "huawei#store2");
        assertEquals("huawei", ToolsUtil.getChannelName());
        assertEquals("store2", ToolsUtil.getSubChannelName());
        // With nothing after the "#", the sub-channel is empty.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_NAME", "huawei#");
        assertEquals("", ToolsUtil.getSubChannelName());

        // The mobile network's generation comes from its subtype, roaming or not.
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        for (int[] subtype : new int[][] {{TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_HSPA, 3}}) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, subtype[0], true, NetworkInfo.State.CONNECTED));
            assertEquals(subtype[1] + "G", ToolsUtil.getAPNType());
        }
    }
}
