package com.qq.tools.gruoptest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.Util_WorkExecutor;
import com.qq.tools.encrypt.Util_Hash;
import com.qq.tools.encrypt.Util_ImageMasker;
import com.qq.tools.gruoptest.abBean.TestConfigBean;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.JsonRootBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the A/B test configuration as an image file, turns its decoded content into JSON, and
 * stores the result in testConfigBean, in preferences and in the report list.
 */
public class HttpConfigManager {

    private static HttpConfigManager mHttpManager;
    private InitAbTestResult initAbTestResult;
    /**
     * This is the start of the current attempt in ms, and saveDuration subtracts it. Retries set
     * it themselves, so callers set it before getApi; if it stays 0, the reported duration equals
     * the whole clock value.
     */
    private long requestTime=0;//接口开始请求的时间
    public int responseCode = 0;// 接口状态码
    public static TestConfigBean testConfigBean = new TestConfigBean();
    /**
     * Counts retries after 5xx answers, with a limit of 3. A decoded successful answer sets it to
     * 4, which stops any further ones.
     */
    public int retryAbHttpCount = 0;//重新请求当服务器返回码超过500的情况
    /**
     * Counts retries after network failures, with a limit of 5. Neither counter is reset to 0
     * here, so the limits last for the life of the singleton.
     */
    public int retryonFailureHttpCount = 0;//重新请求当接口请求Failure的情况

