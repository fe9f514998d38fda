package com.qq.control.adsmanager;

import static org.junit.Assert.assertEquals;

import com.qq.control.AdsTestHost;
import com.qq.tools.ToolsUtil;
import com.qq.tools.encrypt.Util_GrayRule;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad events are sampled by the user's bucket against sdk_ads_report. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @After
    public void tearDown() throws Exception {
        AdsTestHost.remote("sdk_ads_report", null);
    }

    @Test
    public void onlyUsersBelowSdkAdsReportSendAdEvents() throws Exception {
        AdsTestHost.startAds();
        int bucket = Util_GrayRule.getEndNumber(ToolsUtil.getDistinctid());
        AdsTestHost.remote("sdk_ads_report", String.valueOf(bucket));
        AdsManager.instance().baseReport("task", "sampled_out", true, "[]");
        AdsTestHost.remote("sdk_ads_report", String.valueOf(bucket + 1));
        AdsManager.instance().baseReport("click", "sampled_in", true, "[]");

        // Events go out in call order, so the second one's arrival means the first was not sent.
        assertEquals(1, AdsTestHost.analytics("app_click_ad_content__sampled_in", "").size());
        int sampledOut = 0;
        for (LocalServer.Request request : LocalServer.requests("/sync")) {
            sampledOut += request.body.contains("sampled_out") ? 1 : 0;
        }
        assertEquals(0, sampledOut);
    }
}
