/*
 * Runs the SDK's staged startup from one shared instance: remote config and A/B test data,
 * analytics, OAID, attribution, ads, and the purchase-verification request. Static flags guard
 * each stage so that a repeat call returns early, and resetInit clears them. init registers an A/B
 * result listener; on success or after a fallback to cached data, it starts the OAID user manager
 * and posts the outcome to mInitAbTestHttpResult on the main thread. For a CN config,
 * initAttribution and initAds called before OAID arrives only set delay flags, and initOaIdCall
 * runs them again on the UI thread. purchaseVerification posts the order over OkHttp with timed
 * retries and logs the outcome through the analytics reportResult event.
 */
package com.qq.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.control.Interface.InitAdsResult;
import com.qq.control.Interface.InitOaidResult;
import com.qq.control.Interface.OAIDStatusListener;
import com.qq.control.Interface.initAttributionResult;
import com.qq.control.adsmanager.OaidUserManager;
import com.qq.control.config.ABTest;
import com.qq.control.config.ThreadUtils;
import com.qq.control.http.HttpManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.Util_WorkExecutor;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.gruoptest.HttpConfigManager;
import com.qq.tools.gruoptest.abBean.Config;
import com.qq.tools.obtainconfig.configBean.Ads;
import com.qq.tools.obtainconfig.configBean.AdsList;
import com.qq.tools.obtainconfig.configBean.Attribution;
import com.qq.tools.obtainconfig.configBean.AttributionList;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.Thinking;
import com.qq.tools.savedata.Util_CommPrefers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The init-state flags are static, so every caller shares them, while callbacks, contexts and
 * listeners are fields of the single object that instance() returns.
 */
public class QQSDKInit
{

    //~ Instance fields --------------------------------------------------------

    public WeakReference<Context> mInitAdRefAct;

    /**
     * Gets the A/B outcome that onUserOaidUiThread posts to the main looper; it must be set before
     * that post runs, or the outcome is dropped.
     */
    InitAbTestHttpResult mInitAbTestHttpResult;

    /**
     * Becomes true once setUserOAIDConfig has run on either the success or the failure path;
     * resetInit does not clear it.
     */
    private boolean abtestCallStatus = false;

    //~ Static fields/initializers ---------------------------------------------

    private static final String TAG = "InitControl";

    public static final String coreVer = "8";

    //~ Instance fields --------------------------------------------------------

    private Context mContext;

    private PurchaseVerificationListener purchaseVerificationListener;
    /**
     * Called on the UI thread from initOaIdCall once the OAID request has succeeded, before any
     * delayed attribution or ads init runs again.
     */
    private OAIDStatusListener OaidListener;
    /**
     * Each of these stage flags is set only after its stage has really started, so a call that
     * fails its config check leaves the flag false and can be retried.
     */
    private static boolean isInitCfg = false;

    private static boolean isInitAntic = false;

    private static boolean isInitAtt = false;

    private static boolean isAfInit = false;

    private static boolean isDkInit = false;

    private static boolean isTTInit = false;

    private static boolean isInitAds = false;

    /**
     * Set only in initOaIdCall; resetInit leaves it, so after OAID has arrived once, later CN init
     * calls are no longer delayed.
     */
    private static boolean isOaidCallBack = false;

    /**
     * Set when a CN init call arrives before OAID; nothing in this class clears these two flags,
     * so each later initOaIdCall replays both calls.
     */
    private static boolean isDelayInitAtt = false;
    private static boolean isDelayInitAds = false;

    private initAttributionResult mAttributionResult;

    private InitAdsResult mInitAdsResult;

    /**
     * Cached lowercased type of the first attribution entry; an empty value means not resolved
     * yet, so getDefaultAttributionType keeps looking until the config yields one.
     */
    String attType = "";

    //~ Static fields/initializers ---------------------------------------------

    private static QQSDKInit QQSDKInitInstance = null;

    /**
     * Elapsed realtime of the latest verification send, stamped again on each retry; reportResult
     * subtracts it to get the request duration.
     */
    private static long requestTime = 0;

    public interface PurchaseVerificationListener
    {
        void onPurchaseVerificationResult(String sku_id, int result_code, String msg);
    }

    //~ Methods ----------------------------------------------------------------

