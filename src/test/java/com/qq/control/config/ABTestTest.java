package com.qq.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.control.QQSDKInit;
import com.qq.tools.ToolsUtil;
import com.qq.tools.gruoptest.HttpConfigManager;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.savedata.Util_CommPrefers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

/** A/B rules: grouping, filters and remote values over a TestConfigBean given as JSON. Names are unique per test. */
@RunWith(RobolectricTestRunner.class)
public class ABTestTest {
    private final QQSDKInit sdk = QQSDKInit.instance();

    @Before
    public void setUp() {
        ConfigurationList.readConfigJsonAssets();
        ABTest.mABNumbers.clear();
    }

    private static void load(String abTests, String configs) {
        ABTest.instance().loadTestDataFromJson("{\"abTest\":[" + abTests + "],\"config\":[" + configs + "]}");
    }

    /** An open experiment with everyone in group a, plus the given fields. */
    private static String exp(String name, String more) {
        return "{\"exName\":\"" + name + "\",\"arg\":\"100\",\"open\":1" + more + "}";
    }

    private static int bucket(String key) {
        CRC32 crc = new CRC32();
        crc.update(key.getBytes(StandardCharsets.UTF_8));
        return (int) (crc.getValue() % 100);
    }

    @Test
    public void usersAreBucketedByTheirIdIntoTheArgShares() {
        StringBuilder exps = new StringBuilder("{\"exName\":\"b_layer\",\"arg\":\"50,50\",\"open\":1,"
                + "\"groupName\":\"layer\",\"groupArg\":\"20-60\",\"groupId\":7}");
        for (int i = 0; i < 8; i++) {
            exps.append(",{\"exName\":\"b_").append(i).append("\",\"arg\":\"30,70\",\"open\":1}");
        }
        load(exps.toString(), "{\"key\":\"unused\",\"default_value\":\"\"}");
        String id = ToolsUtil.getDistinctid();
        for (int i = 0; i < 8; i++) {
            assertEquals(bucket(id + "_b_" + i) < 30 ? "a" : "b", sdk.getAB("b_" + i));
        }
        int layered = bucket(id + "_layer_7"); // the layer's 20-60 holds both halves: [20,40) a, [40,60) b
        assertEquals(layered < 20 || layered >= 60 ? "noset" : layered < 40 ? "a" : "b", sdk.getAB("b_layer"));
        assertEquals("noinit", sdk.getAB("b_not_listed"));
    }

    @Test
    public void onlyUsersThatPassEveryFilterAreGrouped() {
        String country = Locale.getDefault().getCountry();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long now = System.currentTimeMillis();
        String yesterday = day.format(new Date(now - 86_400_000L));
        String today = day.format(new Date(now));
        String tomorrow = day.format(new Date(now + 86_400_000L));
        load(exp("f_country_eq", ",\"countryCode\":\"GB," + country + "\",\"countryCompareType\":\"EQ\"") + ","
                        + exp("f_country_ne", ",\"countryCode\":\"" + country + "\",\"countryCompareType\":\"NE\"") + ","
                        + "{\"exName\":\"f_closed\",\"arg\":\"100\",\"open\":0},"
                        + exp("f_new_users", ",\"newUser\":1") + ","
                        + exp("f_ver_ge", ",\"ver\":\"1.3.0\",\"verComparator\":\"ge\"") + ","
                        + exp("f_ver_greater", ",\"ver\":\"1.3.0\",\"verComparator\":\"greater\"") + ","
                        + exp("f_ver_less", ",\"ver\":\"1.10.0\",\"verComparator\":\"less\"") + ","
                        + exp("f_channel_in", ",\"channel\":\"opp\"") + ","
                        + exp("f_channel_out", ",\"channel\":\"vivo\"") + ","
                        + exp("f_in_window", ",\"sTime\":\"" + yesterday + "\",\"eTime\":\"" + tomorrow + "\"") + ","
                        + exp("f_not_started", ",\"sTime\":\"" + tomorrow + "\"") + ","
                        + exp("f_ended", ",\"eTime\":\"" + today + "\""),
                "{\"key\":\"unused\",\"default_value\":\"\"}");
        Util_CommPrefers.putBoolean("IS_ABTEST_NEWUEER", false); // an old user
        try {
            String[] grouped = {"f_country_eq", "f_ver_ge", "f_ver_less", "f_channel_in", "f_in_window"};
            String[] left = {"f_country_ne", "f_closed", "f_new_users", "f_ver_greater", "f_channel_out", "f_not_started", "f_ended"};
            for (String name : grouped) {
                assertEquals(name, "a", sdk.getAB(name));
            }
            for (String name : left) {
                assertEquals(name, "noset", sdk.getAB(name));
            }
        } finally {
            Util_CommPrefers.putBoolean("IS_ABTEST_NEWUEER", true);
        }
    }

