package com.pelvenia.color.paint.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;
import com.qq.tools.savedata.Util_CommPrefers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    private PopupWindow consentPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void firstLaunchAllowStoresConsentStartsTheSdkAndOpensUnity() {
        SplashActivity splash = launch();
        PopupWindow consent = consentPopup();
        assertTrue(consent.isShowing());

        consent.getContentView().findViewById(R.id.btn_allow).performClick();

        assertTrue(SPFUtils.getShowPermission(app));
        // initSdk ran QQSDKInit.init, which seeds the A/B config from the bundled raw file.
        assertFalse(Util_CommPrefers.getAbPicData().isEmpty());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectFinishesWithoutConsent() {
        SplashActivity splash = launch();
        consentPopup().getContentView().findViewById(R.id.tv_reject).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(SPFUtils.getShowPermission(app));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentRememberedGoesStraightToUnity() {
        SPFUtils.setShowPermission(app, true);
        SplashActivity splash = launch();

        assertNull(consentPopup());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
    }
}
