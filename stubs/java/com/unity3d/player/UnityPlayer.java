// Stand-in for the Unity engine's player view (the engine is the host and is not rebuilt here).
// It shows a plain game area, keeps the lifecycle calls its activity hands it, and records each
// message that Java sends to the game through UnitySendMessage, so a run can read and print them.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity that hosts the player, as the engine keeps it for the game's Java calls. */
    public static Activity currentActivity;
    /** Each message sent to the game: "gameObject|method|message". */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    /** The lifecycle calls the player received, in order. */
    public final List<String> lifecycle = new ArrayList<>();
    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Context context) {
        this(context, null);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.events = events;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(32, 48, 96));
        TextView label = new TextView(context);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setFocusable(true);
        addPhoneCallListener();
    }

    /** The engine pauses the game during phone calls; subclasses may turn that off. */
    protected void addPhoneCallListener() {
        lifecycle.add("phoneCallListener");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "|" + method + "|" + message;
        sentMessages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public void resume() {
        lifecycle.add("resume");
    }

    public void pause() {
        lifecycle.add("pause");
    }

    public void onStart() {
        lifecycle.add("start");
    }

    public void onStop() {
        lifecycle.add("stop");
    }

    public void destroy() {
        lifecycle.add("destroy");
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
        if (events != null) {
            events.onUnityPlayerQuitted();
        }
    }

    public void newIntent(Intent intent) {
        lifecycle.add("newIntent");
    }

    public void lowMemory() {
        lifecycle.add("lowMemory");
    }

    public void configurationChanged(Configuration configuration) {
        lifecycle.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        lifecycle.add("focus " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
