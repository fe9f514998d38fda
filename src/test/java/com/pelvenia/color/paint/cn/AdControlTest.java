package com.pelvenia.color.paint.cn;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad-control switch SplashActivity fetches at launch (served by the local server). */
@RunWith(RobolectricTestRunner.class)
public class AdControlTest {
    private static final String HOST = "cdn.app-config.example";
    private static final String PATH = "/goodsleep/config/tnhm_adControl.json";
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.reset();
    }

    /** Launches and waits for the fetch to store its flag, and the "other" one too where it is served. */
    private void launchAndWait(boolean withOther) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && (SPFUtils.getQueryAllPackages(app) == -1
                || withOther && SPFUtils.getQueryAllPackagesOther(app) == -1); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void flavorEntriesOfThisVersionStoreTheirFlags() throws Exception {
        launchAndWait(true);
        assertEquals(1, LocalServer.requests(PATH).size());
        assertEquals(0, SPFUtils.getQueryAllPackages(app));
        assertEquals(1, SPFUtils.getQueryAllPackagesOther(app));
    }

    @Test
    public void anotherVersionOpensBothFlags() throws Exception {
        LocalServer.reply(HOST, PATH, 200, "{\"queryAllPackages\":["
                + "{\"channel\":\"oppo\",\"isOpen\":0,\"version\":\"120\",\"attNetwork\":\"organic\"},"
                + "{\"channel\":\"oppo\",\"isOpen\":0,\"version\":\"120\",\"attNetwork\":\"other\"}]}");
        launchAndWait(true);
        assertEquals(1, SPFUtils.getQueryAllPackages(app));
        assertEquals(1, SPFUtils.getQueryAllPackagesOther(app));
    }

    @Test
    public void noMatchingEntryOrAFailedFetchStoresTheDefault() throws Exception {
        LocalServer.reply(HOST, PATH, 200, "{\"queryAllPackages\":[{\"channel\":\"vivo\",\"isOpen\":0,\"version\":\"130\"}]}");
        launchAndWait(false);
        assertEquals(1, SPFUtils.getQueryAllPackages(app));
        assertEquals(-1, SPFUtils.getQueryAllPackagesOther(app));

        SPFUtils.setQueryAllPackages(app, -1);
        LocalServer.reply(HOST, PATH, 404, "");
        launchAndWait(false);
        assertEquals(1, SPFUtils.getQueryAllPackages(app));
    }
}
