/*
 * Forwards SDK results to a game engine host. Static flags, set by callers, choose the target;
 * Unity is checked before Cocos. sendMessageComm wraps a method name and data into a JSON object
 * and delivers it either with UnitySendMessage or through Cocos classes found by reflection and
 * cached. Cocos delivery stays off until setCocosCallBackOpen(true). The other senders target
 * Unity only and drop their message in any other case.
 */
package com.qq.tools;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/*
  @Description: 通信中心，将数据通过Unity或Cocos的消息回调到引擎侧
*/
public class AdsCallbackCenter {
    private static final String TAG = "AdsCallbackCenter";
    /**
     * When both isUnity and isCocos are true, sendMessageComm takes the Unity branch only.
     */
    private static boolean isUnity = false;
    private static boolean isCocos = false;
    /**
     * Gates Cocos delivery; messages sent while it is false are logged and lost, not queued.
     */
    private static boolean isCocosCallBackOpen = false;
    private static Method runOnGameThreadMethod = null;//void runOnGameThread(Runnable runnable)
    private static Method sendToScriptMethod = null;//static public void sendToScript(String eventName, String arg0)

    public static void setCocosCallBackOpen(boolean enable) {
        isCocosCallBackOpen = enable;
    }

    /**
     * True when either engine flag is set.
     */
    public static boolean isGame() {
        return isUnity || isCocos;
    }

    public static boolean isUnity() {
        return isUnity;
    }

    public static void setUnity(boolean unity) {
        isUnity = unity;
    }

    public static boolean isCocos() {
        return isCocos;
    }

    public static void setIsCocos(boolean isCocos) {
        AdsCallbackCenter.isCocos = isCocos;
    }

    /**
     * 向 Unity或Cocos 发送消息
     *
     * @param method 调Unity侧的方法
     * @param data   发送的数据
     */
    public static void sendMessageComm(String method, String data) {
        // Packs the message as a JSON object with keys "m" (method) and "d" (data); for example
        // method "OaIdCallback" and data "x" give an object with m "OaIdCallback" and d "x".
        Gson gson = new Gson();
        Map<String, String> dictionary = new HashMap<>();
        dictionary.put("m", method);
        dictionary.put("d", data);
        String jsonDic = gson.toJson(dictionary);

        if (isUnity()) {
            try {
                // Unity receives every common message on the "SDKManager" object's "CommCallback"
                // method, so the receiver must dispatch on "m".
                UnityPlayer.UnitySendMessage("SDKManager", "CommCallback", jsonDic);
            } catch (Exception e) {
                Util_Loggers.LogE("UnitySendMessage Error" + e);
            }
        } else if (isCocos()) {
            // With neither flag set, the message is built and then dropped without a log.
            if (isCocosCallBackOpen) {
                invokeCoCos(jsonDic);
            } else {
                Util_Loggers.LogE("cocos暂未启动，先不给cocos发消息！");
            }
        }
    }

    /**
     * 通过反射调用cocos api
     *
     * @param jsonDic 需要发送的数据
     */
    private static void invokeCoCos(String jsonDic) {
        //反射成功的话，后面可以直接使用缓存的方法
        if (runOnGameThreadMethod == null) {
            try {
                Class<?> cocosHelperClass = Class.forName("com.cocos.lib.CocosHelper");
                runOnGameThreadMethod = cocosHelperClass.getMethod("runOnGameThread", Runnable.class);

                Class<?> jsbBridge = Class.forName("com.cocos.lib.JsbBridge");
                sendToScriptMethod = jsbBridge.getMethod("sendToScript", String.class, String.class);
            } catch (Exception e) {
                Util_Loggers.LogE("CocosHelper 反射异常 Exception " + e.getMessage());
            }
        }

        try {
            // The script-side send runs inside this runnable so that runOnGameThread can execute
            // it on the Cocos game thread; both are static methods, so the target is null.
            Runnable runnable = () -> {
                try {
                    if (sendToScriptMethod != null) {
                        // Cocos scripts receive the same JSON envelope as Unity, under the event
                        // name "CommCallback".
                        sendToScriptMethod.invoke(null, "CommCallback", jsonDic);
                    }
                } catch (Exception e) {
                    Util_Loggers.LogE("JsbBridge 反射异常 Exception " + e.getMessage());
                }
            };

            //反射调用cocosHelper类的runOnGameThread方法
            if (runOnGameThreadMethod != null) {
                runOnGameThreadMethod.invoke(null, runnable);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("CocosHelper 反射异常 Exception " + e.getMessage());
        }
    }

    /**
     * @param data 发送的数据
     *             发送数据JsonDic
     */
    public static void sendMessageComm(String method, Map<String, Object> data) {
        // The map is serialised to a JSON string that then becomes the "d" value, so it arrives
        // encoded twice: a map {a=1} gives d equal to the string {"a":1}.
        Gson gson = new Gson();
        String jsonDic = gson.toJson(data);
        sendMessageComm(method, jsonDic);
    }


    public static void sendMessageToEngine(String message) {
        try {
            if (isUnity()) {
                // Unlike sendMessageComm, these senders use the "AdsManager" object, with a
                // separate Unity method for each kind of message.
                UnityPlayer.UnitySendMessage("AdsManager", "Callback", message);
            } else {
                Util_Loggers.LogE(TAG, "不是unity项目，不发送消息。");
            }
        } catch (Exception ignored) {
        }
    }

    public static void sendAdImpressionData(String impressionData) {
        try {
            if (isUnity()) {
                UnityPlayer.UnitySendMessage("AdsManager", "ImpressionCallback", impressionData);
            } else {
                Util_Loggers.LogE(TAG, "不是unity项目，不发送消息。");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 发送google id（也就是广告id）给Unity
     *
     * @param id 广告id
     */
    public static void sendGoogleId(String id) {

        try {
            if (isUnity()) {
                // Exceptions from Unity are caught and ignored, so the caller gets no sign of a
                // failed delivery.
                UnityPlayer.UnitySendMessage("AdsManager", "GetIDCallback", id);
            } else {
                Util_Loggers.LogE(TAG, "不是unity项目，不发送消息。");
            }
        } catch (Exception e) {

        }

    }

    /**
     * 发送RewardSecretBase64的base64给Unity
     *
     * @param secretBase64 base64数据
     */
    public static void sendRewardSecretBase64(String secretBase64) {

        try {
            if (isUnity()) {
                UnityPlayer.UnitySendMessage("AdsManager", "RewardSecretKeyCallback", secretBase64);
            } else {
                Util_Loggers.LogE(TAG, "不是unity项目，不发送消息。");
            }
        } catch (Exception e) {}
    }

    /**
     * The first four names match the Unity method names the senders above pass as literals.
     */
    public enum MethodName {
        Callback,
        ImpressionCallback,
        GetIDCallback,
        RewardSecretKeyCallback,
        AttributionObject,
        SetLogLevel,
        IapCallback,
        OaIdCallback,
        TransIdCallback,
    }

}
