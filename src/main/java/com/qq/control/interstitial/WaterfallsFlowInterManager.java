/*
 * Keeps up to three cached interstitial ads in one shared instance and, when a new one arrives,
 * replaces the ready ad with the lowest eCPM. Every load goes through loadInterstitial. It picks a
 * slot with getEmptyInterInstance, sets a price group from ClcWhichGroup based on the current
 * iRunInWhere state, and hands the slot rewardAdLoadListener. That listener advances the state
 * machine: it either loads again at once or schedules a retry through the main-looper handler in
 * TimerStart. showInterstitial stops the retry timer, plays the ready slot with the highest eCPM
 * and reports trigger and ready events; closing or failing playback restarts from the DIP state.
 * init must run first, because until then loads only log and shows return 3200.
 */
package com.qq.control.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.control.Interface.IInterCommon;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.QQSDKAds;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallsFlowInterManager extends AdParams implements IInterCommon{

    public static WaterfallsFlowInterManager getInstance(){
        return OmHolder.INSTANCE;
    }

    private static final class OmHolder{
        private static final WaterfallsFlowInterManager INSTANCE = new WaterfallsFlowInterManager();
    }

    /**
     * Created once on the main looper; any message it receives starts another load with the
     * activity held in mRefAct, which is how TimerStart's delayed retries run.
     */
    private Handler            mHandler;
    /**
     * Activity from the most recent loadInterstitial call, reused by the load callbacks, the timer
     * and the close handler for follow-up loads without a caller.
     */
    private WeakReference<Activity> mRefAct;

    /**
     * Index order matters: ClcWhoIsMaxEcpm, ClcDipEcpmWinWhich and getEmptyInterInstance return
     * positions in this list, and the platform setters touch only position 0.
     */
    private List<InterWrapper> mInterWrapperList = new ArrayList<>();
    /**
     * Set only by init; loadInterstitial and showInterstitial check it before touching the list or
     * the handler.
     */
    private boolean         mInitAdStates;

    private InterAdLoadListener mLoadCallBack;
    private InterAdStateListener mInterStateCallBack;


    //当前组
    private int iRunWhichGroup = 0;
    //当前运行在哪个阶段
    static class RunInWhere
    {
        //停止
        private static final int RunInWhere_STOP = 0;
        //常态
        private static final int RunInWhere_DIP = 1;
        //常态-探底真实组
        private static final int RunInWhere_DIP_REAL = 2;
        //进阶轮询
        private static final int RunInWhere_LOOP = 3;
        //进阶轮询-探底真实组
        private static final int RunInWhere_LOOP_REAL = 4;

        //升级-进阶-轮询
        private static final int RunInWhere_LOOP_PRO = 5;

        /**
         * Set while a show is attempted; no case in either load callback handles it, so a load
         * that finishes in this state does not move the state on.
         */
        private static final int RunInWhere_PLAYING = 100;
        /**
         * 当前没有请求到广告
         */
        private static final int RunInWhere_NO_ADS  = 101;
    }

    /**
     * Drives both the load-callback transitions and the group chosen by ClcWhichGroup for the next
     * request.
     */
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;


/*waterfall start*/

    private InterWrapper interWrapper1;
    private InterWrapper interWrapper2;
    private InterWrapper interWrapper3;

    /**
     * When false, getEmptyInterInstance returns the first wrapper for every load instead of
     * choosing among the three.
     */
    private boolean b2Waterfall = true;
/*waterfall end*/


/*change start*/
    /**
     * 上一次广告展示时间判断请求频繁。
     */
    private long   lastShowTime   = 0;
/*change end*/



/*loop start*/

    public static final String               SDK_WATERFALL_INTER_MAX_LOOP = "sdk_waterfall_inter_loop_count";
    //轮询开启
    private boolean  bLoop        = false;

    //当前库存最大的ecpm
    private double   adDIPECpm    = 0;
    //轮询的ecpm
    private double   adRvMaxECpm  = 0;

    /**
     * Returns the eCPM of the ready slot that showInterstitial would play, or 0 when no slot is
     * ready; TimerStart reads a value of 0 or less as having no usable cached ad.
     */
    @Override
    public double getAdInterMaxECpm(){

        int  iMaxEcpmID     = getInstance().ClcWhoIsMaxEcpm();

        double rsClc = 0;

        if (iMaxEcpmID > -1){
            rsClc = mInterWrapperList.get(iMaxEcpmID).ecpm();
        }

        return rsClc;
    }

    //轮询最多次数
    private int TIMER_MAX         = 5;
    //进阶当前次数
    private int iTimerRunWhere = -1;

    //轮询逻辑
    private void TimerStart(){

        // Retries are off unless setIsRvLoop(true) was called, which init does only in debug
        // builds.
        if(!bLoop){
            return;
        }

        // With nothing usable cached, the counter is set to 0 and nothing is scheduled, so the
        // next TimerStart call decrements it to -1 and stops.
        if(getAdInterMaxECpm() <= 0)
        {
            //no ads or bad ads load
            iTimerRunWhere = 0;
            log("Flood washed away the Dragon King Temple come back come go TimerStop...");
            return;
        }

        // Decrements first and then tests, so a counter starting at TIMER_MAX = 3 schedules three
        // retries (at values 2, 1 and 0), and the fourth call, at -1, stops looping; with
        // TIMER_MAX = 0 the first call already stops. Each retry removes any pending message
        // before posting a new one 5000 ms later, so at most one is queued.
        if(--iTimerRunWhere < 0){
            //结束轮询
            iRunInWhere     = RunInWhere.RunInWhere_STOP;
            
            log("Flood washed away the Dragon King Temple come back come go结束...");
            return;
        }

        //开启轮询
        log("Flood washed away the Dragon King Temple come back come go进阶逻辑次数  = " + iTimerRunWhere + " 当前缓存最大eCpm = " + adDIPECpm);

        //防止最终递归的白费劲。
        mHandler.removeMessages(0);

        //五秒递归
        mHandler.sendEmptyMessageDelayed(0,5000L);
    }

    /**
     * Rearms the counter for the next loop and cancels a pending retry; showInterstitial calls
     * this so no timed load starts while an ad is being shown.
     */
    private void TimerStop(){
        iTimerRunWhere = TIMER_MAX;
        mHandler.removeMessages(0);
    }


    /**
     * LAST_DEFAULT until the first load result; getErrorCode uses it to tell a load that never
     * finished from one that did.
     */
    private AdLastStatus mAdLastInterStatus = AdLastStatus.LAST_DEFAULT;
    /**
     * True from the start of loadInterstitial until either callback below runs; showInterstitial
     * uses it to decide whether a pending load will restart the flow.
     */
    private boolean      mAdIsLoading       = false;

    /**
     * Shared by every slot's load, so each result, from whichever slot, first updates the status
     * fields and forwards to mLoadCallBack, then advances the state machine according to
     * iRunInWhere.
     */
    InterAdLoadListener rewardAdLoadListener = new InterAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String msg) {
            mAdLastInterStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading       = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(msg);
            }

            // On failure the state escalates from DIP to DIP_REAL, then from DIP_REAL to LOOP_PRO
            // with a fresh retry budget. The loop states only spend another retry, and NO_ADS
            // falls back to DIP; the STOP and PLAYING states do nothing.
            switch (iRunInWhere){
                case RunInWhere.RunInWhere_DIP_REAL://常态真实组- 去升级-轮询
                    log("探底真实组失败,去进阶轮询  group =======" + iRunWhichGroup);
                    iRunInWhere     = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere  = TIMER_MAX;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO://轮询
                    log("进阶轮询失败,继续尝试进阶  group =======" + iRunWhichGroup);
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_DIP://常态组
                    iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                    // Retries at once, in DIP_REAL, with the group derived from the last recorded
                    // adDIPECpm, which a failed load leaves unchanged.
                    loadInterstitial(mRefAct.get(), null);
                    log("探底失败,去探底真实组  group =======" + iRunWhichGroup);
                    break;
                case RunInWhere.RunInWhere_LOOP_REAL://升级-轮询真实组
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP://进阶轮询
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_NO_ADS://没有请求到广告,之前的获取广告没有成功
                    //没有获取到广告,一直加载广告
                    iRunInWhere     = RunInWhere.RunInWhere_DIP;
                    loadInterstitial(mRefAct.get(), null);
                    break;
            }

        }

        @Override
        public void onLoaded(LtvBean bean) {
            mAdLastInterStatus = AdLastStatus.LAST_LOADED;
            mAdIsLoading       = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(bean);
            }

            // Reads the slot most recently given to loadInterstitial, which is the one this
            // callback belongs to unless another load was started in between.
            adDIPECpm   = nowLoadInter.ecpm();

            switch (iRunInWhere){
                case RunInWhere.RunInWhere_DIP_REAL://常态真实组- 去升级-轮询
                    iRunInWhere     = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere  = TIMER_MAX;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO://轮询
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_DIP://常态组
                    // With the non-strict comparison, the new ad moves the flow to DIP_REAL if
                    // some ready slot's eCPM is at or below it. For example, cached 50 and 120
                    // with a new 120 finds 50, so the next load asks for group 3 (valueRange of
                    // 120); otherwise the flow stays in DIP and nothing more is loaded.
                    int iDipWinWhich = ClcDipEcpmWinWhich(adDIPECpm,false);
                    log("rvOld和自己对比" + iDipWinWhich + "iDipWinWhich");
                    if(iDipWinWhich > -1){
                        iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                        loadInterstitial(mRefAct.get(),null);
                    }
                    break;
                case RunInWhere.RunInWhere_LOOP_REAL://升级-轮询真实组
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP://轮询
                    //大于rvOld的值则去探底真实组,否则继续轮询
                    int iDipWinWhich_LOOP = ClcDipEcpmWinWhich(adDIPECpm,true);

                    log("rvOld和自己对比" + iDipWinWhich_LOOP + "iDipWinWhich");

                    // The strict comparison here means an eCPM equal to the cheapest cached one
                    // only spends another retry instead of moving to LOOP_REAL.
                    if (iDipWinWhich_LOOP > -1) {
                        //大于rvOld的,去探底真实组
                        iRunInWhere = RunInWhere.RunInWhere_LOOP_REAL;
                        loadInterstitial(mRefAct.get(),null);
                    } else {
                        //继续轮询
                        log("探底值太低,不做处理=====TimerStart");
                        TimerStart();
                    }
                    break;
                case RunInWhere.RunInWhere_NO_ADS://没有请求到广告,重新走常态组
                    iRunInWhere     = RunInWhere.RunInWhere_DIP;
                    loadInterstitial(mRefAct.get(), null);
                    break;
            }
        }
    };

    /**
     * Slot chosen by the latest loadInterstitial call; onLoaded reads its eCPM.
     */
    private InterWrapper nowLoadInter;
    /**
     * A/B value read in init under SDK_WATERFALL_INTER_MAX_LOOP, defaulting to a; it sets the
     * retry budget.
     */
    private CommonConstants.ABNums mAdsMaxLoopAB;
    @Override
    public void setInterPlatformCode(String code){
        // Only the first slot receives the platform code; the other two keep whatever they had.
        if(mInterWrapperList.size() > 0){
            mInterWrapperList.get(0).setInterPlatformCode(code);
        }
    }

    @Override
    public void setInterPlatformList(String code,List<String> l){
        if(mInterWrapperList.size() > 0){
            mInterWrapperList.get(0).setInterPlatformList(code,l);
        }
    }

    /**
     * Returns false as soon as any slot with current status 3 is ready, true if at least one
     * status-3 slot was seen and none was ready, and false for an empty list or when no slot has
     * status 3.
     */
    public boolean interAdIsExpire() {
        if(mInterWrapperList.isEmpty()){return false;}
        boolean chcExpire = false;
        for(InterWrapper wrapper : mInterWrapperList){
            int state = wrapper.getCurrentInterStatus();
            if (state == 3 && wrapper.isOKState()){
                return false;
            }
            if (state == 3 && !wrapper.isOKState()){
                chcExpire = true;
            }
        }
        return chcExpire;
    }

    /**
     * Rebuilds the list on every call, so the three slots and their cached ads are replaced; the
     * handler, however, is created only on the first call.
     */
    @Override
    public void init() {
        if (ToolsUtil.debug)
        {
            setIsRvLoop(true);
        }

        setAdType("inter");

        String adPriInter = Util_CommPrefers.getAdInterstitialId();

        mInterWrapperList = new ArrayList<>();

        // All three slots use the same stored interstitial id and differ only by their flag.
        interWrapper1 = new InterWrapper(adPriInter,true,false,0);
        interWrapper1.setFlag("1");
        interWrapper2 = new InterWrapper(adPriInter,true,false,0);
        interWrapper2.setFlag("2");
        interWrapper3 = new InterWrapper(adPriInter,true,false,0);
        interWrapper3.setFlag("3");

        mInterWrapperList.add(interWrapper1);
        mInterWrapperList.add(interWrapper2);
        mInterWrapperList.add(interWrapper3);

        // Restarts the state machine in DIP with no recorded eCPM, so the first load asks for
        // group 0.
        iRunInWhere     = RunInWhere.RunInWhere_DIP;
        adDIPECpm       = 0;

        iTimerRunWhere  = TIMER_MAX;

        if (mHandler == null){
            mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {

                    loadInterstitial(mRefAct.get(),null);

                    return false;
                }
            });
        }

        mInitAdStates = true;

        //读取AB分组数据
        mAdsMaxLoopAB       = QQSDKAds.instance().getAdsAB(SDK_WATERFALL_INTER_MAX_LOOP, CommonConstants.ABNums.a);


        log(SDK_WATERFALL_INTER_MAX_LOOP + "...." + mAdsMaxLoopAB);
        // Overrides the TIMER_MAX set just above: a gives 5 retries, b 3, c 1 and d 0. Any other
        // value keeps 5.
        switch (mAdsMaxLoopAB){
                //5次循环
            case a:
                iTimerRunWhere      = 5;
                TIMER_MAX           = 5;
                break;
                //3次
            case b:
                iTimerRunWhere      = 3;
                TIMER_MAX           = 3;
                break;
                //1次
            case c:
                iTimerRunWhere      = 1;
                TIMER_MAX           = 1;
                break;
                //不做轮询
            case d:
                iTimerRunWhere      = 0;
                TIMER_MAX           = 0;
                break;
        }

    }




    //获得当前自己的eCpm和rvOld
    private int ClcDipEcpmWinWhich(double rvOldEcpm,boolean bDipOrLoop){
        // Finds the ready slot with the lowest eCPM, breaking ties by the smaller getLoadTime
        // value. If no slot is ready, the minimum stays Double.MAX_VALUE and the result is -1.
        double iEcpm            = Double.MAX_VALUE;
        double iWhereLoadTime   = 0;
        int   iWhere           = -1;

        for(int iWhereList=0;iWhereList<mInterWrapperList.size();iWhereList++){
            if (mInterWrapperList.get(iWhereList).isOKState()){
                double ecpm     = mInterWrapperList.get(iWhereList).ecpm();
                double loadTime = mInterWrapperList.get(iWhereList).getLoadTime();
                if (ecpm < iEcpm){
                    iEcpm         = mInterWrapperList.get(iWhereList).ecpm();
                    iWhere       = iWhereList;
                    iWhereLoadTime= loadTime;
                }else if(ecpm    == iEcpm && loadTime < iWhereLoadTime){
                    iWhere       = iWhereList;
                    iWhereLoadTime= loadTime;
                    log("eCpm相等 iWhereLoadTime = " + iWhereList + " iWhereLoadTime = " + loadTime);
                }
            }
        }

        int    iDipWinWhich     = -1;

        // The slot index is returned only when rvOldEcpm beats that minimum: strictly in loop
        // mode, or also when equal otherwise. For example, with a minimum of 80, a new eCPM of 80
        // returns the index only when bDipOrLoop is false.
        if (bDipOrLoop){
            iDipWinWhich = (rvOldEcpm > iEcpm) ? iWhere : -1;
        }else{
            iDipWinWhich = (rvOldEcpm >= iEcpm) ? iWhere : -1;
        }

        return iDipWinWhich;
    }

    //获得谁有最大的eCpm
    private int ClcWhoIsMaxEcpm(){
        // Picks the ready slot with the highest eCPM. On a tie, the slot whose group has the
        // better (lower) priority number wins, and the earlier index wins when priorities also
        // match.
        int    iMaxEcpmID    = -1;
        int    iMaxEcpmP     = 3;
        double dEcpm         = -Double.MAX_VALUE;

        for (int iWhich=0;iWhich<mInterWrapperList.size();iWhich++){
            if (mInterWrapperList.get(iWhich).isOKState()){
                int nPriority = getPriority(mInterWrapperList.get(iWhich).group());
                double ecpm   = mInterWrapperList.get(iWhich).ecpm();
                if (ecpm > dEcpm){
                    iMaxEcpmID  = iWhich;
                    dEcpm       = ecpm;
                    iMaxEcpmP   = nPriority;
                }else if(ecpm == dEcpm && nPriority < iMaxEcpmP){
                    iMaxEcpmID  = iWhich;
                    iMaxEcpmP   = nPriority;
                    log("eCpm相等 iWhere = " + iWhich + " priority = " + iMaxEcpmP + " ecpm = " + dEcpm);
                }
            }
        }
        return iMaxEcpmID;
    }

    /**
     * Groups 1 to 5 map to priority 1, group 6 to 2 and everything else, including group 0, to 3.
     */
    private int getPriority(int iPriority){
        if (iPriority >= 1 && iPriority <= 5){
            return 1;
        }else if(iPriority == 6){
            return 2;
        }else{
            return 3;
        }
    }

    //获得当前组的面值
    private int getValueRange(double eCpm){
        // Maps an eCPM to a tier from 1 (1800 and above) to 6 (below 80); for example, 950 gives
        // 2, exactly 80 gives 5 and 79.9 gives 6. Negative values and NaN fail every test and give
        // 0.
        return eCpm >= 1800 ? 1 :
            (900. <= eCpm && eCpm < 1800 ? 2 :
                    (400. <= eCpm && eCpm < 900 ? 3 :
                            (200. <= eCpm && eCpm < 400 ? 4 :
                                    (80. <= eCpm && eCpm < 200 ? 5 :
                                        (0. <= eCpm && eCpm < 80 ? 6 : 0)))));
    }

    /**
     * In DIP, LOOP and NO_ADS, the group is 0; in DIP_REAL and LOOP_REAL, it is the tier of the
     * eCPM passed in. STOP and PLAYING leave iRunWhichGroup as it was.
     */
    private int ClcWhichGroup(double dDipECpm){
        switch (iRunInWhere){
            case RunInWhere.RunInWhere_DIP_REAL:{
                iRunWhichGroup  = getValueRange(dDipECpm);
                break;
            }
            case RunInWhere.RunInWhere_DIP:{
                iRunWhichGroup = 0;
                break;
            }
            case RunInWhere.RunInWhere_LOOP_REAL:{
                iRunWhichGroup = getValueRange(dDipECpm);
                break;
            }
            case RunInWhere.RunInWhere_LOOP:{
                iRunWhichGroup = 0;
                break;
            }
            // Asks for one tier above the best cached ad: a best cached eCPM of 500 is tier 3, so
            // group 2 is requested.
            case RunInWhere.RunInWhere_LOOP_PRO:{
                int iGroup  = getValueRange(getAdInterMaxECpm());
                iRunWhichGroup = iGroup;
                // Already at the top tier, the counter drops to -1 so that the next TimerStart
                // ends looping; tier 0 passes through unchanged.
                if (iGroup == 1) {
                    iTimerRunWhere = -1;
                } else if (1 < iGroup && iGroup <= 6) {
                    iRunWhichGroup    = iGroup - 1;
                }
                break;
            }
            case RunInWhere.RunInWhere_NO_ADS:{
                iRunWhichGroup = 0;
                break;
            }
        }
        return iRunWhichGroup;
    }

    /**
     * Prefers the first slot that holds no ready ad. If all are ready, it reuses the one with the
     * lowest eCPM, since Double.MAX_VALUE strictly beats any finite minimum, and falls back to
     * slot 0 only if that search finds nothing.
     */
    private InterWrapper getEmptyInterInstance(){
        InterWrapper res = null;

        if (!b2Waterfall){
            return mInterWrapperList.get(0);
        }

        //优先使用尚未就绪的实例
        int iWhere = -1;

        for(int iWhereList=0;iWhereList<mInterWrapperList.size();iWhereList++){
            if (!mInterWrapperList.get(iWhereList).isOKState()){
                iWhere   = iWhereList;
                break;
            }
        }

        if (iWhere == -1){
            iWhere  = ClcDipEcpmWinWhich(Double.MAX_VALUE,true);
        }

        if (iWhere == -1){
            log("iDipWinWhich" + iWhere + "size======" + mInterWrapperList.size());
            return mInterWrapperList.get(0);
        }

        res = mInterWrapperList.get(iWhere);

        return res;
    }

    //获得最后一次请求广告的结果
    private int getErrorCode(){
        // Combines the slots' status values into one code by a fixed precedence: any status 5
        // gives 3220. Otherwise any status 2 gives 3210 before the first load result or 3213 after
        // it, then status 4 gives 3250 and status 3 gives 3240, with 3290 when none of them is
        // present.
        int[]    iStatusList  = new int[mInterWrapperList.size()];
        boolean  bHasData     = false;
        boolean  bHasExpire   = false;
        boolean  bHasLimit    = false;
        boolean  bHasAdsbyInit= false;

        for(int iStatus=0;iStatus<mInterWrapperList.size();iStatus++){
            iStatusList[iStatus] = mInterWrapperList.get(iStatus).status();
        }

        for (int status : iStatusList) {
            if (status == 3) {
                bHasAdsbyInit = true;
            }
            if (status == 2) {
                bHasData = true;
            }
            if (status == 5) {
                bHasLimit = true;
            }
            if (status == 4) {
                bHasExpire = true;
            }
        }

        if (bHasLimit){
            return 3220;
        }

        if (bHasData) {
            return mAdLastInterStatus == AdLastStatus.LAST_DEFAULT ? 3210 : 3213;
        }

        if (bHasExpire){
            return 3250;
        }

        if (bHasAdsbyInit){
            return 3240;
        }

        return 3290;
    }

    /**
     * True when at least one slot has an ad ready to play; false for an empty list.
     */
    @Override
    public boolean isInterLoadStates() {
        if(mInterWrapperList.size()==0){
            return false;
        }
        for(InterWrapper wrapper : mInterWrapperList){
            if(wrapper.isOKState()){
                return true;
            }
        }
        return false;
    }

    /**
     * The listener argument is not used; results always go to rewardAdLoadListener, which forwards
     * them to the listener set through setInterAdLoadListener.
     */
    @Override
    public void loadInterstitial(@NonNull Activity act, @Nullable InterAdLoadListener mLoadCallBack) {
        mAdIsLoading = true;
        if(mInitAdStates){
            mRefAct  = new WeakReference<>(act);

            nowLoadInter = getEmptyInterInstance();

            if(nowLoadInter != null){
                // Clears the chosen slot before reuse, so when every slot is ready the cheapest
                // cached ad is discarded to make room.
                nowLoadInter.clearInter();
                // The group depends on the state at call time, so callers set iRunInWhere before
                // calling here.
                iRunWhichGroup  = ClcWhichGroup(adDIPECpm);
                nowLoadInter.setAdsGroup(iRunWhichGroup);

                nowLoadInter.loadInterstitial(act,rewardAdLoadListener);
            }else{
                log("不应该进入这个判断..");
            }
        }else{
            log("不应该进入这个判断..mInitAdStates == false");
        }
    }

    /**
     * Returns 1 when a slot starts playing; otherwise it returns an error code, starts a new load
     * when initialized and reports the code as a ready event.
     */
    @Override
    public int showInterstitial(@NonNull Activity act, @NonNull String scene, @Nullable InterAdStateListener mInterStateCallBack) {
        Util_Loggers.LogE("激励广告触发...");
        this.mInterStateCallBack = mInterStateCallBack;

        // The trigger event is reported before the init check, so it is sent even when the call
        // ends with 3200.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("scenes", scene);
            jsonArray.put(jsonObject);

            AdsManager.instance().baseReport("task", "trigger", true, jsonArray.toString());
        }catch (Exception e){
            Util_Loggers.LogE("ads"," msg ===== " + e.getMessage());
        }

        int iErrorCode;

        if (mInitAdStates) {

            TimerStop();

            // From here on, load callbacks are ignored until this method or a show callback sets
            // another state.
            iRunInWhere     = RunInWhere.RunInWhere_PLAYING;

            long nowTime = ToolsUtil.getElapsedRealtime();

            // A second show within 1000 ms of the last one that passed this check returns 3299
            // without updating lastShowTime. The state stays PLAYING, so the load started below
            // keeps the previous group and its result does not advance the flow.
            if (nowTime - lastShowTime < 1000L){
                //小于一秒
                iErrorCode = 3299;
                log("请求频繁..." + iErrorCode);
            }else{
                lastShowTime = nowTime;

                int  iMaxEcpmID     = ClcWhoIsMaxEcpm();

                log("iMaxEcpmID=========" + iMaxEcpmID);

                if (iMaxEcpmID > -1){

                    int iPlayResult = mInterWrapperList.get(iMaxEcpmID).showInterstitial(act,scene,interStateListener);

                    // A successful start returns before the reload and ready report; reloading is
                    // then left to onClose or onPlayFailed.
                    if(iPlayResult == 1){
                        return 1;
                    }

                    //播放时失败
                    iErrorCode = 3292;
                }else{
                    //获得失败的码
                    iErrorCode = getErrorCode();
                    //正在加载则等待当前请求结束,否则回到常态组
                    if (mAdIsLoading){
                        // A load already in flight will then, on either result, switch to DIP and
                        // load again; with no pending load, the load below runs directly in DIP.
                        iRunInWhere = RunInWhere.RunInWhere_NO_ADS;
                    }else{
                        iRunInWhere = RunInWhere.RunInWhere_DIP;
                    }
                }
            }

            //获得广告
            loadInterstitial(act,null);
        } else {
            //如果没有初始化,则失败
            iErrorCode = 3200;
        }

        // Reported for every failure code, including 3200 before init.
        JSONArray jsonArrayCall = new JSONArray();
        JSONObject jsonObjectCall = new JSONObject();
        try {
            jsonObjectCall.put("ad_type", AdType);
            jsonObjectCall.put("tech", "");
            jsonObjectCall.put("code", iErrorCode);
            jsonObjectCall.put("code_sdk", String.valueOf(iErrorCode));
            jsonArrayCall.put(jsonObjectCall);

            AdsManager.instance().baseReport("task", "ready", false, jsonArrayCall.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }

        return iErrorCode;
    }

    /**
     * Only changes the state; the next load, from whatever source, then asks for group 0.
     */
    public void resetInterRunInWhere() {
        iRunInWhere = RunInWhere.RunInWhere_DIP;
    }

    /**
     * Enables or disables the timed retries in TimerStart; init turns it on in debug builds.
     */
    public void setIsRvLoop(boolean bLoop) {
        this.bLoop = bLoop;
    }

    /**
     * Stored and reported through ismAdAutoLoaded only; loading here does not consult it.
     */
    private boolean mAdAutoLoaded = true;
    @Override
    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    @Override
    public void setAdAutoLoaded(boolean autoLoaded) {
        this.mAdAutoLoaded = autoLoaded;
        Util_Loggers.LogE("setAdAutoLoaded 激励设置自动加载...status = "  + this.mAdAutoLoaded);
    }

    @Override
    public void setInterAdLoadListener(InterAdLoadListener listener) {
        mLoadCallBack = listener;
    }


    /**
     * Handed to the slot being shown; it forwards each event to the listener passed to
     * showInterstitial.
     */
    InterAdStateListener interStateListener = new InterAdStateListener() {
        @Override
        public void onClick() {
            if (mInterStateCallBack!=null) {mInterStateCallBack.onClick();}

        }

        @Override
        public void onClose() {
            if (mInterStateCallBack!=null) {mInterStateCallBack.onClose();}
            log("广告关闭");

            // After a close the flow restarts in DIP, so the replacement request asks for group 0.
            iRunInWhere     = RunInWhere.RunInWhere_DIP;
            loadInterstitial(mRefAct.get(), null);
        }

        @Override
        public void onOpen() {
            if (mInterStateCallBack!=null) {mInterStateCallBack.onOpen();}

        }

        @Override
        public void onPlayFailed(@NonNull String msg) {
            if (mInterStateCallBack!=null) {mInterStateCallBack.onPlayFailed(msg);}

            // A play failure restarts the flow the same way a close does, reloading in DIP.
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            loadInterstitial(mRefAct.get(), null);
        }
    };
}
