package com.qq.control.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.BannerAdStateListener;
import com.qq.control.QQSDKAds;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Banner through the facade the game calls. */
@RunWith(RobolectricTestRunner.class)
public class BannerWrapperTest {
    private final QQSDKAds ads = QQSDKAds.instance();
    private final List<String> seen = new ArrayList<>();
    private final BannerAdStateListener listener = new BannerAdStateListener() {
        @Override
        public void onLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onLoadFailed(String msg) {
            seen.add("load failed");
        }

        @Override
        public void onOpen(String adInfo) {
            seen.add(adInfo.contains("\"scenes\":\"home\"") ? "open" : adInfo);
        }

        @Override
        public void onClick() {
            seen.add("click");
        }

        @Override
        public void onClose() {
            seen.add("close");
        }
    };
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        activity = AdsTestHost.startAds();
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void aBannerInTheGamesContainerOpensIsTappedClosedAndHidden() {
        FrameLayout root = new FrameLayout(activity);
        content.addView(root);
        WMBannerView.failNextLoad = new WindMillError(40001, "no fill");
        ads.showBanner(activity, root, listener, "home");
        ShadowLooper.idleMainLooper();
        ViewGroup banner = (ViewGroup) root.getChildAt(0);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        // The failed request was made again.
        assertEquals(Arrays.asList("loaded", "open", "click", "close"), seen);

        ads.hideBanner();
        assertNull(root.getParent());
    }

    @Test
    public void theGamesTopBannerGetsALayerOfItsOwnThatHideRemoves() {
        int views = content.getChildCount();
        ads.showBanner(activity, true);
        ShadowLooper.idleMainLooper();
        FrameLayout layer = (FrameLayout) content.getChildAt(views);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) layer.getLayoutParams()).gravity);
        assertTrue(layer.getChildAt(0) instanceof WMBannerView);

        ads.hideBanner();
        assertEquals(views, content.getChildCount());
    }
}
