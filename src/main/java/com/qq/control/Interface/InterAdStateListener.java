/*
 * Callbacks for an interstitial show: onOpen and onPlayFailed carry a string, while onClose and
 * onClick carry nothing.
 */
package com.qq.control.Interface;

public interface InterAdStateListener {
    /**
     * 表示广告被展示
     */
    void onOpen(String s);

    /**
     * 表示广告展示失败
     */
    void onPlayFailed(String s);


    /**
     * 表示广告被关闭
     */
    void onClose();

    /**
     * 表示广告被点击
     */
    void onClick();

}
