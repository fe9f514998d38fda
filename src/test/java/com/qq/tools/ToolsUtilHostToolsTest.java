package com.qq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.qq.control.R;
import com.qq.tools.savedata.Util_CommPrefers;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The host tools of ToolsUtil (GDPR popup, QQ group, clipboard, vibrate, permissions, toast, copy). */
@RunWith(RobolectricTestRunner.class)
public class ToolsUtilHostToolsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Locale locale = Locale.getDefault();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        ToolsUtil.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void gdprPopupShowsForEuAndUkLocalesAndStoresTheChoice() {
        List<Integer> results = new ArrayList<>();
        ToolsUtil.setGDPRListener(results::add);
        Locale.setDefault(Locale.US);
        assertFalse(ToolsUtil.checkGDPRCountry());
        ToolsUtil.showGDPR(activity, "https://policy.example/privacy");
        assertEquals(List.of(0), results);
        assertNull(shadowOf(app).getLatestPopupWindow());
        Locale.setDefault(new Locale("en", "uk"));
        assertTrue(ToolsUtil.checkGDPRCountry());

        Locale.setDefault(Locale.GERMANY);
        ToolsUtil.showGDPR(activity, "https://policy.example/privacy");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.app_name), ((TextView) popup.getContentView().findViewById(R.id.app_name)).getText().toString());
        popup.getContentView().findViewById(R.id.privacy_policy_info).performClick();
        assertEquals("https://policy.example/privacy", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, results.size());

        popup.getContentView().findViewById(R.id.privacy_btn).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Util_CommPrefers.getBoolean("GDPRState", false));
        assertEquals(List.of(0, 0), results);
        ToolsUtil.showGDPR(activity, "https://policy.example/privacy");
        assertEquals("a stored choice answers at once", List.of(0, 0, 0), results);
    }

    @Test
    public void deviceToolsActOnTheApplication() throws Exception {
        assertTrue(ToolsUtil.joinQQGroup("group-key"));
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("group-key"));
        shadowOf(app).checkActivities(true);
        assertFalse("no QQ installed", ToolsUtil.joinQQGroup("group-key"));
        shadowOf(app).checkActivities(false); // Robolectric keeps this switch between tests

        ToolsUtil.copyStringToClipboard("code-7");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ToolsUtil.vibrator(120);
        assertEquals(120, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        assertFalse(ToolsUtil.checkPermission(""));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(ToolsUtil.checkPermission(null));
        ToolsUtil.requestPermission(activity, "");
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ToolsUtil.showToast(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        File dest = new File(app.getFilesDir(), "copy.json");
        assertEquals(0, ToolsUtil.copyFile("sdk_config.json", dest.getPath()));
        assertTrue(dest.length() > 0);
        assertEquals(-1, ToolsUtil.copyFile("no_such_asset", dest.getPath()));
    }
}
