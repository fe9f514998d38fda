package com.qq.control.adsmanager;

/**
 * State shared by the SDK-side ad sources (InterMaxImpl, RewardMaxImpl). It does not extend
 * AdParams: those classes declare their own private log(Object), which a public inherited log
 * would not allow.
 */
public abstract class AdsInstance {
    /**
     * Price group of the next request (0 = first request, 6 = lowest tier).
     */
    public int mGroup = 0;
    /**
     * eCPM of the last loaded ad; -1 until a load succeeds, as in AdParams.
     */
    public double mECpm = -1.0;
    /**
     * Slot flag set by the wrapper, passed back in every listener call.
     */
    public String mFlag = "";
    /**
     * 1 loading, 3 loaded, the same numbers as the wrappers' status.
     */
    protected int mLoadState = 0;

    public void setLoadState(int loadState) {
        this.mLoadState = loadState;
    }
}