    public static QQSDKInit instance()
    {
        // Lazily creates the single instance on first use; every later call returns that same
        // object.
        if (QQSDKInitInstance == null)
        {
            QQSDKInitInstance = new QQSDKInit();
        }
        return QQSDKInitInstance;
    }

    public void setAbTestHttpListener(InitAbTestHttpResult callback)
    {
        mInitAbTestHttpResult = callback;
    }

    /**
     * Lets callers check whether the A/B result path has finished, which is true after success or
     * after the cached-data fallback.
     */
    public boolean getAbtestCall()
    {

        return abtestCallStatus;

    }

    /**
     * 重置初始化状态
     *
     */
    public void resetInit()
    {
        // Clears the stage guards so the init methods can run again; the OAID and delay flags,
        // attType and abtestCallStatus keep their values.
        isInitCfg = false;
        isInitAntic = false;
        isInitAtt = false;
        isInitAds = false;
        isDkInit = false;
        isAfInit = false;
        isTTInit = false;
    }

    /**
     * 配置初始化
     *
     * @param context 应用节点
     */
    public void init(Context context)
    {
        if (isInitCfg)
        {
            Util_Loggers.LogE(TAG, "SDK配置已初始化过，不再执行第二次");
            return;
        }
        // Only checks whether analytics is present and logs if not; init goes on either way.
        initThinkingManagerInstance();
        isInitCfg = true;
        // The listener is set before ToolsUtil.initConfig below, so it is in place whenever ABTest
        // reports the fetch outcome.
        ABTest.instance().setInitAbTestResult(new HttpConfigManager.InitAbTestResult()
        {
            @Override
            public void initAbTestSuccess()
            {
                // Group data is polled before the outcome is reported, so listeners reached
                // through setUserOAIDConfig see the current groups.
                ABTest.instance().pollGroup();
                setUserOAIDConfig(true);

            }

            @Override
            public void initAbTestFailed()
            {
                // Fallback order: cached network A/B data first, then the pic data; if both are
                // empty nothing is loaded and only the failure is reported.
                String showinfo = "";
                showinfo = Util_CommPrefers.getAbNetworkData();
                if (!TextUtils.isEmpty(showinfo))
                {
                    ABTest.instance().loadTestDataFromJson(showinfo);
                    ABTest.instance().pollGroup();
                    setUserOAIDConfig(false);
                    // Returning here skips the trailing setUserOAIDConfig call, so the failure is
                    // reported exactly once.
                    return;
                } else
                {
                    showinfo = Util_CommPrefers.getAbPicData();
                    if (!TextUtils.isEmpty(showinfo))
                    {
                        ABTest.instance().loadTestDataFromJson(showinfo);
                        ABTest.instance().pollGroup();
                    }
                }
                setUserOAIDConfig(false);
            }
        });
        ToolsUtil.initConfig(context);
    }

    /**
     * Order: start the OAID user manager, post the A/B outcome to the main thread, then mark the
     * call done; the posted callback runs later, after this flag is already true.
     */
    private void setUserOAIDConfig(boolean isSuccess)
    {
        if (isSuccess)
        {
            Util_Loggers.LogE("oaid状态 远程配置获取成功...");
        } else
        {
            Util_Loggers.LogE("oaid状态 远程配置获取失败...");
        }
        OaidUserManager.instance().init();
        onUserOaidUiThread(isSuccess);
        abtestCallStatus = true;

    }

    /**
     * 初始化数仓
     */
    public void initThinkingManagerInstance()
    {
        // The result only decides whether to log a warning; init does not stop when analytics is
        // missing.
        boolean isinit = QQSDKAnalytics.instance().checkAnalytics();
        if (isinit)
        {
            return;
        }
        Util_Loggers.LogE(TAG, "数仓sdk未接入或配置异常，请检查接入情况。");
    }

    public void setReasonFlag(int flag)
    {
        QQSDKAnalytics.instance().setReasonFlag(flag);
    }

