package com.priletec.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.pelvenia.color.paint.cn.ExtensionUtil;
import com.pelvenia.color.paint.cn.SystemBarUtils;
import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;
import com.qq.control.SdkRun;
import com.qq.tools.ToolsUtil;
import com.qq.tools.documentfile.DownLoadTask;
import com.qq.tools.documentfile.DownloadService;
import com.unity3d.player.UnityPlayer;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The Unity host's tools in CommonUtils (and their twins in ExtensionUtil and ToolsUtil). */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Map<Uri, ByteArrayOutputStream> written = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        UnityPlayer.sentMessages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test has a new Application and folders; these androidx singletons would keep the old ones.
        forget(FileProvider.class, "sCache");
        forget(LocalBroadcastManager.class, "mInstance");
        // Robolectric's media provider keeps the album rows, but its file streams cannot close on
        // this JVM (java.io is not opened to it): the streams into the rows are caught here.
        for (Uri collection : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            for (int id = 1; id < 10; id++) {
                Uri row = ContentUris.withAppendedId(collection, id);
                shadowOf(app.getContentResolver()).registerOutputStreamSupplier(row,
                        () -> written.computeIfAbsent(row, r -> new ByteArrayOutputStream()));
            }
        }
    }

    private static void forget(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) instanceof Map) {
            ((Map<?, ?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }

    private File file(String name, String text) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The bytes written to the album row named name in the collection ("" when there is no such row). */
    private String album(Uri collection, String name) {
        try (Cursor row = app.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            if (!row.moveToFirst()) {
                return "";
            }
            ByteArrayOutputStream out = written.get(ContentUris.withAppendedId(collection, row.getLong(0)));
            return out == null ? "(row without data)" : out.toString();
        }
    }

    @Test
    public void saveToAlbumCopiesIntoMediaStoreAndAnswersUnity() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        File png = file("shot.png", "PNG");
        CommonUtils.saveToAlbum("Game", "OnSaved", app, png.getPath(), 0);
        assertEquals("Android 11 and later: saved without the permission", "PNG", album(images, "shot.png"));
        assertEquals("Game|OnSaved|0", UnityPlayer.sentMessages.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonUtils.saveToAlbum("Game", "OnSaved", app, png.getPath(), 0);
        assertEquals("PNG", album(images, "shot.png"));
        assertEquals("Game|OnSaved|0", UnityPlayer.sentMessages.get(0));
        CommonUtils.saveToAlbum("Game", "OnSaved", app, file("clip.mp4", "MP4").getPath(), 1);
        assertEquals("MP4", album(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4"));

        // ExtensionUtil answers with the new row's URI, or the path back when the file is missing.
        String row = ExtensionUtil.insert2Album(app, file("ext.png", "EXT").getPath());
        assertEquals("EXT", written.get(Uri.parse(row)).toString());
        assertEquals("/no/such.png", ExtensionUtil.insert2Album(app, "/no/such.png"));

        // ToolsUtil names the copy itself and answers nothing.
        ToolsUtil.setApplication(app);
        ToolsUtil.saveToAlbum(png.getPath(), "named.png", "image/png", 0);
        assertEquals("PNG", album(images, "named.png"));
    }

    @Test
    public void shareNativeHandsTheFileToTheChooser() throws Exception {
        File png = file("share.png", "PNG");
        CommonUtils.shareNative("Game", "OnShared", activity, png.getPath(), "");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Tell Friend", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.paint.number.color.sleep.well.fileprovider", stream.getAuthority());
        assertEquals("PNG", new String(app.getContentResolver().openInputStream(stream).readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("Game|OnShared|0", UnityPlayer.sentMessages.get(0));

        CommonUtils.shareNative("Game", "OnShared", activity, "/no/such.png", "t");
        assertEquals("Game|OnShared|2", UnityPlayer.sentMessages.get(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        ToolsUtil.setApplication(app);
        ToolsUtil.shareNative(png.getPath(), "look", "My picture", "image/*");
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
        ToolsUtil.shareInstagram("/no/such.png", png.getPath(), "caption");
        Intent instagram = shadowOf(app).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(stream, instagram.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Runs the download service the host started until it stops itself, then handles its broadcasts. */
    private void runDownload() throws Exception {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        assertTrue("timed out", SdkRun.waitFor(5000, () -> shadowOf(service).isStoppedBySelf()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadApkSavesTheFileTellsUnityAndStartsTheInstall() throws Exception {
        LocalServer.reply("files.vendor.example", "/apk/game.apk", 200, "APK");
        CommonUtils.downloadApk(activity, "https://files.vendor.example/apk/game.apk");
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        runDownload();

        assertEquals("CommonUtilsSample|Callback|download succeed", UnityPlayer.sentMessages.get(0));
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.paint.number.color.sleep.well.fileprovider", install.getData().getAuthority());
        assertFalse(DownLoadTask.instance().downLoadState());

        // A failed download tells Unity nothing and installs nothing.
        CommonUtils.downloadApk(activity, "https://files.vendor.example/apk/missing.apk");
        runDownload();
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(DownLoadTask.instance().downLoadState());
        DownLoadTask.instance().unregisterDownloadApkTask(); // only a success unregisters the receiver
    }

    @Test
    public void hostHelpersReadTheAppAndDriveTheDevice() throws Exception {
        assertEquals("oppo", CommonUtils.getChannelName(activity, "CHANNEL_NAME"));
        assertEquals("", CommonUtils.getChannelName(activity, "NO_SUCH_KEY"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(1, "imei-sim2");
        assertEquals("imei-sim2", CommonUtils.getIMEI(app, 1));
        ShadowBuild.setManufacturer("HONOR");
        assertEquals("rongyao", ExtensionUtil.getDeviceBrand());
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("xiaomi", ExtensionUtil.getDeviceBrand());
        assertTrue(ExtensionUtil.isXiaomiDevice());
        SystemBarUtils.init(activity);
        int statusBar = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(app.getResources().getDimensionPixelSize(statusBar), SystemBarUtils.getStatusBarHeight());

        CommonUtils.copyStringToClipboard(activity, "invite-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        CommonUtils.vibrator(activity, 300);
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        assertFalse(CommonUtils.checkPermission(app, ""));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(CommonUtils.checkPermission(app, null));
        CommonUtils.requestPermission(activity, Manifest.permission.READ_PHONE_STATE);
        assertEquals(CommonUtils.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        CommonUtils.showToast(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        File dest = new File(app.getFilesDir(), "sdk_config.json");
        assertEquals(0, CommonUtils.copyFile(app, "sdk_config.json", dest.getPath()));
        assertTrue(dest.length() > 0);
        assertEquals(-1, CommonUtils.copyFile(app, "no_such_asset", dest.getPath()));

        ExtensionUtil.sendEmail(activity);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("用户反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void queryAllPackageIsOpenUnlessTheStoredFlagIsZero() {
        assertTrue(CommonUtils.queryAllPackage(app, "organic"));
        assertTrue(CommonUtils.queryAllPackage(app, null));

        SPFUtils.setQueryAllPackages(app, 0);
        assertFalse(CommonUtils.queryAllPackage(app, "ORGANIC"));
        assertFalse(CommonUtils.queryAllPackage(app, null));
        assertTrue("other networks read their own flag", CommonUtils.queryAllPackage(app, "bytedance"));

        SPFUtils.setQueryAllPackagesOther(app, 0);
        assertFalse(CommonUtils.queryAllPackage(app, "bytedance"));
        SPFUtils.setQueryAllPackagesOther(app, 1);
        assertTrue(CommonUtils.queryAllPackage(app, "bytedance"));
    }
}
