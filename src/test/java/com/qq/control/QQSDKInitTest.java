package com.qq.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQSDKInitTest {

    @Test
    public void initOnTheShippedConfigLeavesTheAbStateReadyFromTheSeed() {
        Application app = ApplicationProvider.getApplicationContext();
        QQSDKInit.instance().init(app);

        // Before the remote config arrives, reads come from the bundled seed.
        assertEquals("100", QQSDKInit.instance().getRemoteValue("sdk_ads_report"));
        String group = QQSDKInit.instance().getAB("sdk_reward_loop_interval");
        assertTrue(group, List.of("a", "b").contains(group));
    }
}
