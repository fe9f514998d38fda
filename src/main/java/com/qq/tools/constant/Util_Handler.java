package com.qq.tools.constant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its message listener only weakly, so a pending timeout cannot keep the
 * listener's owner alive. Callers that only post Runnables pass a null listener.
 */
public class Util_Handler {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    public static class HandlerHolder extends Handler {

        private final WeakReference<OnReceiveMessageListener> mListenerRef;

        public HandlerHolder(OnReceiveMessageListener listener, Looper looper) {
            super(looper);
            mListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener listener = mListenerRef.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }
}
