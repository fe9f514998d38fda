/*
 * Reaches an optional SDK class by reflection and reports register and purchase events through it
 * when it is present. checkPddExist must run first: it initialises the SDK and caches both report
 * methods, and until it succeeds both report calls do nothing.
 */
package com.pelvenia.color.paint.cn.thirdparty;

import android.app.Application;

import java.lang.reflect.Method;

public class PddHelper {

    private static PddHelper sPddHelper = new PddHelper();

    public static PddHelper getInstance() {
        return sPddHelper;
    }

    private Method purchaseMethod;
    private Method registerMethod;
    private boolean isPddExist;

    
    /**
     * Any failure, from a missing class or method to an exception thrown by init, leaves
     * isPddExist false, so later reports are skipped instead of failing.
     */
    public void checkPddExist(Application application, boolean isDebug) {
        try {
            Class<?> pddConfig = Class.forName("com.picfun.pinduoduo.PddConfig");
            Method auth = pddConfig.getMethod("init", Application.class, Boolean.TYPE);
            auth.invoke(null, application, isDebug);
            registerMethod = pddConfig.getMethod("reportRegister", String.class, Boolean.TYPE);
            purchaseMethod = pddConfig.getMethod("reportPurchase", String.class, long.class, Boolean.TYPE);
            isPddExist = true;
        } catch (Exception e) {
            isPddExist = false;
        }
    }

    
    public void reportRegisterEvent(String way, boolean isSuccess) {
        if (isPddExist) {
            invokeMethod(null, registerMethod, way, isSuccess);
        }
    }

    
    public void reportPurchaseEvent(String orderId, long cost, boolean isSuccess) {
        if (isPddExist) {
            invokeMethod(null, purchaseMethod, orderId, cost, isSuccess);
        }
    }

    /**
     * The report methods are invoked as static calls, so instance is null; invocation errors are
     * caught and only the message goes to printLog.
     */
    private void invokeMethod(final Object instance, final Method method, final Object... args) {
        try {
            method.invoke(instance, args);
        } catch (Exception e) {
            printLog(e.getMessage());
        }
    }

    private void printLog(Object someObject) {
    }

}
