package com.qq.control.Interface;

/**
 * Play state of a shown reward video.
 */
public interface RewardVideoStateListener {

    void onOpen();

    void onPlayFailed(String msg);

    void onClick();

    void onComplete(String msg);

    void onUserRewarded(String transId);

    void onClose();
}
