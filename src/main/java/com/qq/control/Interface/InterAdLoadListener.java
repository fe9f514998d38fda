/*
 * Reports one interstitial load: the loaded LtvBean with remoteVersion, or a message and error
 * code.
 */
package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

public interface InterAdLoadListener {

    void onLoaded(LtvBean mBean, int remoteVersion);

    void onLoadFailed(String msg, int errCode);
}
