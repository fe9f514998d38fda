package com.qq.control;

import com.qq.control.Interface.IOaid;
import com.qq.control.Interface.InitOaidResult;
import com.qq.tools.Util_Loggers;

/**
 * Holds the device OAID and forwards the lookup to the OAID module, which is loaded by name the
 * way QQSDKAnalytics loads its delegate. Without that module the lookup reports done at once, as
 * the module itself does on every failure, so waiting callers go on.
 */
public class QQSDKOaid {
    private static final String INVOKE_CLASS_NAME = "com.qq.oaid.OaIdHelp";
    private static QQSDKOaid QQSDKOaidInstance;
    private IOaid iOaid = null;
    private String mOaId = "";

    public static QQSDKOaid instance() {
        if (QQSDKOaidInstance == null) {
            QQSDKOaidInstance = new QQSDKOaid();
        }
        return QQSDKOaidInstance;
    }

    /**
     * Loads the OAID module once. A failure is logged and tried again on the next call.
     */
    private boolean checkOaid() {
        if (iOaid != null) {
            return true;
        }
        try {
            Class<?> oaidClass = Class.forName(INVOKE_CLASS_NAME);
            iOaid = (IOaid) oaidClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Util_Loggers.LogE("OaIdHelp 反射异常 Exception = " + e.toString());
        }
        return iOaid != null;
    }

    public void initOAID(InitOaidResult initOaidResult) {
        if (checkOaid()) {
            iOaid.init(initOaidResult);
        } else {
            Util_Loggers.LogE("oaid模块未接入，直接回调");
            if (initOaidResult != null) {
                initOaidResult.onOaIdSuccess();
            }
        }
    }

    public void loadMsaOaId() {
        if (checkOaid()) {
            iOaid.loadMsaOaId();
        }
    }

    /**
     * Empty until the lookup (or its cached value) has set it.
     */
    public String getOaId() {
        return mOaId;
    }

    public void setOaId(String oaId) {
        mOaId = oaId == null ? "" : oaId;
    }
}
