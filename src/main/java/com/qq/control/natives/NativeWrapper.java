package com.qq.control.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.control.Interface.INativeCreater;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;

import java.lang.ref.WeakReference;

/**
 * A native ad the host creates for one placement (used as the scene name); it loads and shows
 * through NativeManager's native placement.
 */
public class NativeWrapper implements INativeCreater {
    private final WeakReference<Activity> mRefAct;
    private final String mPlacementId;

    public NativeWrapper(Activity activity, String placementId) {
        mRefAct = new WeakReference<>(activity);
        mPlacementId = placementId;
    }

    @Override
    public void loadNative(NativeAdLoadListener listener) {
        if (listener != null) {
            NativeManager.getInstance().setNativeAdLoadListener(listener);
        }
        NativeManager.getInstance().loadNativeForUnity(mRefAct.get(), mPlacementId);
    }

    @Override
    public int showNative(ViewGroup nativeContainer, NativeAdStateListener listener) {
        if (listener != null) {
            NativeManager.getInstance().setNativeAdStateListener(listener);
        }
        return NativeManager.getInstance().showNative(mRefAct.get(), mPlacementId, nativeContainer);
    }

    @Override
    public void hideNative() {
        NativeManager.getInstance().hideNative();
    }
}