    public static HttpConfigManager getSingleInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpConfigManager();
        }
        return mHttpManager;
    }

    private HttpConfigManager() {
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public interface InitAbTestResult {

        /**
         * 初始化成功回调
         */
        void initAbTestSuccess();

        /**
         * 初始化失败回调
         */
        void initAbTestFailed();

    }


    public void setInitAbTestResult(InitAbTestResult initAbTestResult) {
        this.initAbTestResult = initAbTestResult;
    }


    public static TestConfigBean getTestConfigBean() {
        return testConfigBean;
    }

    public static void setTestConfigBean(TestConfigBean testConfigBean) {
        HttpConfigManager.testConfigBean = testConfigBean;
    }

    public void getApi() {
        // This always goes through the singleton, so the retries that call getApi share the same
        // counters and listener.
        HttpConfigManager.getSingleInstance().createHttpApi();
    }

    private void createHttpApi() {
        // 配置okhttp
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                //1.加入对失败的重试连接
                .retryOnConnectionFailure(true)
                //2.设置连接超时时间为10秒，写入超时时间为10秒，读超时时间为10秒
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        //不使用代理
        httpClient.proxy(Proxy.NO_PROXY);
        // 配置CacheControl
        CacheControl mCacheControl = new CacheControl.Builder()
                .noStore()
                .maxStale(5, TimeUnit.SECONDS)
                .build();
        try {
            // Debug model requests icon_test.png instead of icon.png; the rest of the URL is the
            // same.
            boolean isTestMode = ToolsUtil.readValueFromManifestForDebugModel("DEBUG_MODEL");
            JsonRootBean jsonRootBean = ConfigurationList.getJsonRootBean();
            String fullPath="";
            if(isTestMode){
                // The domain, the id derived from the package name, the uri and the file name are
                // joined with no separators, so domain and uri must carry their own slashes.
                fullPath =  jsonRootBean.getDomain() + Util_Hash.generateUniqueId(jsonRootBean.getPackageName(),6) + jsonRootBean.getUri() +  "icon_test.png";
            }else {
                fullPath =  jsonRootBean.getDomain() + Util_Hash.generateUniqueId(jsonRootBean.getPackageName(),6)   + jsonRootBean.getUri() +  "icon.png";
            }
            Util_Loggers.LogE("HttpAbTestManager data url===" + fullPath);
                          Request request = new Request.Builder()
                              .get()
                              .cacheControl(mCacheControl)
                              .url(fullPath)
                              .build();
                      Call call = httpClient.build().newCall(request);
                      getImage(call);
        } catch (Exception e) {
            Util_Loggers.LogE("请求地址异常==" + e);
        }

    }

    /**
     * 解析接口返回的图片
     * @param call
     */
    public void getImage(Call call) {
        //在主线程发起请求
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reset for each attempt so that a code from an earlier attempt is not read while
                // this one is in flight.
                responseCode = 0;
                //回调
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures are retried up to 5 times, 5 seconds apart, which gives
                        // at most 6 attempts. After that, code 9999 is recorded and the failure
                        // callback fires.
                        if(retryonFailureHttpCount<5){
                            retryonFailureHttpCount++;
                            Util_WorkExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Restarting the clock makes each report entry measure only
                                    // its own attempt.
                                    setRequestTime(ToolsUtil.getCurrentTimeMillis());
                                    getApi();
                                }
                            }, 5L, TimeUnit.SECONDS);
                        }
                        else {
                            responseCode = 9999;
                            saveDuration(false,responseCode,e.getMessage());
                            Util_Loggers.LogE("abtest 回调 下载图片异常 code = " + responseCode + " msg = " + e.getMessage());
                            onAbTestCallBack(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        responseCode = response.code();
                        // A non-200 status is recorded with its own code. Only codes above 500
                        // (501 and up, not 500) are retried, at most 3 times and 5 seconds apart;
                        // without a retry the listener hears the failure, as on the other paths.
                        if (responseCode != 200) {//与http请求错误不同
                            response.close();
                            saveDuration(false,response.code(),response.message());
                            Util_Loggers.LogE("abtest 回调 接口返回报错 code = " + responseCode);
                            if (responseCode > 500 && retryAbHttpCount < 3) {
                                retryAbHttpCount++;
                                Util_WorkExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        setRequestTime(ToolsUtil.getCurrentTimeMillis());
                                        getApi();
                                    }
                                }, 5L, TimeUnit.SECONDS);
                            } else {
                                onAbTestCallBack(false);
                            }
                            return;
                        }
                        // The body goes through Util_ImageMasker and then ToolsUtil.decodeString;
                        // null or blank output is recorded as code -200.
                        InputStream inputStream = response.body().byteStream();
                        //下面解析json
                        Util_ImageMasker util_imageMasker=new Util_ImageMasker();
                        util_imageMasker.read(inputStream);
                        String abTestStringMsg = ToolsUtil.decodeString(util_imageMasker.content);//解码字符串
                        abTestStringMsg = abTestStringMsg != null ? abTestStringMsg.trim() : "";
                        if (TextUtils.isEmpty(abTestStringMsg)) {
                            saveDuration(false,-200,"msg is null");
                            onAbTestCallBack(false);
                            return;
                        }
                        // Set past the limit of 3 so that no later 5xx answer triggers another
                        // retry.
                        retryAbHttpCount = 4;
                        Util_Loggers.LogE("abtest 回调 接口成功 onResponse= " + abTestStringMsg);
                        try {
                            // Malformed text makes parseString throw and lands in the catch below,
                            // while valid JSON that is not an object is rejected here.
                            if (!JsonParser.parseString(abTestStringMsg).isJsonObject()) {
                                saveDuration(false,response.code(),"abtest HttpConfig response is not object: " + abTestStringMsg);
                                onAbTestCallBack(false);
                                return;
                            }
                            Gson gson = new Gson();
                            abTestStringMsg = abTestStringMsg.trim();
                            // Replaces the shared static bean and persists the raw string only
                            // after the text parsed as an object.
                            setTestConfigBean(gson.fromJson(abTestStringMsg, TestConfigBean.class));
                            Util_CommPrefers.saveAbNetworkData(abTestStringMsg);
                            Util_Loggers.LogE(""+testConfigBean.toString());
                            saveDuration(true,response.code(),"");
                            onAbTestCallBack(true);
                        } catch (Exception e) {
                            onAbTestCallBack(false);
                            saveDuration(true,response.code(),"abtest 异常 msg = " + e.getMessage()+abTestStringMsg);
                        }
                    }
                });
            }
        });
    }
    //初始化ab回调
    private void onAbTestCallBack(boolean isSuccess) {
        // OkHttp callbacks run on its worker threads, so posting here delivers the listener call
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Util_Loggers.LogE("abtest 回调 isSuccess = " + isSuccess);
                if (initAbTestResult != null) {
                    if (isSuccess) {
                        initAbTestResult.initAbTestSuccess();
                    } else {
                        initAbTestResult.initAbTestFailed();
                    }
                }
            }
        });
    }

    /**
     * Holds one entry per recorded attempt and is never cleared here; the getter hands out this
     * live list.
     */
    private List<Map<Boolean, String>> mABReportList = new LinkedList<>();

    public List<Map<Boolean, String>> getmABReportList() {
        return mABReportList;
    }

    /**
     * 保存每次请求接口的返回值，用作上报数据
     *
     * @param isTrue 是否成功
     * @param code   错误码
     * @param msg    错误原因
     */
    private void saveDuration(boolean isTrue, int code,String msg) {
        long tempEndTime = ToolsUtil.getCurrentTimeMillis();
        long tempStartTime = getRequestTime();
        // Measured in milliseconds but stored in seconds, so 1500 ms becomes 1.5.
        long duration = tempEndTime - tempStartTime;
        Util_Loggers.LogE("resultStates" + isTrue + "code" + code + "msg" + msg + "duration" + duration);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);//状态码
            jsonObject.put("msg", msg);//返回消息
            jsonObject.put("duration", duration / 1000f);//秒
            jsonArray.put(jsonObject);
        } catch (Exception e) {
        }
        // Each entry is a one-key map from the success flag to a JSON array string holding one
        // object with code, msg and duration.
        Map<Boolean, String> maps = new HashMap<>();
        maps.put(isTrue, jsonArray.toString());
        mABReportList.add(maps);
    }
}
