/*
 * Shows a splash screen that gates entry to the Unity player on a one-time consent popup, while a
 * background task fetches a remote ad-control JSON and stores per-channel flags. On first launch
 * the popup is shown: allowing records consent, may initialise the SDK and opens the player, and
 * rejecting closes the activity. Later launches open the player at once. The fetch is not awaited,
 * so the player can start before the flags are written.
 */
package com.pelvenia.color.paint.cn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvenia.color.paint.cn.bean.AdCtrlBean;
import com.pelvenia.color.paint.cn.bean.QueryAllPackage;
import com.pelvenia.color.paint.cn.thirdparty.PermissionConfig;
import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;
import com.pelvenia.color.paint.cn.utility.PermissionUtil;
import com.pelvenia.color.paint.cn.utility.PowerNet;
import com.pelvenia.color.paint.cn.view.PermissionAccessPop;
import com.google.gson.Gson;
import com.priletec.ads.KKApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends AppCompatActivity {
    /**
     * Kept so the reject, permission-result and destroy paths can dismiss the popup; it is null
     * until showPermissionPop runs.
     */
    private PermissionAccessPop mPermissionAccessPop;
    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SystemBarUtils.init(this);

        root = findViewById(R.id.unity_root);

        // Started before the consent check, so the config fetch runs on both the first-launch and
        // the repeat-launch path.
        requestControl();

        if (!SPFUtils.getShowPermission(this)) {
            getPermissionConfig();

        } else {
            // Consent was stored earlier; initDelaySdk is not called on this path.
            startMain();
        }
    }

    private void initDelaySdk() {
        // SDK init is skipped when hasUnityGameDb returns true.
        if (!KKApplication.hasUnityGameDb()) {
            KKApplication.initSdk();
        }
    }

    private void getPermissionConfig() {
        showPermissionPop(null);
    }

    private void showPermissionPop(PermissionConfig config) {
        mPermissionAccessPop = new PermissionAccessPop(this, config);
        mPermissionAccessPop.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                // Consent is stored first so the next onCreate goes straight to startMain. The
                // popup is not dismissed here: startMain finishes the activity and onDestroy
                // dismisses it.
                SPFUtils.setShowPermission(SplashActivity.this, true);
                initDelaySdk();
                startMain();
            }

            @Override
            public void onClickReject() {
                if (mPermissionAccessPop != null) {
                    mPermissionAccessPop.dismiss();
                }
                finish();
            }
        });

        // Posted to the root view because a PopupWindow needs an attached window token, which is
        // not yet available during onCreate.
        root.post(() -> mPermissionAccessPop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for this request code goes on to the player, because grantResults are never
        // checked.
        if (requestCode == PermissionUtil.PERMISSIONS_REQUEST_CODE) {
            if (mPermissionAccessPop != null) {
                mPermissionAccessPop.dismiss();
            }
            initDelaySdk();
            startMain();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPermissionAccessPop != null) {
            mPermissionAccessPop.dismiss();
        }
        super.onDestroy();
    }

    private void startMain() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
        // Called after startActivity and finish so the fade-in applies to the incoming player, and
        // 0 gives the splash no exit animation.
        overridePendingTransition(R.anim.alpha_in, 0);
    }

    private void startSettingPage() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void logE(String key, Object content) {
        if (BuildConfig.ShowLog) {
            Log.e(key, content + "");
        }
    }


    private void requestControl() {
        // A one-thread pool runs the fetch off the main thread; shutdown right after submit lets
        // the queued task finish and then releases the thread.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(() -> {
            String result = PowerNet.fetchUrlContent("https://cdn.app-config.example/goodsleep/config/tnhm_adControl.json");
            if (!TextUtils.isEmpty(result)) {
                try {
                    Gson gson = new Gson();
                    AdCtrlBean bean = gson.fromJson(result, AdCtrlBean.class);
                    if (bean.getQueryAllPackages() != null && !bean.getQueryAllPackages().isEmpty()) {
                        boolean isDefault = false;
                        // Every entry whose channel equals this build's flavor is applied, so
                        // later matches overwrite earlier ones. A match sets isDefault even when
                        // its attNetwork is neither organic nor other.
                        for (int i = 0; i < bean.getQueryAllPackages().size(); i++) {
                            QueryAllPackage allPackage = bean.getQueryAllPackages().get(i);
                            if (allPackage.getChannel().equals(BuildConfig.FLAVOR)) {
                                if (allPackage.getAttNetwork() != null && allPackage.getAttNetwork().equals("organic")) {
                                    // Version is compared as a string with VERSION_CODE: an entry
                                    // version of "130" stores the entry's isOpen value, while
                                    // "129" stores 1.
                                    if (allPackage.getVersion().equals(BuildConfig.VERSION_CODE + "")){
                                        SPFUtils.setQueryAllPackages(this, allPackage.isOpen());
                                    }else {
                                        SPFUtils.setQueryAllPackages(this, 1);
                                    }
                                }

                                if (allPackage.getAttNetwork() !=null && allPackage.getAttNetwork().equals("other")) {
                                    if (allPackage.getVersion().equals(BuildConfig.VERSION_CODE + "")){
                                        SPFUtils.setQueryAllPackagesOther(this, allPackage.isOpen());
                                    }else {
                                        SPFUtils.setQueryAllPackagesOther(this, 1);
                                    }
                                }

                                isDefault = true;
                            }
                        }
                        if (!isDefault) {
                            requestControlError();
                        }
                    } else {
                        requestControlError();
                    }

                } catch (Exception e) {
                    // Any parse failure lands here and applies the fallback, including a null
                    // channel or version in an entry the loop reads.
                    requestControlError();
                }

            } else {
                requestControlError();
            }
        });
        executor.shutdown();
    }

    private void requestControlError() {
        if(BuildConfig.FLAVOR.equals("huawei")||BuildConfig.FLAVOR.equals("rongyao")){ // 华为、荣耀渠道默认关闭，其它渠道默认开启
            // The fallback writes only the organic flag and leaves the other-network flag as
            // stored; with FLAVOR "oppo" it stores 1.
            SPFUtils.setQueryAllPackages(this,0);
        }else {
            SPFUtils.setQueryAllPackages(this,1);
        }
    }
}
