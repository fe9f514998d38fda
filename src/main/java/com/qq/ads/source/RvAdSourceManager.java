/*
 * Keeps one process-wide pool of loaded reward ads (LtvBean entries) and handles readiness checks,
 * showing and expiry for it. Entries are added one at a time. sortingAdList then orders them by
 * value and keeps ten, so index 0 is the entry that getMaxAdLtvBean and showMaxAd use. Cache type
 * 0 entries wrap a WMRewardAd that is queried directly. Other entries are sent by network name
 * ("baidu", "ks", "pangle") to per-network helper singletons. Every method that touches the list
 * takes mRvAdInfoListLock, except getRvAdInfoList; updateRvAdInfoList runs only inside showMaxAd's
 * lock.
 */
package com.qq.ads.source;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.control.Interface.RvManagerListener;
import com.qq.control.QQSDKAnalytics;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.reward.WMRewardAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：激励广告管理
 */
public class RvAdSourceManager {

    /**
     * Created lazily by getSingleInstance without any locking.
     */
    private static RvAdSourceManager instance = null;

    /**
     * sortingAdList may replace this with a new, trimmed list, so a reference taken earlier from
     * getRvAdInfoList no longer sees later changes.
     */
    private List<LtvBean> mRvAdInfoList = new ArrayList<>();

    /**
     * A separate final lock is needed because mRvAdInfoList is reassigned; synchronizing on the
     * list itself would lock a different object after a sort.
     */
    private final Object mRvAdInfoListLock = new Object();

    public static RvAdSourceManager getSingleInstance() {
        if (instance == null) {
            instance = new RvAdSourceManager();
        }
        return instance;
    }


    /**
     * 是否有可用池广告对象
     *
     * @return true 可用 false 不可用
     */
    public boolean isOKState() {
        // Not-ready type 0 entries are skipped. The first non-type-0 entry whose network name is
        // known decides the result alone, without looking further. For example, [type 0 not ready,
        // baidu not ready, ks ready] returns false.
        synchronized (mRvAdInfoListLock) {
            if (!mRvAdInfoList.isEmpty()) {
                for (LtvBean ltvBean : mRvAdInfoList) {

                    int cacheType = ltvBean.getCacheType();//池类型
                    if (cacheType == 0) {
                        Object channelAd = ltvBean.getChannelObject();
                        if (channelAd instanceof WMRewardAd) {
                            if (((WMRewardAd) channelAd).isReady()) {
                                return true;
                            }
                        }
                        // Keeps aggregated entries from reaching the network-name checks below.
                        continue;
                    }

                    String channelName = ltvBean.getNetworkName();//渠道名称
                    Object loadAdObject = ltvBean.getChannelObject();

                    if (TextUtils.equals("baidu", channelName)) {
                        return BaiduAdSourceUtils.getSingleInstance().isOKState(loadAdObject);
                    }

                    if (TextUtils.equals("ks", channelName)) {
                        return KsAdSourceUtils.getSingleInstance().isOKState(loadAdObject);
                    }

                    if (TextUtils.equals("pangle", channelName)) {
                        return CsjAdSourceUtils.getSingleInstance().isOKState(loadAdObject);
                    }
                }
            }
        }

        return false;
    }

    /**
     * 设置激励广告状态监听
     *
     * @param rvManagerListener 广告状态监听
     */
    public void setRvManagerListener(RvManagerListener rvManagerListener) {
        // The listener goes only to the three per-network helpers; WMRewardAd entries get no
        // listener here.
        KsAdSourceUtils.getSingleInstance().setRvManagerListener(rvManagerListener);
        BaiduAdSourceUtils.getSingleInstance().setRvManagerListener(rvManagerListener);
        CsjAdSourceUtils.getSingleInstance().setRvManagerListener(rvManagerListener);
    }

    /**
     * @return 广告池列表
     */
    public List<LtvBean> getRvAdInfoList() {
        // Returns the live list without taking the lock.
        return mRvAdInfoList;
    }

    /**
     * 赋值处理
     *
     * @param ltvBean LtvBean不为空
     */
    public void setRvAdInfoList(LtvBean ltvBean) {
        // Appends with no sorting and no duplicate check; sortingAdList must run afterwards for
        // index 0 to be the best entry.
        synchronized (mRvAdInfoListLock) {
            if (mRvAdInfoList != null) {
                mRvAdInfoList.add(ltvBean);
            }
        }
    }

