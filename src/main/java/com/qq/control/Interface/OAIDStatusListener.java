/*
 * A single no-argument callback signalling that the OAID lookup returned.
 */
package com.qq.control.Interface;

public interface OAIDStatusListener {

    /**
     * 接口返回完毕
     */
    void onOaIdResult();
}
