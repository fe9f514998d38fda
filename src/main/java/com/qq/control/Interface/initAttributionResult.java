package com.qq.control.Interface;

/**
 * Result of an attribution SDK start: the attribution data, or why it did not start.
 */
public interface initAttributionResult {

    void initResult(String data);

    void initFailed(String msg);
}