    public void sortingAdList(String loadId) {
        synchronized (mRvAdInfoListLock) {
            if (mRvAdInfoList.isEmpty()) {
                return;
            }

            //排序
            Collections.sort(mRvAdInfoList, new Comparator<LtvBean>() {
                @Override
                public int compare(LtvBean o1, LtvBean o2) {

                    // Sorts descending by getDkECpm, and breaks ties by getEcpm descending. For
                    // example, (dk 5, ecpm 3), (dk 5, ecpm 7), (dk 8, ecpm 1) ends up ordered dk
                    // 8, then dk 5/ecpm 7, then dk 5/ecpm 3.
                    int o2CompareO1 = Double.compare(o2.getDkECpm(), o1.getDkECpm());
                    if (o2CompareO1 == 0) {
                        return Double.compare(o2.getEcpm(), o1.getEcpm());
                    }
                    return o2CompareO1;
                }
            });

            //取前10个广告
            if (mRvAdInfoList.size() > 10) {
                // The subList view is copied into a new ArrayList so the pool does not stay backed
                // by the old list. With 13 entries, the 3 lowest are dropped without an expiry
                // report.
                mRvAdInfoList = new ArrayList<>(mRvAdInfoList.subList(0, 10));
            }
            Util_Loggers.LogE("激励广告加载成功 sortingAdList排序后 loadId = " + loadId + "\n size = " + mRvAdInfoList.size());
        }

    }

    /**
     * 获取最大ltv配置
     *
     * @return LtvBean
     */
    public LtvBean getMaxAdLtvBean() {
        synchronized (mRvAdInfoListLock) {
            LtvBean maxLtv;
            if (mRvAdInfoList.isEmpty()) {
                // An empty pool yields a new placeholder LtvBean rather than null, so callers
                // always get a non-null value.
                maxLtv = new LtvBean("sigmob", "reward", "CNY");
            } else {
                maxLtv = mRvAdInfoList.get(0);
            }
            return maxLtv;
        }
    }

    public void showMaxAd(Activity activity) {
        // The lock is taken inside the UI-thread task, so the head entry is read when the task
        // runs, not when showMaxAd is called.
        activity.runOnUiThread(() -> {
            synchronized (mRvAdInfoListLock) {
                if (!mRvAdInfoList.isEmpty()) {
                    LtvBean ltvBean = mRvAdInfoList.get(0);
                    String networkName = ltvBean.getNetworkName();//渠道名称
                    int cacheType = ltvBean.getCacheType();//池类型
                    Object loadAdObject = ltvBean.getChannelObject();

                    // Type 0 shows through WMRewardAd.show with a null option. Other types are
                    // sent by network name; an unknown name shows nothing, but its entry is still
                    // removed below.
                    if (cacheType == 0) {//聚合
                        if (loadAdObject instanceof WMRewardAd) {
                            Util_Loggers.LogE("激励广告加载成功" + "  showMaxAd - > 聚合广告...");
                            ((WMRewardAd) loadAdObject).show(activity, null);
                        }
                    } else {//渠道源
                        if (TextUtils.equals("baidu", networkName)) {
                            Util_Loggers.LogE("激励广告加载成功" + "  showMaxAd - > baidu缓存源广告...");
                            BaiduAdSourceUtils.getSingleInstance().showRV(activity, ltvBean);
                        }
                        if (TextUtils.equals("ks", networkName)) {
                            Util_Loggers.LogE("激励广告加载成功" + "  showMaxAd - > ks缓存源广告...");
                            KsAdSourceUtils.getSingleInstance().showRV(activity, ltvBean);
                        }
                        if (TextUtils.equals("pangle", networkName)) {
                            Util_Loggers.LogE("激励广告加载成功" + "  showMaxAd - > pangle缓存源广告...");
                            CsjAdSourceUtils.getSingleInstance().showRV(activity, ltvBean);
                        }
                    }
                    // Removes the entry whether or not the show call succeeded, so the same ad is
                    // not offered again.
                    updateRvAdInfoList(ltvBean);
                }
            }
        });
    }