    /**
     * 数仓初始化接口
     */
    public void initAnalytics()
    {
        if (isInitAntic)
        {
            Util_Loggers.LogE(TAG, "数仓已初始化过，不再执行第二次");
            return;
        }
        // Analytics starts only when checkEventTracking passes, and only then is isInitAntic set;
        // a failed check lets a later call try again.
        Thinking config = ConfigurationList.getJsonRootBean().getThinking();
        if (ConfigurationList.checkEventTracking(config))
        {
            QQSDKAnalytics.instance().setSdkVersion("3.2.1.89");
            // The attribution type is set from config before analytics starts, so that value is
            // already in place when initThinkingData runs.
            QQSDKAttribution.instance().setAttributionType(getDefaultAttributionType());
            QQSDKAnalytics.instance().initThinkingData(ToolsUtil.getApplication(), config.getAppName(), config.getAppId().trim(),
                                                       config.getUrl().trim());
            isInitAntic = true;
        }
        // OAID is requested whether or not analytics started, which is what later releases any
        // delayed attribution and ads init.
        initOaid();
    }

    /**
     * Returns the cached type, or else the first attribution entry's type in lowercase; for
     * example "AF" gives "af". It stays "" when the check fails or the list is empty.
     */
    private String getDefaultAttributionType()
    {
        if (!TextUtils.isEmpty(attType))
        {
            return attType;
        }
        Attribution attribution = ConfigurationList.getJsonRootBean().getAttribution();
        if (ConfigurationList.checkAttribution(attribution))
        {
            List<AttributionList> attributionList = attribution.getList();
            if (attributionList.size() > 0)
            {

                attType = attributionList.get(0).getType().toLowerCase(Locale.ROOT);
            }
        }
        return attType;
    }

    /**
     * 设置OAID回调
     */
    public void setOAIDStatusListener(OAIDStatusListener oaidListener)
    {
        OaidListener = oaidListener;
    }

    //若开启oaid回调必须要延迟调用归因初始化和广告初始化
    private void initOaid()
    {
        // Only CN configs request OAID; elsewhere isOaidCallBack stays false, but the delay checks
        // also require isCn, so nothing waits.
        if (ConfigurationList.getJsonRootBean().isCn())
        {

            QQSDKOaid.instance().initOAID(new InitOaidResult()
            {
                @Override
                public void onOaIdSuccess()
                {
                    // The user data is uploaded before initOaIdCall releases any delayed init.
                    OaidUserManager.instance().upLoadUserAndroid();
                    initOaIdCall();
                }
            });
        }
    }

