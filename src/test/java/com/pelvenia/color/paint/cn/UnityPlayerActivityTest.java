package com.pelvenia.color.paint.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void hostsThePlayerAndHandsItTheLifecycle() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);

        assertTrue(player instanceof UnityPlayerSelf);
        // UnityPlayerSelf turns off the phone-call listener the player would add.
        assertEquals(Arrays.asList("start", "resume"), player.lifecycle);

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "destroy"), player.lifecycle);
    }
}