    /**
     * Must be called with mRvAdInfoListLock held. It removes every entry whose load id and ad unit
     * id both match, so duplicates added through setRvAdInfoList are removed together. The
     * iterator's remove avoids ConcurrentModificationException.
     */
    private void updateRvAdInfoList(LtvBean ltvBean) {
        Iterator<LtvBean> iterator = mRvAdInfoList.iterator();

        while (iterator.hasNext()) {
            LtvBean item = iterator.next();
            final String itemLoadId = item.getLoadId();
            final String itemSlotId = item.getAdUnitId();

            if (TextUtils.equals(ltvBean.getLoadId(), itemLoadId) &&
                    TextUtils.equals(ltvBean.getAdUnitId(), itemSlotId)) {
                iterator.remove();
            }
        }
    }


    /**
     * 更新广告列表 移除过期广告
     */
    public void updateExpiredAdList() {
        // Sweeps the pool and drops entries whose ad object or network helper reports not ready,
        // reporting each one.
        synchronized (mRvAdInfoListLock) {
            try {
                if (mRvAdInfoList.isEmpty()) {
                    return;
                }
                Iterator<LtvBean> iterator = mRvAdInfoList.iterator();
                while (iterator.hasNext()) {
                    LtvBean ltvBean = iterator.next();

                    int cacheType = ltvBean.getCacheType();//池类型
                    if (cacheType == 0) {
                        Object channelAd = ltvBean.getChannelObject();
                        if (channelAd instanceof WMRewardAd) {
                            boolean ready = ((WMRewardAd) channelAd).isReady();
                            if (!ready) {
                                // The entry is removed first; the report reads only fields of the
                                // bean already in hand.
                                iterator.remove();
                                onAdExpiredTask(ltvBean);
                            }
                        }
                        continue;
                    }

                    String channelName = ltvBean.getNetworkName();//渠道名称
                    Object loadAdObject = ltvBean.getChannelObject();

                    // A name matches at most one of these three checks, so each iteration calls
                    // iterator.remove at most once; a second call would throw
                    // IllegalStateException.
                    if (TextUtils.equals("baidu", channelName) && !BaiduAdSourceUtils.getSingleInstance().isOKState(loadAdObject)) {
                        iterator.remove();
                        onAdExpiredTask(ltvBean);
                    }
                    if (TextUtils.equals("ks", channelName) && !KsAdSourceUtils.getSingleInstance().isOKState(loadAdObject)) {
                        iterator.remove();
                        onAdExpiredTask(ltvBean);
                    }
                    if (TextUtils.equals("pangle", channelName) && !CsjAdSourceUtils.getSingleInstance().isOKState(loadAdObject)) {
                        iterator.remove();
                        onAdExpiredTask(ltvBean);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the sweep; entries already removed stay removed.
                Util_Loggers.LogE("激励广告异常  updateExpiredAdList msg = " + e.getMessage());
            }
        }
    }


    /**
     * Sends a one-element JSON array as the "sdk_ad_expired" task event. The "duration" field
     * carries the current wall-clock milliseconds, not an elapsed time. JSON or analytics
     * exceptions are swallowed.
     */
    private void onAdExpiredTask(LtvBean pLtvData) {
        try {
            JSONArray rawArray = new JSONArray();

            JSONObject paramsJson = new JSONObject();
            paramsJson.put("ad_type", "reward");
            paramsJson.put("ad_network_name", pLtvData.getNetworkName());
            paramsJson.put("instance_id", pLtvData.getAdUnitId());
            paramsJson.put("placement_id", pLtvData.getPlacementId());
            paramsJson.put("load_id", pLtvData.getLoadId());
            paramsJson.put("dk_ecpm", pLtvData.getDkECpm());//dk预估ecpm
            paramsJson.put("duration", System.currentTimeMillis());
            paramsJson.put("tech", pLtvData.getTech());
            paramsJson.put("cache_type", pLtvData.getCacheType());

            rawArray.put(paramsJson);

            QQSDKAnalytics.instance().logTaskEvent("sdk_ad_expired", rawArray.toString());

        } catch (Exception ignored) {
        }
    }


}