    private void initOaIdCall()
    {
        // Moves to the UI thread so that the listener and the replayed init calls all run there.
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                isOaidCallBack = true;
                if (OaidListener != null)
                {
                    OaidListener.onOaIdResult();
                }
                // Replayed with a null context, so initAttribution keeps the mContext stored by
                // the delayed call, and initAds keeps its earlier weak reference.
                if (isDelayInitAtt)
                {
                    //延迟调用归因初始化逻辑；
                    initAttribution(null);
                }

                if (isDelayInitAds)
                {
                    //延迟调用广告初始化逻辑；
                    initAds(null);
                }

            }
        });
    }

    /**
     * 归因初始化
     */
    public void initAttribution(Context context)
    {
        // A repeat call does no new init: it returns the stored attribution data through the
        // callback, or reports failure when there is none.
        if (isInitAtt)//已经初始化执行直接回调方法
        {
            String data = QQSDKAttribution.instance().getAttributionData();
            if (!TextUtils.isEmpty(data))
            {
                if (mAttributionResult != null)
                {
                    mAttributionResult.initResult(data);
                }
            } else
            {
                Util_Loggers.LogE(TAG, "归因已初始化过，不再执行第二次");
                if (mAttributionResult != null)
                {
                    mAttributionResult.initFailed("归因已初始化过，不再执行第二次");
                }
            }
            return;
        }

        // A null context keeps the one stored earlier, which is what lets the replay from
        // initOaIdCall work.
        if (context != null)
        {
            mContext = context;
        }
        // Before OAID arrives in CN, the call is only recorded and returns; initOaIdCall runs it
        // again later.
        if (!isOaidCallBack && ConfigurationList.getJsonRootBean().isCn())
        {
            isDelayInitAtt = true;
            Util_Loggers.LogE(TAG, "oaid正在请求中...");
            return;
        }

        Attribution attribution = ConfigurationList.getJsonRootBean().getAttribution();
        if (!ConfigurationList.checkAttribution(attribution))
        {
            if (mAttributionResult != null)
            {
                mAttributionResult.initFailed("归因配置不接入，不进行初始化。");
            }
            Util_Loggers.LogE(TAG, "归因配置不接入，不进行初始化。");
            return;
        }

        List<AttributionList> attributionList = attribution.getList();
        // Every entry is tried in turn, so several providers can start, and isInitAtt becomes true
        // if any one succeeds; af and tt failures are only logged, while dk and unknown types also
        // send initFailed to the callback.
        for (int i = 0; i < attributionList.size(); i++)
        {
            // Lowercasing lets "AF" or "Dk" in config match the case labels.
            String data = attributionList.get(i).getType().toLowerCase(Locale.ROOT);
            switch (data)
            {
                case "af":
                    if (!TextUtils.isEmpty(attributionList.get(i).getAppKey()))
                    {
                        // The af provider also needs isGp; otherwise it only logs, even when its
                        // key is present.
                        if (QQSDKAttribution.instance().checkAfAttribution() && ConfigurationList.getJsonRootBean().isGp())
                        {
                            QQSDKAttribution.instance().initFirebase();
                            QQSDKAttribution.instance().initFacebook();
                            QQSDKAttribution.instance().initAfAttribution(mContext, attributionList.get(i).getAppKey().trim(), mAttributionResult);
                            isAfInit = true;
                            isInitAtt = true;
                        } else
                        {
                            Util_Loggers.LogE(TAG, "AF归因sdk未接入，请检查接入情况。");
                        }
                    } else
                    {
                        Util_Loggers.LogE(TAG, "AF配置参数不正确，请检查重新配置再初始化。");
                    }
                    break;
                case "dk":
                    if (!TextUtils.isEmpty(attributionList.get(i).getDkDomain()))
                    {
                        if (QQSDKAttribution.instance().checkDkAttribution())
                        {
                            QQSDKAttribution.instance().initDkAttribution(mContext, attributionList.get(i).getDkDomain().trim(),
                                                                          mAttributionResult);
                            isDkInit = true;
                            isInitAtt = true;
                        } else
                        {
                            if (mAttributionResult != null)
                            {
                                mAttributionResult.initFailed("Dk归因sdk未接入，请检查接入情况。");
                            }
                            Util_Loggers.LogE(TAG, "Dk归因sdk未接入，请检查接入情况。");
                        }
                    } else
                    {
                        if (mAttributionResult != null)
                        {
                            mAttributionResult.initFailed("Dk配置参数不正确，请检查重新配置再初始化。");
                        }
                        Util_Loggers.LogE(TAG, "Dk配置参数不正确，请检查重新配置再初始化。");
                    }
                    break;
                case "tt":
                    if (!TextUtils.isEmpty(attributionList.get(i).getAppKey()))
                    {
                        if (QQSDKAttribution.instance().checkTTAttribution())
                        {
                            QQSDKAttribution.instance().initTTAttribution(mContext, attributionList.get(i).getAppKey().trim(), mAttributionResult);
                            isTTInit = true;
                            isInitAtt = true;
                        } else
                        {
                            Util_Loggers.LogE(TAG, "TT归因sdk未接入，请检查接入情况。");
                        }
                    } else
                    {
                        Util_Loggers.LogE(TAG, "TT配置参数不正确，请检查重新配置再初始化。");
                    }
                    break;
                default:
                    if (mAttributionResult != null)
                    {
                        mAttributionResult.initFailed("归因配置参数不正确");
                    }
                    Util_Loggers.LogE(TAG, "归因配置参数不正确" + data);
                    break;
            }
        }
    }

    /**
     * The callback is stored before init, so a call delayed for OAID later reports through this
     * same callback.
     */
    public void initAttribution(Context context, initAttributionResult callback)
    {
        mAttributionResult = callback;
        initAttribution(context);

    }

    /**
     * 归因激活
     */
    public void startAttribution(Activity activity)
    {
        // Only af and dk have a start step; an entry that started only tt passes this guard but
        // starts nothing.
        if (!isInitAtt)
        {
            Util_Loggers.LogE(TAG, "未进行归因初始化，请先调用初始化归因再在适当时机调用激活。");
            return;
        }
        if (isAfInit)
        {
            QQSDKAttribution.instance().startAfAttribution(activity);
        }
        if (isDkInit)
        {
            QQSDKAttribution.instance().startDkAttribution(activity);
        }
    }

    public void initAds(Context context, InitAdsResult callback)
    {
        mInitAdsResult = callback;
        initAds(context);
    }

    /**
     * 广告初始化
     */
    public void initAds(Context context)
    {
        // The context is stored before the repeat guard, so even a repeat call refreshes the
        // reference used by later init.
        if (context != null)
        {
            mInitAdRefAct = new WeakReference<>(context);
        }
        // A repeat call reports success straight away without starting the ads again.
        if (isInitAds)
        {

            if (mInitAdsResult != null)
            {
                mInitAdsResult.initAdResult(true);
            }
            Util_Loggers.LogE(TAG, "广告已初始化过，不再执行第二次");
            return;
        }

        // Same OAID delay as attribution: the call is recorded and replayed by initOaIdCall.
        if (!isOaidCallBack && ConfigurationList.getJsonRootBean().isCn())
        {
            isDelayInitAds = true;
            return;
        }

        // A remote "sdk_cfg_ads_list" that passes checkReady overrides the bundled ad list, but
        // only when it parses to a non-empty list.
        String result = getRemoteValue("sdk_cfg_ads_list");
        if (instance().checkReady(result))
        {
            if (result == "[]")
            {

            } else
            {
                Type listType = new TypeToken<List<AdsList>>()
                {
                }.getType();
                // Gson throws on a malformed string, which aborts initAds before any ad config is
                // read.
                List<AdsList> remoteAdsList = new Gson().fromJson(result, listType);
                if (remoteAdsList.size() > 0)
                {
                    ConfigurationList.getJsonRootBean().getAds().setList(remoteAdsList);
                }
            }
        }

        Ads adsConfig = ConfigurationList.getJsonRootBean().getAds();
        if (adsConfig != null && adsConfig.getIsEnable())
        {
            AdsList adsList = new AdsList();
            String abAdsPlatformName = adsConfig.getAbAdsPlatform();
            // Entries are keyed by lowercased type, so with two entries of the same type the later
            // one wins.
            Map<String, AdsList> adsByType = new HashMap<>();
            for (int i = 0; i < adsConfig.getList().size(); i++)
            {
                adsList = adsConfig.getList().get(i);
                adsByType.put(adsList.getType().toLowerCase(), adsList);
            }
			//列表中包含gromore广告
            if (adsByType.containsKey("gromore"))
            {
                // Group b picks one named entry and any other result picks the other. The map
                // returns null when that type is absent from the config.
                if (QQSDKAds.instance().getAdsAB(abAdsPlatformName, CommonConstants.ABNums.a) == CommonConstants.ABNums.b)
                {

                    adsList = adsByType.get("sigmob");
                } else
                {
                    adsList = adsByType.get("gromore");
                }
            } else
            {
                // In channel mode the first entry whose channel equals the app channel wins. If
                // none matches, adsList stays the last entry read above (the empty AdsList created
                // above when the list is empty). Otherwise the first entry is used, and an empty
                // list throws IndexOutOfBoundsException.
                if (ToolsUtil.getChannelOpen())
                {
                    for (AdsList candidate : adsConfig.getList())
                    {
                        if (candidate.getChannel().equals(ToolsUtil.getChannelName()))
                        {
                            adsList = candidate;
                            break;
                        }
                    }
                } else
                {
                    adsList = adsConfig.getList().get(0);
                }
            }
            if (ConfigurationList.checkAds(adsList))
            {
                // Auto-load settings are passed to the ads module before init so they apply from
                // the first load.
                Map<String, Object> params = new HashMap<>();
                params.put("isRvAutoLoaded", adsConfig.isRvAutoLoaded());
                params.put("isInAutoLoaded", adsConfig.isInAutoLoaded());
                params.put("interLoadScene", adsConfig.getInterLoadScene());
                QQSDKAds.instance().setAdsDefaultLoaded(params);
                // These flags are set as soon as init is started, not when its callback reports
                // back; set before the call, so the caller's initAdResult can already use the ads.
                isInitAds = true;
                QQSDKAds.instance().setInitAds(true);
                if (mInitAdsResult != null)
                {
                    QQSDKAds.instance().init(mInitAdRefAct.get(), mInitAdsResult);
                } else
                {
                    QQSDKAds.instance().init(mInitAdRefAct.get());
                }
                // Recorded after init has been started, whichever init overload was used.
                Util_CommPrefers.saveFirstInitAds(false);
            } else
            {
                Util_Loggers.LogE(TAG, "读取配置异常，请检查配置文件。");
            }
        } else
        {
            Util_Loggers.LogE(TAG, "广告配置不接入，不进行初始化。");
        }

    }

    /**
     * 设置unity日志打印等级
     */
    public void setUnityLogLevel(int level)
    {
        // Forwards the level as a string message through the common callback center.
        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.SetLogLevel.toString(), String.valueOf(level));
    }

    /**
     * 设置支付回调
     *
     */
    public void setPurchaseVerificationListener(PurchaseVerificationListener listener)
    {
        purchaseVerificationListener = listener;
    }

    public static long getRequestTime()
    {
        return requestTime;
    }

    /**
     * 订单校验。
     *
     */
    public void purchaseVerification(String productId, String purchaseToken, int orderType, String appRemark)
    {
        // Builds one JSON order record, logs it as an analytics task event, then posts it through
        // PostIAP.
        Util_Loggers.LogE("product_id===" + productId + "，order_type" + orderType);
        // Stamped before the request is built, so the reported duration also covers building the
        // parameters.
        requestTime = ToolsUtil.getElapsedRealtime();

        JSONObject params = new JSONObject();
        try
        {
            params.put("productId", productId);
            params.put("packageName", ToolsUtil.getPackageName());
            // The purchase token is sent encoded by ToolsUtil.stringEncode, not raw.
            params.put("token", ToolsUtil.stringEncode(purchaseToken));
            params.put("attributionType", getDefaultAttributionType());
            params.put("attributionId", QQSDKAttribution.instance().getAttributionId());
            params.put("afAttribution", QQSDKAttribution.instance().getAfConversionData());
            params.put("orderType", orderType);
            params.put("distinctId", QQSDKAnalytics.instance().getDistinctId());
            params.put("appVersion", ToolsUtil.getVersionName());
            params.put("appRemark", appRemark);
            params.put("androidId", ToolsUtil.getAndroidId());
            params.put("imei", ToolsUtil.getIMEI());
            params.put("uploadType", AdsCallbackCenter.isUnity() ? "UNITY" : "NATIVE");
        } catch (JSONException e)
        {
            // A JSON build error is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
        Util_Loggers.LogE("purchaseVerification params===" + params.toString());

        // The analytics event takes a JSON array, so the single record is wrapped in one.
        JSONArray array = new JSONArray();
        array.put(params);
        QQSDKAnalytics.instance().logTaskEvent("purchaseVerification", array.toString());
        PostIAP(productId, params);
    }

    /**
     * The retry counters live in the anonymous callback, so each verification request gets its own
     * pair.
     */
    private void PostIAP(String product_id, JSONObject paramsJson)
    {
        HttpManager.getSingleInstance().getApi(paramsJson).enqueue(new Callback()
        {
            int retryonFailureHttpCount = 0;
            int retryonResponseHttpCount = 0;

            @Override
            public void onFailure(Call call, IOException e)
            {
                Util_Loggers.LogE("onFailure data===" + e + "error" + e.toString());
                // A network failure is retried up to 10 times, 5 seconds apart on the worker
                // executor; the retries go back to this same callback, so its counters last for
                // the whole verification. After the 10th retry fails, -9999 is reported.
                Callback retry = this;
                if (retryonFailureHttpCount < 10)
                {
                    retryonFailureHttpCount++;
                    Util_WorkExecutor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // requestTime is stamped again before each retry, so the reported
                            // duration covers only the last attempt, not the whole retry chain.
                            requestTime = ToolsUtil.getElapsedRealtime();
                            // The call is cloned because an OkHttp Call can only be run once.
                            call.clone().enqueue(retry);
                        }
                    }, 5, TimeUnit.SECONDS);
                } else
                {
                    reportResult(false, -9999, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int code = response.code();
                // A non-200 response (e.g. unpaid) is retried up to 3 times, 5 seconds apart, on
                // this same callback; after that its HTTP code and message are reported.
                Callback retry = this;
                if (code != 200)
                {
                    if (retryonResponseHttpCount < 3)
                    {
                        retryonResponseHttpCount++;
                        Util_WorkExecutor.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                requestTime = ToolsUtil.getElapsedRealtime();
                                call.clone().enqueue(retry);
                            }
                        }, 5, TimeUnit.SECONDS);
                    } else
                    {
                        reportResult(false, code, response.message());
                    }
                } else
                {
                    // The body is read only for a 200 response and is passed on as the success
                    // message.
                    String body = response.body().string();
                    Util_Loggers.LogE("onResponse body ===" + body);

                    reportResult(true, code, body);
                }
            }
        });

    }

    private static void sendPayResultMessage(String product_id, int result, String msg)
    {

        Map<String, String> payParams = new HashMap<>();
        payParams.put("platform", "android");
        payParams.put("product_id", product_id);
        payParams.put("state", String.valueOf(result));
        payParams.put("message", msg);
        Gson gson = new Gson();
        String send = gson.toJson(payParams);
        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.IapCallback.toString(), send);
    }

    /**
     * The duration is in milliseconds and is sent in seconds; for example 2500 ms becomes 2.5.
     */
    private static void reportResult(boolean success, int code, String msg)
    {
        long duration = ToolsUtil.getElapsedRealtime() - getRequestTime();
        Util_Loggers.LogE("reportResult" + success + "code" + code + "msg" + msg + "duration" + duration);
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();

        // An error while filling the object is swallowed, so the event is still logged, possibly
        // with an empty array.
        try
        {
            object.put("code", code);
            object.put("msg", msg);
            object.put("duration", duration / 1000f);
            array.put(object);
        } catch (Exception e)
        {

        }

        QQSDKAnalytics.instance().logTaskEventWithPage("iap", "content", "result", success, array.toString());
    }

    public void startCoCosCallback()
    {
        AdsCallbackCenter.setCocosCallBackOpen(true);

    }

    public interface InitAbTestHttpResult
    {

        void onAbTestSuccess();

        void onAbTestFailed();
    }

    /**
     * Hands the listener to the same ABTest setter that init uses.
     */
    public void setInitNewABResult(HttpConfigManager.InitAbTestResult listener)
    {
        ABTest.instance().setInitAbTestResult(listener);
    }

    public String getAB(String key)
    {
        return ABTest.instance().getAB(key).toString();
    }

    public String getRemoteValue(String key)
    {
        return ABTest.instance().getRemoteConfigValue(key);
    }

    public String getRemoteConfigValueWithAB(String key, String defaultValue)
    {
        return ABTest.instance().getRemoteConfigValueWithAB(key, defaultValue);
    }

    public boolean checkReady(String result)
    {
        return ABTest.instance().checkReady(result);
    }

    /**
     * The group name is parsed with the case-sensitive valueOf; for example "b" gives ABNums.b,
     * and "B", an unknown name or null falls back to noset.
     */
    public void changeAbResult(String key, String newABGroup)
    {
        CommonConstants.ABNums newABnums = CommonConstants.ABNums.noset;
        try
        {
            newABnums = CommonConstants.ABNums.valueOf(newABGroup);
        } catch (Exception ignored)
        {
        }
        changeAbResult(key, newABnums);
    }

    public void changeAbResult(String key, CommonConstants.ABNums newABGroup)
    {
        ABTest.instance().changeAbResult(key, newABGroup);
    }

    /**
     * Collects the default value of every A/B config key starting with "offer_". If there are none
     * it stops; otherwise it passes them to the static OfferSwConfig(Map) of a class loaded by
     * name, and logs any error, such as the class being absent.
     */
    private void sendOfferData()
    {
        try
        {
            List<Config> configs = HttpConfigManager.getTestConfigBean().getConfig();

            Map<String, String> offerDefaults = new HashMap<>();
            for (Config config : configs)
            {
                String key = config.getKey();
                if (key.startsWith("offer_"))
                {
                    offerDefaults.put(key, config.getDefault_value().toString());
                }
            }

            if (offerDefaults.isEmpty())
            {
                return;
            }

            String className = "com.game.google.utils.RoUpUtil";
            Class<?> offerClass = Class.forName(className);
            Method method = offerClass.getMethod("OfferSwConfig", Map.class);
            method.invoke(null, offerDefaults);
        } catch (Exception e)
        {
            Util_Loggers.LogE("反射异常 msg = " + e.getMessage());
        }
    }

    private void onUserOaidUiThread(boolean isSuccess)
    {
        // Posts to the main looper so listeners always run on the UI thread; isSuccess is captured
        // when the post is made.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mInitAbTestHttpResult != null)
                {
                    if (isSuccess)
                    {
                        mInitAbTestHttpResult.onAbTestSuccess();
                    } else
                    {
                        mInitAbTestHttpResult.onAbTestFailed();
                    }
                }
            }
        });
    }
}
