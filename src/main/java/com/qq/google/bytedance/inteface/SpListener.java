package com.qq.google.bytedance.inteface;

/** Hears how an {@link com.qq.google.bytedance.util.HttpUtils#doGet} request ended: its whole body, or the error. */
public interface SpListener {

    void onFinish(byte[] body);

    void onError(Exception e);
}
