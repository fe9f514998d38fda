/*
 * Gives a RelativeLayout press feedback: it shrinks to 94% on touch down and grows back on release
 * or cancel. A click is delivered 150 ms after release, and only if the finger never moved more
 * than 20 px from the down point on either axis during the gesture. onTouchEvent keeps every
 * event, so this view handles the whole gesture itself.
 */
package com.obtetro.coloringbynumber.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class ScaleRelativeLayout extends RelativeLayout {
    /**
     * A distance in the event's pixel coordinates, checked on each axis separately, not as a
     * radius.
     */
    private static final int TOUCH_SLOP = 20;
    private static final int ANIMATION_DURATION = 150;
    private float downX, downY;
    private boolean hasMoved;
    /**
     * Runs on the main looper, so performClick happens on the UI thread. Message 154 is the
     * delayed click posted in ACTION_UP.
     */
    private Handler clickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 154){
                clearAnimation();
                performClick();
            }
        }
    };

    public ScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Clears hasMoved at the start of each gesture, so movement from an earlier touch
            // cannot block this click.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                hasMoved = false;
                animate().scaleX(0.94f).scaleY(0.94f).setDuration(ANIMATION_DURATION).start();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // For example, down at (100,100) and a move to (115,125): dy is 25, which is over
                // 20, so the tap is no longer a click. Once set, the flag stays set until the next
                // down.
                if (Math.abs(moveX - downX) > TOUCH_SLOP
                        || Math.abs(moveY - downY) > TOUCH_SLOP) {
                    hasMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
                if (!hasMoved) {
                    // The 150 ms delay matches ANIMATION_DURATION, so the click fires after the
                    // scale-back animation.
                    clickHandler.sendEmptyMessageDelayed(154, 150);
                }
                break;
            // A cancel restores the scale but posts no click.
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
                break;
        }
        // Returning true on ACTION_DOWN is what makes the later MOVE and UP events reach this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
