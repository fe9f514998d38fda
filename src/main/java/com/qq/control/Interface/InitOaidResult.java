package com.qq.control.Interface;

/**
 * Called once the OAID lookup has finished, whatever its outcome.
 */
public interface InitOaidResult {

    void onOaIdSuccess();
}
