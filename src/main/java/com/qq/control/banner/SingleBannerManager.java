package com.qq.control.banner;

/**
 * Holds the app's banner id (from InitManager) and the shared banner that QQSDKAds.showBanner
 * and hideBanner use. Before init, or with an empty id, there is no shared banner.
 */
public class SingleBannerManager {
    private static SingleBannerManager instance;
    private String mBannerId = "";
    private BannerWrapper mBannerWrapper;

    public static SingleBannerManager getInstance() {
        if (instance == null) {
            instance = new SingleBannerManager();
        }
        return instance;
    }

    public void init(String bannerId) {
        mBannerId = bannerId == null ? "" : bannerId;
        mBannerWrapper = mBannerId.isEmpty() ? null : new BannerWrapper("");
    }

    public String getBannerId() {
        return mBannerId;
    }

    public BannerWrapper getBannerWrapper() {
        return mBannerWrapper;
    }
}
