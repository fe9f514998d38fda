package com.pelvenia.color.paint.cn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: `mvn test -Pstart` runs the program in its host (Robolectric), launching its screens
 * from Intents as Android would. Each step writes a PNG of the screen to target/start/ and prints
 * the texts a user sees.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File out = new File("target/start");
    private int step;

    @Test
    public void start() throws IOException {
        out.mkdirs();
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> launch " + launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        show("Splash", splash.getWindow().getDecorView());

        PopupWindow consent = shadowOf(app).getLatestPopupWindow();
        View popup = consent.getContentView();
        show("Privacy consent", popup);
        System.out.println("> tap the tip icon");
        popup.findViewById(R.id.iv_fcm_tips).performClick();
        show("Anti-addiction tip", popup);
        popup.findViewById(R.id.iv_fcm_close).performClick();

        System.out.println("> tap allow");
        popup.findViewById(R.id.btn_allow).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("> splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
        Activity unity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        show("Unity player", unity.getWindow().getDecorView());
    }

    private void show(String title, View view) throws IOException {
        View root = view.getRootView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, String.format("%02d-%s.png", ++step, title.replace(' ', '-').toLowerCase()));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + title + " (" + png.getPath() + ")");
        printTexts(root);
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
