package com.pelvenia.color.paint.cn.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.unity3d.player.UnityPlayer;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Douyin app hands back an auth code; the entry activity swaps it at the OAuth server. */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {
    private static final String TOKEN = "/oauth/access_token";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        UnityPlayer.sentMessages.clear();
    }

    /** Delivers an auth answer as the Douyin app does and returns the message AdsManager gets. */
    private static String authorize(int errorCode, String code, String state, long waitMillis) throws Exception {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = errorCode;
        response.authCode = code;
        response.state = state;
        Bundle extras = new Bundle();
        response.toBundle(extras);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DouYinEntryActivity.class).putExtras(extras);
        Robolectric.buildActivity(DouYinEntryActivity.class, intent).create();
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            for (String message : UnityPlayer.sentMessages.toArray(new String[0])) {
                if (message.startsWith("AdsManager|")) {
                    return message;
                }
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void userInfoLoginSendsTheProfileAndTokens() throws Exception {
        String message = authorize(0, "code-1", "user_info", 5000);

        assertEquals("code=code-1", LocalServer.requests(TOKEN).get(0).query.replaceAll(".*&(code=[^&]*)&.*", "$1"));
        assertTrue(LocalServer.requests("//oauth/userinfo").get(0).query.startsWith("access_token=act.local-access-token&open_id=local-open-id"));
        assertTrue(message, message.startsWith("AdsManager|LoginSucceeded|"));
        JSONObject login = new JSONObject(message.substring("AdsManager|LoginSucceeded|".length()));
        assertEquals("Local user", login.getString("Nickname"));
        assertEquals("local-open-id", login.getString("openid"));
        assertEquals("act.local-access-token", login.getJSONObject("douyinAuthData").getString("accessToken"));
    }

    @Test
    public void authCodeStateSendsTheTokensAndAServerErrorFails() throws Exception {
        String message = authorize(0, "code-2", "auth_code", 5000);
        JSONObject auth = new JSONObject(message.substring("AdsManager|douYinAuthData|".length()));
        assertEquals(1, auth.getInt("state"));
        assertEquals("local-open-id", auth.getJSONObject("douyinAuthData").getString("openId"));

        UnityPlayer.sentMessages.clear();
        LocalServer.reply("open.douyin.com", TOKEN, 500, "");
        assertEquals("AdsManager|LoginFailed|网络异常", authorize(0, "code-3", "user_info", 5000));

        // A cancelled sign-in reaches no server and tells Unity nothing.
        UnityPlayer.sentMessages.clear();
        int before = LocalServer.requests().size();
        assertNull(authorize(-2, null, "user_info", 500));
        assertEquals(before, LocalServer.requests().size());
    }
}
