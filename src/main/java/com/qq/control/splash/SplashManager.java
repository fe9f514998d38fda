package com.qq.control.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.control.Interface.SplashAdListener;
import com.qq.control.Interface.SplashAdLoadListener;
import com.qq.control.Interface.SplashAdStateListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.tools.ToolsUtil;

/**
 * The app's splash placement (id from InitManager). Two ways to use it: loadSplash then
 * ShowSplash, reported to the load and state listeners; or loadAndShowSplash, reported to the
 * SplashAdListener, which is told of a failure when no ad has opened within the wait time. With
 * no container given, the ad is shown in a full-screen layer added over the activity and removed
 * when the ad closes or fails.
 */
public class SplashManager extends AdParams {
    private static SplashManager instance;

    private SplashWrapper mSplashWrapper;
    private SplashAdLoadListener mSplashAdLoadListener;
    private SplashAdStateListener mSplashAdStateListener;
    private SplashAdListener mSplashAdListener;
    /**
     * Seconds that must pass after a shown splash before ShowSplash shows another; 0 = no limit.
     */
    private int mSpShowInterval = 0;
    /**
     * Seconds loadAndShowSplash waits for an ad when the caller gives no time.
     */
    private int mSpLoadInterval = 5;
    private int mWidth = 0;
    private int mHeight = 0;
    private long mLastShowTime = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashAdLoadListener mCurLoadListener;
    private SplashAdStateListener mCurStateListener;
    private ViewGroup mOwnContainer;
    private boolean mLoadAndShow = false;
    private boolean mWaiting = false;

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void init(String splashId) {
        SplashWrapper wrapper = new SplashWrapper(splashId);
        if (!wrapper.isInit()) {
            log("开屏广告未初始化 splashId = " + splashId);
            return;
        }
        wrapper.setListeners(bridge, bridge);
        wrapper.setSplashContainerSize(mWidth, mHeight);
        mSplashWrapper = wrapper;
    }

    public void setSplashAdLoadListener(SplashAdLoadListener listener) {
        mSplashAdLoadListener = listener;
    }

    public void setSplashAdStateListener(SplashAdStateListener listener) {
        mSplashAdStateListener = listener;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mSplashAdListener = listener;
    }

    public void setSpShowInterval(int showInterval) {
        mSpShowInterval = showInterval;
    }

    public void setSpLoadInterval(int loadInterval) {
        mSpLoadInterval = loadInterval;
    }

    public void setSplashContainerSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        if (mSplashWrapper != null) {
            mSplashWrapper.setSplashContainerSize(width, height);
        }
    }

    public boolean isSplashLoadStates() {
        return mSplashWrapper != null && mSplashWrapper.isReady();
    }

    public void loadSplash(Activity activity) {
        if (mSplashWrapper == null) {
            log("开屏广告尚未初始化...");
            if (mSplashAdLoadListener != null) {
                mSplashAdLoadListener.onLoadFailed("splash not init");
            }
            return;
        }
        mLoadAndShow = false;
        mCurLoadListener = mSplashAdLoadListener;
        mSplashWrapper.load(activity);
    }

    /**
     * 1 when shown; 3300 not set up; -1 within the show interval; 3350 no ad ready.
     */
    public int ShowSplash(final Activity activity, final String placeName, final ViewGroup splashContainer) {
        if (mSplashWrapper == null) {
            log("开屏广告尚未初始化...");
            return 3300;
        }
        if (mSpShowInterval > 0 && mLastShowTime >= 0
                && ToolsUtil.getElapsedRealtime() - mLastShowTime < mSpShowInterval * 1000L) {
            log("开屏广告展示间隔未到...");
            return -1;
        }
        if (!mSplashWrapper.isReady()) {
            if (mSplashAdStateListener != null) {
                mSplashAdStateListener.onPlayFailed("splash no ad");
            }
            return 3350;
        }
        mCurStateListener = mSplashAdStateListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashWrapper.show(activity, containerFor(activity, splashContainer), placeName);
            }
        });
        return 1;
    }

    public void loadAndShowSplash(Activity activity, String placeName, int splashSumTime) {
        loadAndShowSplash(activity, placeName, null, splashSumTime);
    }

    public void loadAndShowSplash(final Activity activity, final String placeName, final ViewGroup splashContainer, final int splashSumTime) {
        if (mSplashWrapper == null) {
            log("开屏广告尚未初始化...");
            if (mSplashAdListener != null) {
                mSplashAdListener.onLoadFailed("splash not init");
            }
            return;
        }
        mLoadAndShow = true;
        mCurLoadListener = mSplashAdListener;
        mCurStateListener = mSplashAdListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWaiting = true;
                mHandler.removeCallbacks(mTimeoutRunnable);
                int waitTime = splashSumTime > 0 ? splashSumTime : mSpLoadInterval;
                mHandler.postDelayed(mTimeoutRunnable, waitTime * 1000L);
                mSplashWrapper.loadAndShow(activity, containerFor(activity, splashContainer), placeName);
            }
        });
    }

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mWaiting) {
                return;
            }
            log("开屏广告加载超时...");
            mWaiting = false;
            removeOwnContainer();
            if (mCurLoadListener != null) {
                mCurLoadListener.onLoadFailed("splash load timeout");
            }
        }
    };

    /**
     * The caller's container, or a full-screen layer over the activity's content.
     */
    private ViewGroup containerFor(Activity activity, ViewGroup splashContainer) {
        if (splashContainer != null) {
            return splashContainer;
        }
        removeOwnContainer();
        FrameLayout layer = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mOwnContainer = layer;
        return layer;
    }

    private void removeOwnContainer() {
        if (mOwnContainer != null && mOwnContainer.getParent() != null) {
            ((ViewGroup) mOwnContainer.getParent()).removeView(mOwnContainer);
        }
        mOwnContainer = null;
    }

    /**
     * Forwards the wrapper's events to the listeners of the current call, ends the wait and
     * removes the own layer when the ad has closed or failed.
     */
    private final SplashAdListener bridge = new SplashAdListener() {
        @Override
        public void onLoaded() {
            if (mCurLoadListener != null) {
                mCurLoadListener.onLoaded();
            }
        }

        @Override
        public void onLoadFailed(String msg) {
            if (mLoadAndShow) {
                // After the timeout the failure has been reported already.
                if (!mWaiting) {
                    return;
                }
                mWaiting = false;
                mHandler.removeCallbacks(mTimeoutRunnable);
                removeOwnContainer();
            }
            if (mCurLoadListener != null) {
                mCurLoadListener.onLoadFailed(msg);
            }
        }

        @Override
        public void onOpen(String adInfo) {
            mWaiting = false;
            mHandler.removeCallbacks(mTimeoutRunnable);
            mLastShowTime = ToolsUtil.getElapsedRealtime();
            if (mCurStateListener != null) {
                mCurStateListener.onOpen(adInfo);
            }
        }

        @Override
        public void onPlayFailed(String msg) {
            mWaiting = false;
            mHandler.removeCallbacks(mTimeoutRunnable);
            removeOwnContainer();
            if (mCurStateListener != null) {
                mCurStateListener.onPlayFailed(msg);
            }
        }

        @Override
        public void onClose() {
            removeOwnContainer();
            if (mCurStateListener != null) {
                mCurStateListener.onClose();
            }
        }

        @Override
        public void onClick() {
            if (mCurStateListener != null) {
                mCurStateListener.onClick();
            }
        }
    };
}
