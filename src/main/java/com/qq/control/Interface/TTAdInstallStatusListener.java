/*
 * One callback that delivers a TTAdInstallBean for each install event.
 */
package com.qq.control.Interface;

import com.qq.control.config.TTAdInstallBean;

public interface TTAdInstallStatusListener {

    void onTTAdEvent(TTAdInstallBean newsInfoBean);
}
