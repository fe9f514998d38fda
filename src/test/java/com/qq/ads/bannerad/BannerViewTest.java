package com.qq.ads.bannerad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.BannerAdListener;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner control the game puts in its layouts loads a WindMill banner into itself. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void aFailedLoadIsReportedAndTheNextBannerShowsInsideTheControlWithItsEvents() throws Exception {
        Activity activity = AdsTestHost.startAds();
        BannerView view = new BannerView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        List<String> seen = new ArrayList<>();
        view.setBannerListener(new BannerAdListener() {
            @Override
            public void onLoaded() {
                seen.add("loaded");
            }

            @Override
            public void onFailed(String msg) {
                seen.add("failed " + msg);
            }

            @Override
            public void onError(String code, String msg) {
                seen.add(code + " " + msg);
            }

            @Override
            public void onImpression(LtvBean ltvBean) {
                seen.add("impression " + ltvBean.getAdType());
            }

            @Override
            public void onAdUserLtv(LtvBean ltvBean) {
            }

            @Override
            public void onClick() {
                seen.add("click");
            }

            @Override
            public void onClose() {
                seen.add("close");
            }
        });

        WMBannerView.failNextLoad = new WindMillError(40001, "no fill");
        view.loadBanner(activity, "banner-id");
        ShadowLooper.idleMainLooper();
        view.loadBanner(activity, "banner-id");
        ShadowLooper.idleMainLooper();
        WMBannerView banner = (WMBannerView) view.getChildAt(0);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();

        assertEquals(Arrays.asList("error code = 40001 no fill", "loaded", "impression banner", "click", "close"), seen);
    }
}
