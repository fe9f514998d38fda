/*
 * Contract for one native ad source: init with a group, register a NativeManagerListener, load
 * plainly, for a game or as a template, check isReady, then show into a ViewGroup or hide.
 */
package com.qq.control.Interface;

import android.app.Activity;
import android.view.ViewGroup;

public interface INativeAd {

    void resetLoadAndShowStatus();

    void init(String group);

    void setNativeManagerListener(NativeManagerListener listener);

    void loadNative(Activity activity,int countAds);

    void loadNativeForGame(Activity activity, String placement);

    void loadNativeTemplate(Activity activity);

    /**
     * 展示广告
     *
     * @param activity
     * @param nativeContainer
     */
    void showNative(Activity activity, String placement, ViewGroup nativeContainer);

    /**
     * Template counterpart of showNative, paired with loadNativeTemplate.
     */
    void showNativeTemplate(Activity activity, String placement, ViewGroup nativeContainer);
    /**
     * 加载并 展示广告
     */
    void loadAndShowNative(final Activity activity, final ViewGroup mContainer, final boolean isTemplate);

    boolean isReady ();

    double getEcpm();

    void hideNative();
}
