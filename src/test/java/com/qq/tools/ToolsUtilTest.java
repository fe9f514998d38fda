package com.qq.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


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
    }
}
