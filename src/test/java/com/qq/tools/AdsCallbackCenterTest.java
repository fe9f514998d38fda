package com.qq.tools;

import static org.junit.Assert.assertEquals;

import com.qq.control.QQSDKInit;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Engine messages reach Unity only once the host has said it is Unity. */
@RunWith(RobolectricTestRunner.class)
public class AdsCallbackCenterTest {

    private static void sendEach() {
        QQSDKInit.instance().setUnityLogLevel(3);
        AdsCallbackCenter.sendMessageComm("IapCallback", Map.of("state", "1"));
        AdsCallbackCenter.sendMessageToEngine("raw");
        AdsCallbackCenter.sendAdImpressionData("{\"revenue\":1}");
        AdsCallbackCenter.sendGoogleId("gid");
    }

    @Test
    public void withUnitySetMessagesReachTheirTargetsAndWithoutItNothingIsSent() throws Exception {
        UnityPlayer.sentMessages.clear();
        AdsCallbackCenter.setUnity(false);
        AdsCallbackCenter.setIsCocos(true); // Cocos without its callback opened drops them too
        sendEach();
        AdsCallbackCenter.setIsCocos(false);
        assertEquals(List.of(), UnityPlayer.sentMessages);

        AdsCallbackCenter.setUnity(true);
        try {
            sendEach();
        } finally {
            AdsCallbackCenter.setUnity(false);
        }
        List<String> sent = UnityPlayer.sentMessages;
        assertEquals(5, sent.size());
        assertEquals("SDKManager|CommCallback|", sent.get(0).substring(0, 24));
        JSONObject level = new JSONObject(sent.get(0).substring(24));
        assertEquals("SetLogLevel", level.getString("m"));
        assertEquals("3", level.getString("d"));
        JSONObject iap = new JSONObject(sent.get(1).substring(24));
        assertEquals("IapCallback", iap.getString("m"));
        assertEquals("1", new JSONObject(iap.getString("d")).getString("state")); // d carries the map as JSON text
        assertEquals(List.of("AdsManager|Callback|raw", "AdsManager|ImpressionCallback|{\"revenue\":1}",
                "AdsManager|GetIDCallback|gid"), sent.subList(2, 5));
    }
}
