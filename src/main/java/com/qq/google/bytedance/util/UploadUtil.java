/*
 * Sends ad-display reports for four ad channels to one remote upload endpoint, each call working
 * on its own background thread. Every public method runs the same chain. A channel-specific
 * serializer turns the raw ad object into a JSONObject. That object is wrapped with app identity
 * fields read from ShowRedOffer's static fields and the analytics distinct id. The wrapper goes to
 * SeString, SeString's string result goes to GoodString, and GoodString's output is posted as the
 * "data" form field on yet another thread. The class keeps no state; the methods differ in
 * serializer type, the "channel" tag and, for uploadBB only, an extra isBidad gate.
 */
package com.qq.google.bytedance.util;

import android.text.TextUtils;
import android.util.Log;

import com.qq.control.QQSDKAnalytics;
import com.qq.google.bytedance.ShowRedOffer;
import com.qq.google.bytedance.inteface.GoodToS;
import com.qq.google.bytedance.inteface.SerializationBidCallback;
import com.qq.google.bytedance.inteface.SerializationCallback;
import com.qq.google.bytedance.inteface.SerializationKcCallback;
import com.qq.google.bytedance.inteface.SerializationPcCallback;
import com.qq.google.bytedance.inteface.ToCallback;

import java.util.ConcurrentModificationException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so each call works only on its arguments plus whatever ShowRedOffer's static
 * fields and the analytics singleton hold when the report is built.
 */
