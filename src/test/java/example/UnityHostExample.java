package example;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import androidx.core.content.FileProvider;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.pelvenia.color.paint.cn.ExtensionUtil;
import com.pelvenia.color.paint.cn.SystemBarUtils;
import com.pelvenia.color.paint.cn.douyinapi.DouYinEntryActivity;
import com.pelvenia.color.paint.cn.thirdparty.PddHelper;
import com.pelvenia.color.paint.cn.utility.AdChannelUtil;
import com.pelvenia.color.paint.cn.utility.PowerNet;
import com.pelvenia.color.paint.cn.utility.WhiteListManager;
import com.priletec.tools.CommonUtils;
import com.qq.tools.documentfile.DownloadService;
import com.qq.tools.savedata.Util_CommPrefers;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.pelvenia.color.paint.cn.UnityPlayerActivity;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.Interface.SplashAdListener;
import com.qq.control.Interface.SplashAdLoadListener;
import com.qq.control.Interface.SplashAdStateListener;
import com.qq.control.Interface.initAttributionResult;
import com.qq.control.QQSDKAds;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdsManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.unity3d.player.UnityPlayer;
import com.windmill.sdk.WMAdnInitConfig;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import localserver.LocalServer;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The Unity host's part, done the way the game calls the Java API (Unity itself is not rebuilt):
 * `mvn test -Pexample` runs it inside the app's host (Robolectric) against the local replacement
 * server, and prints what comes back through UnityPlayer.UnitySendMessage, the listeners and the
 * server. Each part of the API has its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final Application app = ApplicationProvider.getApplicationContext();
    private int seenMessages;
    private int seenRequests;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AdsCallbackCenter.setUnity(true);
    }

    /** Prints what reached Unity and the server since the last call, after `millis` of waiting. */
    private void report(String step, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        System.out.println("== " + step);
        java.util.List<String> messages = UnityPlayer.sentMessages;
        for (; seenMessages < messages.size(); seenMessages++) {
            System.out.println("   unity   <- " + messages.get(seenMessages));
        }
        java.util.List<LocalServer.Request> requests = LocalServer.requests();
        for (; seenRequests < requests.size(); seenRequests++) {
            String request = requests.get(seenRequests).toString();
            System.out.println("   server  <- " + (request.length() > 200 ? request.substring(0, 200) + "…" : request));
        }
    }

    /** A listener of the given type that prints each call it receives. */
    private static <T> T printing(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(name, args);
            }
            System.out.println("   listener: " + name + " " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        }));
    }

    /** Config, A/B, analytics, OAID, attribution, IAP verification and engine messages. */
    @Test
    public void core() throws Exception {
        QQSDKInit sdk = QQSDKInit.instance();
        sdk.setAbTestHttpListener(new QQSDKInit.InitAbTestHttpResult() {
            @Override
            public void onAbTestSuccess() {
                System.out.println("   listener: A/B config ready (download)");
            }

            @Override
            public void onAbTestFailed() {
                System.out.println("   listener: A/B config ready (seed; the download failed)");
            }
        });
        sdk.init(app);
        report("QQSDKInit.init: SDK config, A/B seed and download", 1500);
        System.out.println("   getAB(sdk_reward_loop_interval) = " + sdk.getAB("sdk_reward_loop_interval"));
        System.out.println("   getRemoteValue(sdk_ads_report) = " + sdk.getRemoteValue("sdk_ads_report"));
        System.out.println("   checkReady = " + sdk.checkReady(sdk.getRemoteValue("sdk_ads_report")));

        sdk.setOAIDStatusListener(() -> System.out.println("   listener: OAID ready"));
        sdk.initAnalytics();
        report("initAnalytics: ThinkingData, then OAID and the OAID user report", 1500);
        System.out.println("   distinct id = " + QQSDKAnalytics.instance().getDistinctId());

        sdk.initAttribution(app, new initAttributionResult() {
            @Override
            public void initResult(String data) {
                System.out.println("   listener: attribution started, data = " + data);
            }

            @Override
            public void initFailed(String msg) {
                System.out.println("   listener: attribution failed: " + msg);
            }
        });
        report("initAttribution (tt -> BDConvert)", 300);

        QQSDKAnalytics.instance().logTaskEvent("level_1", "finished");
        QQSDKAnalytics.instance().setUserProperty("{\"level\":1}", false);
        QQSDKAnalytics.instance().onFlush();
        report("analytics event and user property", 1000);

        sdk.setUnityLogLevel(3);
        report("setUnityLogLevel(3)", 100);

        sdk.purchaseVerification("coins_100", "token-123", 1, "example");
        report("purchaseVerification (the billing server answers unpaid)", 1500);
        System.out.println("   device: " + ToolsUtil.getPhoneBrand() + " " + ToolsUtil.getPhoneModel()
                + ", app " + ToolsUtil.getPackageName() + " " + ToolsUtil.getVersionName()
                + ", channel " + ToolsUtil.getChannelName() + ", language " + ToolsUtil.getSystemLanguage());
    }

    /** Ads: init, interstitial, reward video, splash, banner, native, revenue reports, GroMore's GDT loader. */
    @Test
    public void ads() throws Exception {
        // Only what this part makes is printed; at its end the SDK is left as a new start finds it.
        seenMessages = UnityPlayer.sentMessages.size();
        seenRequests = LocalServer.requests().size();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        QQSDKInit sdk = QQSDKInit.instance();
        QQSDKAds ads = QQSDKAds.instance();
        System.out.println("== before initAds: showInterstitial = " + ads.showInterstitial(activity, "level_end")
                + ", showRewardVideo = " + ads.showRewardVideo(activity, "coins")
                + " (the ad managers alone: " + AdsManager.instance().showInterstitial(activity, "level_end", null)
                + " / " + AdsManager.instance().showRewardVideo(activity, "coins", null) + ")");

        ads.setAdImpressionListener(json -> System.out.println("   listener: impression LTV " + json));
        ads.setGDTChannel(4);
        ads.setInterAdLoadListener(new InterAdLoadListener() {
            @Override
            public void onLoaded(LtvBean bean, int group) {
                System.out.println("   listener: interstitial loaded, group " + group + ", dkECpm " + bean.getDkECpm());
            }

            @Override
            public void onLoadFailed(String msg, int group) {
                System.out.println("   listener: interstitial load failed, group " + group + ": " + msg);
            }
        });
        WindMillAd.fillEcpm = "100000";
        sdk.init(app);
        sdk.initAnalytics();
        sdk.initAds(activity, ok -> System.out.println("   listener: initAdResult(" + ok + ")"));
        report("initAnalytics, then initAds (it waits for the OAID step): WindMill start, auto loads", 1000);
        StringBuilder networks = new StringBuilder();
        for (WMAdnInitConfig network : WindMillAd.sharedAds().getInitNetworkConfig().getInitConfigs()) {
            networks.append(' ').append(network.getAdNetworkId()).append('=').append(network.getAppId());
        }
        System.out.println("   WindMill app id " + WindMillAd.sharedAds().getAppId() + ", networks" + networks
                + ", GDT channel " + GlobalSetting.getChannel());

        InterAdStateListener interState = printing(InterAdStateListener.class, "interstitial");
        // The host's clock (SystemClock) starts near 0 and moves only when the looper is idled for a time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WMInterstitialAd.clickNextShow = true;
        int shown = ads.showInterstitial(activity, "level_end", interState);
        int again = ads.showInterstitial(activity, "level_end", interState);
        report("showInterstitial = " + shown + ", again at once = " + again + " (1 s throttle)", 100);
        ads.loadInterstitial(activity);
        report("loadInterstitial after the show: S0, S6 and the tier of the S0 price again", 100);

        RewardVideoStateListener rewardState = printing(RewardVideoStateListener.class, "reward");
        WMRewardAd.clickNextShow = true;
        report("showRewardVideo = " + ads.showRewardVideo(activity, "coins", rewardState)
                + " (WindMill's own ad; the next load starts on open)", 100);
        WindMillAd.fillNetworkId = 21;
        WindMillAd.fillEcpm = "200000";
        ads.loadRewardVideo(activity);
        report("loadRewardVideo, Baidu fills: its ad is cached in RvAdSourceManager", 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        report("showRewardVideo = " + ads.showRewardVideo(activity, "coins", rewardState)
                + " (shown through the Baidu object)", 100);
        WindMillAd.fillNetworkId = 0;
        WindMillAd.fillEcpm = "0";

        ads.setSplashContainerSize(1080, 1920);
        ads.setSpShowInterval(30);
        ads.loadSplash(activity, printing(SplashAdLoadListener.class, "splash"));
        report("loadSplash", 100);
        FrameLayout splashRoot = new FrameLayout(activity);
        content.addView(splashRoot);
        SplashAdStateListener splashState = printing(SplashAdListener.class, "splash");
        report("showSplash = " + ads.showSplash(activity, "launch", splashRoot, splashState), 100);
        splashRoot.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(WMSplashAd.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        report("splash tapped, then closes after " + WMSplashAd.SHOW_MILLIS + " ms", 100);
        System.out.println("   showSplash again within the 30 s interval = "
                + ads.showSplash(activity, "launch", splashRoot, splashState));
        ads.loadAndShowSplash(activity, "launch", null, 3, (SplashAdListener) splashState);
        ShadowLooper.idleMainLooper(WMSplashAd.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        report("loadAndShowSplash (own full-screen layer, 3 s wait)", 100);

        ads.showBanner(activity, false);
        report("showBanner (bottom of the screen)", 100);
        WMBannerView banner = findView(content, WMBannerView.class);
        ((ViewGroup) banner).getChildAt(0).performClick();
        ((ViewGroup) banner).getChildAt(1).performClick();
        report("banner tapped, then closed with its close mark", 100);
        ads.hideBanner();
        report("hideBanner: banner views left = " + (findView(content, WMBannerView.class) != null), 100);

        ads.loadNative(activity, 1, printing(NativeAdLoadListener.class, "native"));
        report("loadNative", 100);
        FrameLayout nativeRoot = new FrameLayout(activity);
        content.addView(nativeRoot);
        int nativeShown = ads.showNative(activity, "feed", nativeRoot, printing(NativeAdStateListener.class, "native"));
        report("showNative = " + nativeShown, 100);
        ViewGroup nativeView = (ViewGroup) nativeRoot.getChildAt(0);
        nativeView.getChildAt(0).performClick();
        nativeView.getChildAt(1).performClick();
        report("native tapped, then closed", 100);
        ads.loadNativeTemplate(activity);
        report("loadNativeTemplate", 100);
        report("showNativeTemplate = " + ads.showNativeTemplate(activity, "feed", 1), 100);
        ads.hideNative();
        report("hideNative", 100);

        MediationCustomInterstitialLoader gdt = (MediationCustomInterstitialLoader)
                Class.forName("com.qq.ads.interstitialad.GdtCustomFullVideoLoader").getDeclaredConstructor().newInstance();
        gdt.biddingType = 1;
        UnifiedInterstitialAD.fillEcpm = 1500;
        gdt.load(activity, new AdSlot("gromore-inter"), new MediationCustomServiceConfig("gdt-slot"));
        report("GroMore -> GdtCustomFullVideoLoader.load", 300);
        System.out.println("   isReadyCondition = " + gdt.isReadyCondition());
        gdt.receiveBidResult(true, 15.0, 0, null);
        UnifiedInterstitialAD.clickNextShow = true;
        gdt.showAd(activity);
        report("receiveBidResult(win), showAd", 300);
        System.out.println("   GroMore got: " + gdt.events);
        sdk.resetInit();
        UnityPlayer.sentMessages.clear();
        LocalServer.reset();
    }

    private static <T> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shell's host tools: Douyin login callback, stores, album, share, APK download, device helpers, checks. */
    @Test
    public void tools() throws Exception {
        seenMessages = UnityPlayer.sentMessages.size(); // earlier parts printed theirs
        seenRequests = LocalServer.requests().size();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ToolsUtil.setApplication(app);
        report("ToolsUtil.setApplication", 300);
        ShadowApplication android = Shadows.shadowOf(app);
        java.util.function.Supplier<String> started = () -> {
            Intent intent = android.getNextStartedActivity();
            if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            return intent == null ? "nothing" : intent.getAction() + " " + (intent.getPackage() == null ? "" : intent.getPackage() + " ")
                    + (intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM));
        };

        // The Douyin app hands its sign-in answer to the entry activity in an Intent.
        for (String state : new String[]{"user_info", "auth_code"}) {
            Authorization.Response answer = new Authorization.Response();
            answer.authCode = "code-" + state;
            answer.state = state;
            Bundle extras = new Bundle();
            answer.toBundle(extras);
            Robolectric.buildActivity(DouYinEntryActivity.class, new Intent(app, DouYinEntryActivity.class).putExtras(extras)).create();
            report("Douyin sign-in answer, state " + state, 1500);
        }
        LocalServer.reply("open.douyin.com", "/oauth/access_token", 500, "");
        Authorization.Response failed = new Authorization.Response();
        failed.authCode = "code-x";
        failed.state = "user_info";
        Bundle failedExtras = new Bundle();
        failed.toBundle(failedExtras);
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent(app, DouYinEntryActivity.class).putExtras(failedExtras)).create();
        report("Douyin sign-in answer, the token server fails", 1500);

        ExtensionUtil.jumpMarket(game, app.getPackageName());
        System.out.println("   ExtensionUtil.jumpMarket, no store installed: " + started.get() + ", toast " + ShadowToast.getTextOfLatestToast());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.oppo.market";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.enabled = true;
        Shadows.shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName details = new ComponentName(store.packageName, store.packageName + ".Details");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("market");
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, links);
        ExtensionUtil.jumpMarket(game, app.getPackageName());
        System.out.println("   ExtensionUtil.jumpMarket, a store installed: " + started.get());
        AdChannelUtil.checkStoreReview(game);
        System.out.println("   AdChannelUtil.checkStoreReview (channel oppo, its store installed): " + started.get());
        CommonUtils.openShop(game, "", "https://files.vendor.example/apk/game.apk");
        System.out.println("   CommonUtils.openShop: " + started.get());
        ToolsUtil.jumpToCommentGP();
        System.out.println("   ToolsUtil.jumpToCommentGP: " + started.get());

        // Robolectric's media provider cannot close its file streams on this JVM, so the album
        // rows' streams are taken here.
        for (int id = 1; id < 5; id++) {
            Shadows.shadowOf(app.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new java.io.ByteArrayOutputStream());
        }
        java.io.File picture = new java.io.File(app.getCacheDir(), "picture.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        CommonUtils.saveToAlbum("GameUI", "OnSaved", game, picture.getPath(), 0);
        report("CommonUtils.saveToAlbum without the storage permission", 100);
        android.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonUtils.saveToAlbum("GameUI", "OnSaved", game, picture.getPath(), 0);
        report("CommonUtils.saveToAlbum", 100);
        System.out.println("   ExtensionUtil.insert2Album -> " + ExtensionUtil.insert2Album(game, picture.getPath()));

        // FileProvider keeps the folders it found in a static cache; this run has its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        CommonUtils.shareNative("GameUI", "OnShared", game, picture.getPath(), "Look");
        report("CommonUtils.shareNative", 100);
        System.out.println("   chooser: " + started.get());
        ToolsUtil.shareInstagram("", picture.getPath(), "my picture");
        System.out.println("   ToolsUtil.shareInstagram: " + started.get());

        LocalServer.reply("files.vendor.example", "/apk/game.apk", 200, "APK");
        CommonUtils.registerDownloadApk(game);
        CommonUtils.downloadApk(game, "https://files.vendor.example/apk/game.apk");
        // Android runs the service the game started.
        Robolectric.buildService(DownloadService.class, android.getNextStartedService()).create().startCommand(0, 1);
        report("CommonUtils.downloadApk", 1500);
        System.out.println("   install: " + started.get());

        SystemBarUtils.init(game); // SplashActivity does this at launch
        System.out.println("   app " + CommonUtils.getVerName(game) + " (" + CommonUtils.getVersionCode(game) + "), channel "
                + CommonUtils.getChannelName(game, "CHANNEL_NAME") + ", brand " + ExtensionUtil.getDeviceBrand()
                + ", status bar " + SystemBarUtils.getStatusBarHeight() + " px");
        CommonUtils.copyStringToClipboard(game, "invite-42");
        CommonUtils.vibrator(game, 200);
        CommonUtils.requestPermission(game, Manifest.permission.READ_PHONE_STATE);
        CommonUtils.showToast(game, "saved");
        System.out.println("   clipboard, vibrate, permission request (code " + Shadows.shadowOf(game).getLastRequestedPermission().requestCode
                + "), toast \"" + ShadowToast.getTextOfLatestToast() + "\", copyFile(sdk_config.json) = "
                + CommonUtils.copyFile(game, "sdk_config.json", new java.io.File(app.getFilesDir(), "copy.json").getPath()));
        ExtensionUtil.sendEmail(game);
        System.out.println("   feedback mail: " + started.get());
        System.out.println("   queryAllPackage(organic) = " + CommonUtils.queryAllPackage(game, "organic"));

        WhiteListManager.getInstance().refreshWhiteListSync();
        report("WhiteListManager.refreshWhiteListSync", 100);
        System.out.println("   findId(wl-1002) = " + WhiteListManager.getInstance().findId("wl-1002"));
        boolean region = PowerNet.ignoreMistakeClick("北京,深圳");
        report("PowerNet.ignoreMistakeClick(北京,深圳)", 100);
        System.out.println("   = " + region);

        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        ToolsUtil.setGDPRListener(result -> System.out.println("   listener: GDPR result " + result));
        ToolsUtil.showGDPR(game, "https://file.example/tnhm/privacy-policy.html");
        PopupWindow gdpr = android.getLatestPopupWindow();
        System.out.println("   GDPR popup showing: " + (gdpr != null && gdpr.isShowing()));
        gdpr.getContentView().findViewById(com.qq.control.R.id.privacy_btn).performClick();
        System.out.println("   accepted, stored GDPRState = " + Util_CommPrefers.getBoolean("GDPRState", false));
        java.util.Locale.setDefault(locale);

        PddHelper.getInstance().checkPddExist(app, false);
        PddHelper.getInstance().reportRegisterEvent("douyin", true);
        System.out.println("   Pinduoduo report: no SDK, nothing sent");
    }
}