    @Test
    public void aGroupIsKeptUnlessRecoverIsSetAndTheHostMayOnlyFillAnEmptyOne() {
        load(exp("k_kept", "") + "," + exp("k_recovered", ""), "{\"key\":\"unused\",\"default_value\":\"\"}");
        assertEquals("a", sdk.getAB("k_kept"));
        assertEquals("a", sdk.getAB("k_recovered"));
        ABTest.mABNumbers.clear(); // a later launch, with the shares moved to b
        load("{\"exName\":\"k_kept\",\"arg\":\"0,100\",\"open\":1},"
                + "{\"exName\":\"k_recovered\",\"arg\":\"0,100\",\"open\":1,\"recover\":1}", "{\"key\":\"unused\",\"default_value\":\"\"}");
        assertEquals("a", sdk.getAB("k_kept"));
        assertEquals("b", sdk.getAB("k_recovered"));

        sdk.changeAbResult("k_kept", "c");
        sdk.changeAbResult("k_host_set", "c");
        sdk.changeAbResult("k_host_bad", "not-a-group");
        assertEquals("a", sdk.getAB("k_kept"));
        assertEquals("c", sdk.getAB("k_host_set"));
        assertEquals("noinit", sdk.getAB("k_host_bad"));
    }

    @Test
    public void remoteValuesApplyTheirConditionsAndAGroupsOwnValue() {
        load(exp("r_exp", ",\"argVars\":[{\"vars\":[{\"key\":\"r_plain\",\"defaultValue\":\"9\"}]}]") + ","
                        + "{\"exName\":\"r_closed\",\"arg\":\"100\",\"open\":0}",
                "{\"key\":\"r_plain\",\"default_value\":\"7\"},"
                        + "{\"key\":\"r_version\",\"default_value\":\"old\",\"condition_value\":\"new\","
                        + "\"conditions\":[{\"name\":\"version\",\"relation\":\"GE\",\"value\":\"1.3.0\"}]},"
                        + "{\"key\":\"r_country\",\"default_value\":\"all\",\"condition_value\":\"xx\","
                        + "\"conditions\":[{\"name\":\"country\",\"relation\":\"CT\",\"value\":\",XX,YY,\"}]},"
                        + "{\"key\":\"r_both\",\"default_value\":\"any\",\"condition_value\":\"old oppo users\","
                        + "\"conditions\":[{\"name\":\"channel\",\"relation\":\"EQ\",\"value\":\",oppo,\"},"
                        + "{\"name\":\"newUser\",\"relation\":\"EQ\",\"value\":\"0\"}]}");
        Util_CommPrefers.putBoolean("IS_ABTEST_NEWUEER", true);
        assertEquals("7", sdk.getRemoteValue("r_plain"));
        assertEquals("new", sdk.getRemoteValue("r_version"));
        assertEquals("all", sdk.getRemoteValue("r_country"));
        assertEquals("any", sdk.getRemoteValue("r_both")); // a new user
        assertEquals("9", sdk.getRemoteConfigValueWithAB("r_exp", "r_plain"));
        assertEquals("7", sdk.getRemoteConfigValueWithAB("r_closed", "r_plain"));

        assertEquals("noinit", sdk.getRemoteValue("r_missing"));
        assertFalse(sdk.checkReady(sdk.getRemoteValue("r_missing")));
        assertFalse(sdk.checkReady(""));
        assertTrue(sdk.checkReady(sdk.getRemoteValue("r_plain")));
    }

    @Test
    public void answersGivenBeforeTheirDataLoadsAreNotKept() {
        HttpConfigManager.setTestConfigBean(null); // nothing fetched or cached yet
        assertEquals("noinit", sdk.getAB("n_none"));

        load(exp("n_exp", ""), "{\"key\":\"other\",\"default_value\":\"\"}");
        assertEquals("noinit", sdk.getRemoteConfigValueWithAB("n_exp", "n_key"));
        load(exp("n_exp", ""), "{\"key\":\"n_key\",\"default_value\":\"5\"}");
        assertEquals("5", sdk.getRemoteConfigValueWithAB("n_exp", "n_key"));
    }
}
