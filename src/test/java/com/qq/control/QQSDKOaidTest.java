package com.qq.control;

import static org.junit.Assert.assertEquals;

import com.qq.tools.savedata.Util_CommPrefers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The OAID lookup always ends in success, once; a stored OAID answers the next lookup at once. */
@RunWith(RobolectricTestRunner.class)
public class QQSDKOaidTest {
    @Test
    public void aDeviceWithoutOaidEndsInOneSuccessAndAStoredOaidAnswersTheNextCall() {
        QQSDKOaid oaid = QQSDKOaid.instance();
        Util_CommPrefers.setUserOaId("");
        oaid.setOaId("");
        int[] done = {0};

        oaid.initOAID(() -> done[0]++);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // past the 5 s timeout: it was cancelled
        assertEquals(1, done[0]);
        assertEquals("", oaid.getOaId());

        Util_CommPrefers.setUserOaId("oaid-from-an-earlier-lookup");
        oaid.initOAID(() -> done[0]++);
        assertEquals(2, done[0]);
        assertEquals("oaid-from-an-earlier-lookup", oaid.getOaId());
        Util_CommPrefers.setUserOaId("");
        oaid.setOaId("");
    }
}
