package com.pelvenia.color.paint.cn.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void pinduoduoReportsAreNoOpsWithoutItsSdk() {
        PddHelper.getInstance().reportRegisterEvent("wechat", true);
        PddHelper.getInstance().checkPddExist(app, true);
        PddHelper.getInstance().reportRegisterEvent("wechat", true);
        PddHelper.getInstance().reportPurchaseEvent("order-1", 600, true);
    }

    @Test
    public void storedFlagsKeepTheirDefaultsAndRules() {
        assertFalse(SPFUtils.getIsOpenPer(app));
        assertTrue(SPFUtils.getHuaweiPermission(app));
        assertEquals(-1, SPFUtils.getQueryAllPackages(app));
        assertEquals(0, SPFUtils.getFinshTemplateNum(app));

        SPFUtils.setIsOpenPer(app);
        assertTrue(SPFUtils.getIsOpenPer(app));
        SPFUtils.setIsOpenPer(app);
        assertFalse("the setter flips the flag", SPFUtils.getIsOpenPer(app));

        // Any context reaches the same file.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SPFUtils.setHuaweiPermission(activity, false);
        SPFUtils.setOppoHasAdjust(activity, true);
        SPFUtils.setFinshTemplateNum(activity, 7);
        assertFalse(SPFUtils.getHuaweiPermission(app));
        assertTrue(SPFUtils.getOppoHasAdjust(app));
        assertEquals(7, app.getSharedPreferences("USER_PROPERTY_FILE", 0).getInt("finishTemplateNum", 0));
    }
}
