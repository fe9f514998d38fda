/*
 * Subclasses UnityPlayer to override addPhoneCallListener with an empty body and otherwise acts as
 * the base player; both constructors delegate unchanged to UnityPlayer.
 */
package com.pelvenia.color.paint.cn;

import android.content.Context;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerSelf extends UnityPlayer {

    // Phone call state listening is disabled
    @Override
    protected void addPhoneCallListener() {
    }

    public UnityPlayerSelf(Context context) {
        super(context);
    }

    public UnityPlayerSelf(Context context, IUnityPlayerLifecycleEvents events) {
        super(context, events);
    }
}
