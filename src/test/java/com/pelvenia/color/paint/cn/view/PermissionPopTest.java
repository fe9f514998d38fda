package com.pelvenia.color.paint.cn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvenia.color.paint.cn.R;
import com.pelvenia.color.paint.cn.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionPopTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private PermissionAccessPop showConsent() {
        PermissionAccessPop pop = new PermissionAccessPop(activity, null);
        pop.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                calls.add("allow");
            }

            @Override
            public void onClickReject() {
                calls.add("reject");
            }
        });
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        ShadowLooper.idleMainLooper();
        return pop;
    }

    @Test
    public void consentAllowRunsOnceAndRejectReports() {
        View root = showConsent().getContentView();
        View allow = root.findViewById(R.id.btn_allow);
        allow.performClick();
        // The first tap disables the button, so a second tap cannot allow again.
        assertFalse(allow.isClickable());
        root.findViewById(R.id.tv_reject).performClick();
        assertEquals(List.of("allow", "reject"), calls);
    }

    @Test
    public void consentLinksOpenThePrivacyAndTermsPages() {
        TextView content = showConsent().getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        List<String> opened = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ClickableSpan link : links) {
            titles.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            link.onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        assertEquals(List.of("《隐私条款》", "《用户协议》"), titles);
        assertEquals(List.of("http://file.example/tnhm/privacy-policy.html",
                "http://file.example/tnhm/terms-of-cn.html"), opened);
    }

    @Test
    public void consentTipIconShowsTheAntiAddictionPanelAndCloseHidesIt() {
        View root = showConsent().getContentView();
        View panel = root.findViewById(R.id.rl_fcm_tp);
        assertEquals(View.GONE, panel.getVisibility());
        root.findViewById(R.id.iv_fcm_tips).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        root.findViewById(R.id.iv_fcm_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void hintKnowDismissesThenCallsTheListener() {
        PermissionHintPop pop = new PermissionHintPop(activity);
        pop.setClickListener(() -> calls.add(pop.isShowing() ? "know while showing" : "know"));
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_permission_know).performClick();
        assertFalse(pop.isShowing());
        assertEquals(List.of("know"), calls);
    }
}
