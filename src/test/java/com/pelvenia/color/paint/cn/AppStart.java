package com.pelvenia.color.paint.cn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelvenia.color.paint.cn.view.PermissionAccessPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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
        Intent launch = new Intent(ApplicationProvider.getApplicationContext(), UnityPlayerActivity.class);
        Activity unity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        show("Unity player", unity.getWindow().getDecorView());

        PermissionAccessPop consent = new PermissionAccessPop(unity, null);
        consent.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                System.out.println("> allow");
                consent.dismiss();
            }

            @Override
            public void onClickReject() {
                System.out.println("> reject");
            }
        });
        consent.showAtLocation(unity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        ShadowLooper.idleMainLooper();
        View popup = consent.getContentView();
        show("Privacy consent", popup);

        popup.findViewById(R.id.iv_fcm_tips).performClick();
        show("Anti-addiction tip", popup);
        popup.findViewById(R.id.iv_fcm_close).performClick();

        popup.findViewById(R.id.btn_allow).performClick();
        ShadowLooper.idleMainLooper();
        show("After allow", unity.getWindow().getDecorView());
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
