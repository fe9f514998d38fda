package com.pelvenia.color.paint.cn.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The id whitelist and the region check, answered by the local server. */
@RunWith(RobolectricTestRunner.class)
public class ServerChecksTest {
    private static final String WHITELIST = "/whitelist/oppo_white_list.json";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.reset();
    }

    @Test
    public void whitelistHoldsTheTrimmedIdsAndSurvivesAFailedRefresh() throws Exception {
        WhiteListManager manager = WhiteListManager.getInstance();
        manager.refreshWhiteListSync();
        assertEquals(1, LocalServer.requests(WHITELIST).size());
        assertTrue(manager.hasLoadedOnce());
        assertEquals(List.of("wl-1001", "wl-1002", "wl-1003"), manager.getWhiteListSnapshot());
        assertTrue(manager.findId("wl-1002"));
        assertFalse(manager.findId("wl-9999"));
        assertFalse(manager.findId(""));

        LocalServer.reply("file.whitelist-host.example", WHITELIST, 500, "");
        manager.refreshWhiteListAsync();
        for (int i = 0; i < 100 && LocalServer.requests(WHITELIST).size() < 2; i++) {
            Thread.sleep(20);
        }
        assertTrue("findId waits for the refresh, which keeps the old list", manager.findId("wl-1001"));
        LocalServer.reply("file.whitelist-host.example", WHITELIST, 200, "{\"not\":\"an array\"}");
        manager.refreshWhiteListSync();
        assertEquals(3, manager.getWhiteListSnapshot().size());
    }

    @Test
    public void regionCheckMatchesAnyPartOfTheList() {
        assertTrue(PowerNet.ignoreMistakeClick("广东"));
        assertTrue(PowerNet.ignoreMistakeClick("北京,深圳"));
        assertFalse(PowerNet.ignoreMistakeClick("北京,上海"));
        assertFalse(PowerNet.ignoreMistakeClick(""));
        assertEquals(4, LocalServer.requests("/api/index").size());

        LocalServer.reply("ip.cn", "/api/index", 503, "");
        assertFalse("no answer counts as outside the region", PowerNet.ignoreMistakeClick("广东"));
    }
}