public class UploadUtil
{
    /**
     * 上传信息
     * @param offerGetData 数据
     * @param adECpm 广告价格
     * @param type 广告类型
     */
    public static void uploadBB(final Object offerGetData, final double adECpm, final String type)
    {
        // The whole pipeline runs off the caller's thread, so uploadBB returns at once;
        // offerGetData is typed Object here, unlike the JSONObject taken by the other three
        // methods, and is handed unchanged to SerBid.
        Thread initThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // A null ad object ends the thread with no report, no log line and no callback
                    // to the caller.
                    if (offerGetData != null) {
                        // SerBid delivers its result through onSerializationBidComplete together
                        // with an isBidad flag; nothing happens until SerBidGo is called at the
                        // end of this block.
                        SerBid sb = new SerBid(new SerializationBidCallback()
                        {
                            @Override
                            public void onSerializationBidComplete(JSONObject jsonBidObject, boolean isBidad) {
                                if (jsonBidObject != null) {
                                    // Only this channel checks isBidad: a non-null serialized
                                    // object with isBidad false is dropped without any log output.
                                    if (isBidad)
                                    {
                                        // reportJson is created fresh for each event, so fields
                                        // from one report never carry into another.
                                        JSONObject reportJson = new JSONObject();
                                        try {
                                            // package_name and version_name are written as a pair,
                                            // e.g. a set package name with an empty version name
                                            // produces neither key.
                                            if (!TextUtils.isEmpty(ShowRedOffer.userPackageName) && !TextUtils.isEmpty(ShowRedOffer.userVersionName)) {
                                                reportJson.put("package_name", ShowRedOffer.userPackageName);
                                                reportJson.put("version_name", ShowRedOffer.userVersionName);
                                            }
                                            // version_code is omitted unless positive, so an unset
                                            // or zero value sends no key at all rather than 0.
                                            if (ShowRedOffer.userVsersioncode > 0) {
                                                reportJson.put("version_code", ShowRedOffer.userVsersioncode);
                                            }
                                            // The channel literal is what marks which serializer
                                            // produced ad_data; ab_test "B" and is_debug "1" are
                                            // the same constants on every channel.
                                            reportJson.put("channel", "bd");
                                            reportJson.put("ab_test", "B");
                                            reportJson.put("is_debug", "1");
                                            reportJson.put("ad_data", jsonBidObject);
                                            // The price is sent as text via String.valueOf, e.g.
                                            // 12.5 becomes "12.5" and 3 becomes "3.0".
                                            reportJson.put("showad_ecpm", String.valueOf(adECpm));
                                            reportJson.put("showad_type", type);
                                            // distinct_id is read when the serializer calls back,
                                            // not when uploadBB was called, so it reflects the
                                            // analytics singleton's id at that moment.
                                            reportJson.put("distinct_id", QQSDKAnalytics.instance().getDistinctId());
                                        }
                                        catch (ConcurrentModificationException | JSONException exception) {
                                            // A JSONException from any put lands here as well,
                                            // despite the printed text; the partly filled
                                            // reportJson still goes on to the SeString stage
                                            // below.
                                            System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                        }
                                        try {
                                            // SeString turns reportJson into a string and hands it
                                            // to onStringComplete; a null result ends the chain
                                            // for this event.
                                            SeString ss = new SeString(new ToCallback() {
                                                @Override
                                                public void onStringComplete(String result) {
                                                    if (result != null) {
                                                    // GoodString takes that string and delivers its own
                                                    // output to onGood, and that output, not the
                                                    // SeString result, is what gets uploaded.
                                                    GoodString gs = new GoodString(new GoodToS() {
                                                        @Override
                                                        public void onGood(String getInfo) {
                                                            Log.i("uploadBB", "callbackMsg initBGet 1");
                                                            // The raw HashMap carries a single "data" entry
                                                            // holding the GoodString output; it is final so the
                                                            // upload thread can capture it.
                                                            final HashMap params = new HashMap();
                                                            params.put("data", getInfo);
                                                            // doPost runs on a further thread, so onGood returns
                                                            // without waiting for the network and no HTTP result
                                                            // reaches this code.
                                                            Thread sThread = new Thread(new Runnable() {
                                                                public void run() {
                                                                    HttpUtils.doPost("http://data-upload.example/at/of/data/upload", params);
                                                                }
                                                            });
                                                            sThread.start();
                                                        }
                                                    }, result);
                                                    gs.GoodStringGo();
                                                    }
                                                }
                                            }, reportJson);
                                            // toSeOb starts the string stage for reportJson; the
                                            // outcome arrives only through onStringComplete above.
                                            ss.toSeOb();
                                        }
                                        catch (ConcurrentModificationException exception) {
                                            System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                        }
                                    }

                                }
                            }
                        }, offerGetData);
                        // SerBidGo starts serialization; whether a report is sent depends entirely
                        // on SerBid invoking the callback defined above.
                        sb.SerBidGo();
                    }
                }
                catch (ConcurrentModificationException exception) {
                    // Only ConcurrentModificationException is handled at thread level; any other
                    // runtime exception raised synchronously in the chain escapes run().
                    System.out.println("ConcurrentModificationException: " + exception.getMessage());
                }
            }
        });
        // 启动线程，开始执行任务
        initThread.start();
    }

    /**
     * Same pipeline as uploadBB for the "ks" channel, but it takes a JSONObject, serializes
     * through SerKcBid and has no isBidad gate, so every non-null serialized object is reported.
     */
    public static void uploadKS(final JSONObject offerGetData, final double adECpm, final String type)
    {
        // Each call starts one thread for serialization and, for every event that reaches onGood,
        // a second thread for the POST.
        Thread initKThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (offerGetData != null) {
                        SerKcBid sb = new SerKcBid(new SerializationKcCallback()
                        {
                            // Invoked by SerKcBid with the serialized ad data; a null object here
                            // means nothing is built or sent.
                            public void onSerializationBidComplete(JSONObject jsonBidObject) {
                                if (jsonBidObject != null) {
                                    JSONObject reportJson = new JSONObject();
                                    try {
                                        if (!TextUtils.isEmpty(ShowRedOffer.userPackageName) && !TextUtils.isEmpty(ShowRedOffer.userVersionName)) {
                                            reportJson.put("package_name", ShowRedOffer.userPackageName);
                                            reportJson.put("version_name", ShowRedOffer.userVersionName);
                                        }
                                        if (ShowRedOffer.userVsersioncode > 0) {
                                            reportJson.put("version_code", ShowRedOffer.userVsersioncode);
                                        }
                                        // Reports from this method are tagged "ks"; the remaining
                                        // constant fields match the other channels.
                                        reportJson.put("channel", "ks");
                                        reportJson.put("ab_test", "B");
                                        reportJson.put("is_debug", "1");
                                        reportJson.put("showad_ecpm", String.valueOf(adECpm));
                                        reportJson.put("showad_type", type);
                                        reportJson.put("ad_data", jsonBidObject);
                                        reportJson.put("distinct_id", QQSDKAnalytics.instance().getDistinctId());
                                    }
                                    catch (ConcurrentModificationException | JSONException exception) {
                                        // As in uploadBB, a failed put is only printed and the
                                        // incomplete reportJson is still passed on.
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                    try {
                                        SeString ss = new SeString(new ToCallback() {
                                            @Override
                                            public void onStringComplete(String result) {
                                                // A null string from SeString skips the GoodString
                                                // stage and the upload.
                                                if (result != null) {
                                                    GoodString gs = new GoodString(new GoodToS() {
                                                        @Override
                                                        public void onGood(String getInfo) {
                                                            // The log tag names the calling method, so logcat
                                                            // shows which channel reached the upload step.
                                                            Log.i("uploadKS", "callbackMsg initKGet2 2");
                                                            final HashMap params = new HashMap();
                                                            params.put("data", getInfo);
                                                            Thread sThread = new Thread(new Runnable() {
                                                                public void run() {
                                                                    // All four methods post to the same address; within
                                                                    // reportJson they differ only in the channel value.
                                                                    HttpUtils.doPost("http://data-upload.example/at/of/data/upload", params);
                                                                }
                                                            });
                                                            sThread.start();
                                                        }
                                                    }, result);
                                                    gs.GoodStringGo();
                                                }
                                            }
                                        }, reportJson);
                                        ss.toSeOb();
                                    }
                                    catch (ConcurrentModificationException exception) {
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                }
                            }
                        }, offerGetData);
                        // serGo triggers SerKcBid; without this call the callback never runs and
                        // nothing is sent.
                        sb.serGo();
                    }
                }
                catch (ConcurrentModificationException exception) {
                    System.out.println("ConcurrentModificationException: " + exception.getMessage());
                }
            }
        });
        // 启动线程，开始执行任务
        initKThread.start();
    }

    /**
     * Same pipeline for the "gdt" channel, using SerGid and a SerializationCallback whose method
     * is onSerializationComplete; no bid flag is checked.
     */
    public static void uploadMM(final JSONObject offerGetData, final double adECpm, final String type)
    {
        Thread initGThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // A null input skips the whole chain, and the caller gets no signal that
                    // nothing was sent.
                    if (offerGetData != null) {
                        SerGid sb = new SerGid(new SerializationCallback()
                        {
                            public void onSerializationComplete(JSONObject jsonBidObject) {
                                if (jsonBidObject != null)
                                {
                                    JSONObject reportJson = new JSONObject();
                                    try {
                                        if (!TextUtils.isEmpty(ShowRedOffer.userPackageName) && !TextUtils.isEmpty(ShowRedOffer.userVersionName)) {
                                            reportJson.put("package_name", ShowRedOffer.userPackageName);
                                            reportJson.put("version_name", ShowRedOffer.userVersionName);
                                        }
                                        if (ShowRedOffer.userVsersioncode > 0) {
                                            reportJson.put("version_code", ShowRedOffer.userVsersioncode);
                                        }
                                        // Tagged "gdt" so this report can be told apart from the
                                        // other channels that share the endpoint.
                                        reportJson.put("channel", "gdt");
                                        reportJson.put("ab_test", "B");
                                        reportJson.put("is_debug", "1");
                                        reportJson.put("showad_ecpm", String.valueOf(adECpm));
                                        reportJson.put("showad_type", type);
                                        reportJson.put("ad_data", jsonBidObject);
                                        reportJson.put("distinct_id", QQSDKAnalytics.instance().getDistinctId());
                                    }
                                    catch (ConcurrentModificationException | JSONException exception) {
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                    try {
                                        SeString ss = new SeString(new ToCallback()
                                        {
                                            public void onStringComplete(String result)
                                            {
                                                // Null from SeString means no GoodString stage and
                                                // no upload for this event.
                                                if (result != null)
                                                {
                                                    GoodString gs = new GoodString(new GoodToS()
                                                    {
                                                        @Override
                                                        public void onGood(String getInfo) {
                                                            Log.i("uploadMM", "callbackMsg MM2");
                                                            final HashMap params = new HashMap();
                                                            params.put("data", getInfo);
                                                            // The POST gets its own thread here too, so the
                                                            // GoodString callback never blocks on the network.
                                                            Thread sThread = new Thread(new Runnable() {
                                                                public void run() {
                                                                    HttpUtils.doPost("http://data-upload.example/at/of/data/upload", params);
                                                                }
                                                            });
                                                            sThread.start();
                                                        }
                                                    }, result);
                                                    gs.GoodStringGo();
                                                }
                                            }
                                        }, reportJson);
                                        ss.toSeOb();
                                    }
                                    catch (ConcurrentModificationException exception) {
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                }

                            }
                        }, offerGetData);
                        sb.serGo();
                    }
                }
                catch (ConcurrentModificationException exception)
                {
                    System.out.println("ConcurrentModificationException: " + exception.getMessage());
                }
            }
        });
        // The thread is started without being joined, so uploadMM returns without waiting for
        // serialization or upload.
        initGThread.start();
    }

    /**
     * Same pipeline for the "pangle" channel through SerPcBid; like uploadKS and uploadMM it
     * reports every non-null serialized object.
     */
    public static void uploaddace(final JSONObject offerGetData, final double adECpm, final String type)
    {
        Thread initDThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (offerGetData != null) {
                        SerPcBid sb = new SerPcBid(new SerializationPcCallback()
                        {
                            public void onSerializationBidComplete(JSONObject jsonBidObject) {
                                if (jsonBidObject != null) {
                                    JSONObject reportJson = new JSONObject();
                                    try {
                                        if (!TextUtils.isEmpty(ShowRedOffer.userPackageName) && !TextUtils.isEmpty(ShowRedOffer.userVersionName)) {
                                            reportJson.put("package_name", ShowRedOffer.userPackageName);
                                            reportJson.put("version_name", ShowRedOffer.userVersionName);
                                        }
                                        if (ShowRedOffer.userVsersioncode > 0) {
                                            reportJson.put("version_code", ShowRedOffer.userVsersioncode);
                                        }
                                        // Tagged "pangle"; the other fixed fields are identical to
                                        // the other three channels.
                                        reportJson.put("channel", "pangle");
                                        reportJson.put("ab_test", "B");
                                        reportJson.put("is_debug", "1");
                                        reportJson.put("showad_ecpm", String.valueOf(adECpm));
                                        reportJson.put("showad_type", type);
                                        reportJson.put("ad_data", jsonBidObject);
                                        reportJson.put("distinct_id", QQSDKAnalytics.instance().getDistinctId());
                                    }
                                    catch (ConcurrentModificationException | JSONException exception) {
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                    try {
                                        SeString ss = new SeString(new ToCallback()
                                        {
                                            public void onStringComplete(String result)
                                            {
                                                // Null here stops this event before GoodString is
                                                // created.
                                                if (result != null)
                                                {
                                                    GoodString gs = new GoodString(new GoodToS()
                                                    {
                                                        public void onGood(String getInfo) {
                                                            Log.i("uploaddace", "callbackMsg  initDGet 2");
                                                            final HashMap params = new HashMap();
                                                            params.put("data", getInfo);
                                                            Thread sThread = new Thread(new Runnable() {
                                                                public void run() {
                                                                    // The form map holds only the GoodString output
                                                                    // under "data"; nothing else from reportJson is sent
                                                                    // separately.
                                                                    HttpUtils.doPost("http://data-upload.example/at/of/data/upload", params);
                                                                }
                                                            });
                                                            sThread.start();
                                                        }
                                                    }, result);
                                                    gs.GoodStringGo();
                                                }
                                            }
                                        }, reportJson);
                                        ss.toSeOb();
                                    }
                                    catch (ConcurrentModificationException exception) {
                                        System.out.println("ConcurrentModificationException: " + exception.getMessage());
                                    }
                                }
                            }
                        }, offerGetData);
                        // serGo starts SerPcBid; its callback above builds and sends the report.
                        sb.serGo();
                    }
                }
                catch (ConcurrentModificationException exception)
                {
                    // Any exception other than ConcurrentModificationException is not caught at
                    // this level.
                    System.out.println("ConcurrentModificationException: " + exception.getMessage());
                }
            }
        });
        initDThread.start();
    }
}
