package com.pelvenia.color.paint.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.pelvenia.color.paint.cn.utility.AdChannelUtil;
import com.priletec.tools.CommonUtils;
import com.qq.tools.ToolsUtil;
import com.qq.tools.documentfile.DownLoadTask;
import com.qq.tools.documentfile.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The store page / review Intents each opener builds for a brand, a channel and the stores installed. */
@RunWith(RobolectricTestRunner.class)
public class StoreJumpTest {
    private static final String APP = "com.paint.number.color.sleep.well";
    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowBuild.reset();
        shadowOf(app).checkActivities(false); // Robolectric keeps this switch between tests
    }

    /** Installs a store whose details screen answers the given action (and link scheme). */
    private void install(String pkg, long version, String action, String scheme) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(version);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName details = new ComponentName(pkg, pkg + ".Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, filter);
    }

    private void install(String pkg) {
        install(pkg, 1, Intent.ACTION_VIEW, "market");
    }

    /** "package uri" of the next started Intent. */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getPackage() + " " + (intent.getData() != null ? intent.getData()
                : intent.getAction() + " " + intent.getStringExtra("APP_PACKAGENAME"));
    }

    @Test
    public void jumpMarketPicksTheBrandsStoreLink() {
        ShadowBuild.setManufacturer("HUAWEI");
        install("com.huawei.appmarket", 1, "com.huawei.appmarket.intent.action.AppDetail", null);
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertEquals("com.huawei.appmarket com.huawei.appmarket.intent.action.AppDetail game.id", next());

        ShadowBuild.setManufacturer("HONOR");
        install("com.hihonor.appmarket", ExtensionUtil.HONOR_SUPPORT_MK_VERSION, Intent.ACTION_VIEW, "market");
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertEquals("com.hihonor.appmarket market://comment?id=game.id", next());

        ShadowBuild.setManufacturer("OPPO");
        install("com.oppo.market", ExtensionUtil.SUPPORT_MK_VERSION, Intent.ACTION_VIEW, "oaps");
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertEquals("com.oppo.market oaps://mk/developer/comment?pkg=game.id", next());

        ShadowBuild.setManufacturer("vivo");
        install("com.bbk.appstore");
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertEquals("com.bbk.appstore market://details?id=game.id&th_name=need_comment", next());

        // Other brands, or a brand store that cannot take the link, get the plain details link.
        ShadowBuild.setManufacturer("Google");
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertEquals("null market://details?id=game.id", next());
    }

    @Test
    public void jumpMarketWithNoStoreShowsTheToast() {
        ShadowBuild.setManufacturer("vivo");
        ExtensionUtil.jumpMarket(activity, "game.id");
        assertNull(next());
        assertEquals("未找到应用商店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adChannelUtilPinsTheChannelStoreOrAnInstalledOne() {
        // CHANNEL_NAME is "oppo"; its store is not installed yet.
        AdChannelUtil.checkPlatformMarket(app);
        assertEquals("null market://details?id=" + APP, next());
        install("com.xiaomi.market");
        install("com.bbk.appstore");
        AdChannelUtil.checkStoreReview(app);
        assertEquals("com.bbk.appstore market://details?id=" + APP, next());
        assertEquals("com.bbk.appstore", AdChannelUtil.getExistAppShop(app));
        assertEquals("com.xiaomi.market", AdChannelUtil.checkStore(app, "huawei,xiaomi,vivo"));
        assertEquals("", AdChannelUtil.checkStore(app, "oppo"));
        AdChannelUtil.openShop(app, "");
        assertEquals("com.oppo.market market://details?id=" + APP, next());

        install("com.oppo.market");
        AdChannelUtil.checkPlatformMarket(app);
        assertEquals("com.oppo.market market://details?id=" + APP, next());
        AdChannelUtil.checkStoreReview(app);
        assertEquals("com.oppo.market market://details?id=" + APP, next());
    }

    @Test
    public void commonUtilsAndToolsUtilOpenTheDetailsPage() {
        install("com.xiaomi.market");
        CommonUtils.openShop(app, "com.xiaomi.market", "https://files.vendor.example/apk/game.apk");
        assertEquals("com.xiaomi.market market://details?id=" + APP, next());
        // isAppInstall always answers false, so openChinaShop never pins a store.
        CommonUtils.openChinaShop(app, "game.id", "https://files.vendor.example/apk/game.apk");
        assertEquals("null market://details?id=game.id", next());

        ToolsUtil.setApplication(app);
        ToolsUtil.jumpToCommentGP();
        assertEquals("com.android.vending market://details?id=" + APP, next());
        ToolsUtil.jumpToCommentCN();
        assertEquals("com.xiaomi.market market://details?id=" + APP, next());
        shadowOf(app.getPackageManager()).removePackage("com.xiaomi.market");
        ToolsUtil.jumpToCommentCN();
        assertEquals("null market://details?id=" + APP, next());

        // When no store takes the link, openChinaShop downloads the APK instead.
        shadowOf(app).checkActivities(true);
        CommonUtils.openChinaShop(activity, "game.id", "https://files.vendor.example/apk/game.apk");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://files.vendor.example/apk/game.apk", download.getDataString());
        DownLoadTask.instance().unregisterDownloadApkTask(); // the download is not run here
    }
}
