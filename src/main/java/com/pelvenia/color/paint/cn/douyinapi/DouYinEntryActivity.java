/*
 * Receives Douyin open API callbacks and, for a successful authorization, exchanges the returned
 * code for an access token on a background thread, then reports to the Unity object AdsManager.
 * The state string carried in the response picks the outcome: "user_info" makes a second blocking
 * request for the profile and sends LoginSucceeded, while "auth_code" sends the token data as
 * douYinAuthData. HTTP errors and exceptions send LoginFailed. The activity finishes right after
 * dispatching the response, without waiting for these requests.
 */
package com.pelvenia.color.paint.cn.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;
    /**
     * Created during field initialisation on the main thread, so it binds to the main looper;
     * getUserInfo uses it to deliver success from the worker thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Hands the launching intent to the SDK, which reports back through the IApiEventHandler
        // methods below.
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("LY===", "respType="+baseResp.getType());
        // Type 2 is handled as an authorization response, as the cast shows; only a successful one
        // starts the token request, passing on its authCode and state.
        if (baseResp.getType() == 2) {
            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                Log.e("LY===", "授权成功");
                getAccessToken(response.authCode,response.state);
            }
        } else if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
        }
        // Finishes for every response type, while any token request started above keeps running on
        // its own thread.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Toast.makeText(this, "登录出错啦", Toast.LENGTH_LONG).show();
        finish();
    }

    private void getAccessToken(String authCode,String state) {
        // A single-thread executor keeps the network calls off the main thread; shutdown after
        // execute lets the one task finish and then stops the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String getUserInfoUrl = "https://open.douyin.com/oauth/access_token?client_key=YOUR_DOUYIN_CLIENT_KEY&client_secret=YOUR_DOUYIN_CLIENT_SECRET&code=" + authCode + "&grant_type=authorization_code";
            HttpURLConnection conn = null;
            try {
                URL url = new URL(getUserInfoUrl);
                conn = (HttpURLConnection) url.openConnection();

                // Only a connect timeout of 15 * 1000 = 15000 ms is set; no read timeout is set.
                conn.setConnectTimeout(15 * 1000);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                // Any status other than 200 sends LoginFailed without reading the body.
                if (code == 200) {
                    InputStream inputStream = conn.getInputStream();
                    StringBuilder response = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                        String temp;
                        while ((temp = reader.readLine()) != null) {
                            response.append(temp);
                        }
                    }

                    String result = response.toString();
                    JSONObject object = new JSONObject(result);
                    // All five token fields are required: a missing data object or key throws
                    // JSONException, which the catch below reports as LoginFailed.
                    JSONObject dataObject = object.getJSONObject("data");
                    String accessToken = dataObject.getString("access_token");
                    String openId = dataObject.getString("open_id");
                    String expiresIn = dataObject.getString("expires_in");
                    String refreshExpiresIn = dataObject.getString("refresh_expires_in");
                    String refreshToken = dataObject.getString("refresh_token");

                    // state picks the outcome, ignoring case; any other value sends nothing to
                    // Unity, and a null state throws and ends in LoginFailed.
                    if(state.equalsIgnoreCase("user_info")){
                        getUserInfo(accessToken, openId,expiresIn,refreshExpiresIn,refreshToken);
                    }else if(state.equalsIgnoreCase("auth_code")){
                        JSONObject authData = new JSONObject();
                        // The payload has state 1, an empty msg and the token fields nested under
                        // douyinAuthData.
                        authData.put("state", 1);
                        authData.put("msg", "");

                        JSONObject douyinAuthData = new JSONObject();
                        douyinAuthData.put("accessToken", accessToken);
                        douyinAuthData.put("openId", openId);
                        douyinAuthData.put("expiresIn", expiresIn);
                        douyinAuthData.put("refreshExpiresIn", refreshExpiresIn);
                        douyinAuthData.put("refreshToken", refreshToken);
                        authData.put("douyinAuthData", douyinAuthData);
                        // Sent directly from the worker thread, unlike the success message in
                        // getUserInfo, which goes through the handler.
                        UnityPlayer.UnitySendMessage("AdsManager", "douYinAuthData", authData.toString());
                    }

                } else {
                    UnityPlayer.UnitySendMessage("AdsManager", "LoginFailed", "网络异常");
                }
            } catch (Exception ex) {
                UnityPlayer.UnitySendMessage("AdsManager", "LoginFailed", "网络异常");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Runs as a blocking call on the getAccessToken worker thread and passes the token fields
     * through unchanged, so the success payload carries both profile and token data.
     */
    private void getUserInfo(String access_token, String open_id,String expires_in, String refresh_expires_in, String refresh_token) {
        String getUserInfoUrl = "https://open.douyin.com//oauth/userinfo?access_token=" + access_token + "&open_id=" + open_id;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(getUserInfoUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(15 * 1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream inputStream = conn.getInputStream();
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String temp;
                    while ((temp = reader.readLine()) != null) {
                        response.append(temp);
                    }
                }

                String result = response.toString();
                JSONObject object = new JSONObject(result);
                JSONObject dataObject = object.getJSONObject("data");

                // All five profile keys must be present and gender must read as an int; otherwise
                // the call throws and ends in LoginFailed.
                String avator = dataObject.getString("avatar");
                String city = dataObject.getString("city");
                String nickname = dataObject.getString("nickname");
                String unionId = dataObject.getString("union_id");
                int gender = dataObject.getInt("gender");


                JSONObject authData = new JSONObject();
                authData.put("pt", "douyin");
                authData.put("openid", open_id);
                authData.put("Nickname", nickname);
                authData.put("AvatarURL", avator);
                // The city value is sent under the key Province.
                authData.put("Province", city);
                authData.put("Gender", gender);
                authData.put("unionid", unionId);

                JSONObject douyinAuthData = new JSONObject();
                douyinAuthData.put("accessToken", access_token);
                // The nested key here is openid, whereas the auth_code payload uses openId.
                douyinAuthData.put("openid", open_id);
                douyinAuthData.put("expiresIn", expires_in);
                douyinAuthData.put("refreshExpiresIn", refresh_expires_in);
                douyinAuthData.put("refreshToken", refresh_token);
                authData.put("douyinAuthData", douyinAuthData);


                // Success is posted to the main thread through the handler, while the failure
                // messages below are sent from the worker thread directly.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage("AdsManager", "LoginSucceeded", authData.toString());
                        }
                    });
                }

            } else {
                UnityPlayer.UnitySendMessage("AdsManager", "LoginFailed", "网络异常");
            }
        } catch (Exception ex) {
            UnityPlayer.UnitySendMessage("AdsManager", "LoginFailed", "网络异常");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
