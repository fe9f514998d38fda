package com.qq.control.adsmanager;

import com.qq.control.QQSDKOaid;
import com.qq.control.http.HttpOaidUpload;
import com.qq.control.http.HttpQueryOaid;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The OAID user's status on the SDK server, kept in memory for this run. init() queries it
 * (HttpQueryOaid) and upLoadUserAndroid() reports the device once its OAID is known
 * (HttpOaidUpload). The query reply read here is
 * {"data":{"isLimit":true|false,"inter":{"<group>":{...}},"reward":{"<group>":{...}}}}: whether the
 * user is limited (the ad SDK may then not read the app list) and, per price group, the custom map
 * the interstitial and reward sources pass to their placement. Until a reply arrives, or when it
 * lacks an entry, the user is not limited and the maps are empty.
 */
public class OaidUserManager {
    private static final String TAG = "OaidUserManager";
    private static OaidUserManager instance;

    private volatile boolean mIsLimitUser = false;
    private volatile JSONObject mInterGroups = new JSONObject();
    private volatile JSONObject mRvGroups = new JSONObject();

    public static OaidUserManager instance() {
        if (instance == null) {
            instance = new OaidUserManager();
        }
        return instance;
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", ToolsUtil.getPackageName());
        params.put("oaid", QQSDKOaid.instance().getOaId());
        params.put("androidId", ToolsUtil.getAndroidId());
        params.put("distinctId", ToolsUtil.getDistinctid());
        params.put("channel", ToolsUtil.getChannelName());
        params.put("appVersion", ToolsUtil.getVersionName());
        return params;
    }

    /**
     * Queries the user's status. A failed request leaves the current state as it is.
     */
    public void init() {
        HttpQueryOaid.getSingleInstance().getApi(userParams()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Util_Loggers.LogE(TAG, "oaid状态 查询失败 = " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                Util_Loggers.LogE(TAG, "oaid状态 查询结果 code = " + response.code() + " body = " + body);
                if (response.code() != 200) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null) {
                        mIsLimitUser = data.optBoolean("isLimit", false);
                        JSONObject inter = data.optJSONObject("inter");
                        mInterGroups = inter != null ? inter : new JSONObject();
                        JSONObject reward = data.optJSONObject("reward");
                        mRvGroups = reward != null ? reward : new JSONObject();
                    }
                } catch (Exception e) {
                    Util_Loggers.LogE(TAG, "oaid状态 查询结果解析异常 = " + e.getMessage());
                }
            }
        });
    }

    /**
     * Reports the device with its OAID. The reply is only logged.
     */
    public void upLoadUserAndroid() {
        HttpOaidUpload.getSingleInstance().getApi(userParams()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Util_Loggers.LogE(TAG, "oaid状态 上报失败 = " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Util_Loggers.LogE(TAG, "oaid状态 上报结果 code = " + response.code());
                response.close();
            }
        });
    }

    public boolean isLimitUser() {
        return mIsLimitUser;
    }

    public Map<String, Object> getInterGroupMap(int group) {
        return groupMap(mInterGroups, group);
    }

    public Map<String, Object> getRvGroupMap(int group) {
        return groupMap(mRvGroups, group);
    }

    private static Map<String, Object> groupMap(JSONObject groups, int group) {
        Map<String, Object> map = new HashMap<>();
        JSONObject entry = groups.optJSONObject(String.valueOf(group));
        if (entry != null) {
            for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, entry.opt(key));
            }
        }
        return map;
    }
}
