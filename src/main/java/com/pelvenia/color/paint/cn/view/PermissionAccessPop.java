/*
 * Full-screen popup that asks the user to accept the privacy terms before continuing. The
 * constructor applies window settings and then calls initView, which inflates the layout, wires
 * the buttons and styles the body text through initTvContent. Accept and reject taps go to
 * whichever IPermissionAccessListener was last passed to setClickListener. The listener is read
 * only at tap time, so it can be set after construction. A separate tips panel inside the layout
 * is shown and hidden by two icons.
 */
package com.pelvenia.color.paint.cn.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvenia.color.paint.cn.R;
import com.pelvenia.color.paint.cn.thirdparty.PermissionConfig;

/**
 * 权限申请弹窗
 */

public class PermissionAccessPop extends PopupWindow {

    private ConstraintLayout mRootPopView;
    private Context mContext;

    public PermissionAccessPop(@NonNull Context context, @NonNull PermissionConfig permissionConfig) {
        mContext = context;

        setOutsideTouchable(false);//点击窗口外部不关闭弹窗
        setClippingEnabled(false);//允许弹窗延伸到屏幕边界之外
        setAnimationStyle(R.style.anim_popupWindow);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.pop_permission_access_splash, null);
        setContentView(rootView);

        // Both dimensions match the parent, so the popup fills the window it is shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //内容view
        mRootPopView = rootView.findViewById(R.id.root_pop);

        Button btn_allow = rootView.findViewById(R.id.btn_allow);
        TextView tv_reject = rootView.findViewById(R.id.tv_reject);
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        btn_allow.setText("同意并继续");
        tv_reject.setVisibility(View.VISIBLE);
        tv_reject.setText("拒绝并退出");
        // Reject does not dismiss the popup; it only notifies the listener, and does nothing if
        // none is set.
        tv_reject.setOnClickListener(v -> {
            if (null != listener) {
                listener.onClickReject();
            }
        });

        initTvContent(tv_content);

        //同意
        btn_allow.setOnClickListener(v -> {
            // The button is disabled before the callback, so a second tap cannot report allow
            // twice; nothing here re-enables it, so a reused popup keeps the button inert.
            btn_allow.setClickable(false);
            if (null != listener) {
                listener.onClickAllow();
            }
        });

        RelativeLayout container_fcm_tp = mRootPopView.findViewById(R.id.rl_fcm_tp);
        // An empty listener makes the tips panel clickable, so taps on it are consumed rather than
        // passed to views beneath it.
        container_fcm_tp.setOnClickListener(v -> {
        });
        // The close icon and the tips icon toggle the same panel between GONE and VISIBLE; its
        // starting visibility comes from the layout.
        View iv_fcm_close = mRootPopView.findViewById(R.id.iv_fcm_close);
        iv_fcm_close.setOnClickListener(v -> {
            container_fcm_tp.setVisibility(View.GONE);
        });
        ImageView iv_fcm_tips = mRootPopView.findViewById(R.id.iv_fcm_tips);
        iv_fcm_tips.setOnClickListener(v -> {
            container_fcm_tp.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 版本号，获取失败时为0
     */
    public int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so a result of 0 also means the version is
        // unknown.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;

    }


    //获取渠道信息
    private static String getAppChannelNAME(Context ctx) {
        // Returns the empty string when the context or the metadata is absent or the lookup
        // throws; if metadata exists without the key, getString yields null instead.
        String channel_id = "";
        try {
            if (ctx != null) {
                PackageManager pm = ctx.getApplicationContext().getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo.metaData != null) {
                        channel_id = appInfo.metaData.getString("CHANNEL_NAME");
                    }
                }
            }
        } catch (Exception e) {
        }
        return channel_id;
    }

    public ConstraintLayout getPopContentView() {
        return mRootPopView;
    }

    private void initTvContent(TextView tv_content) {
        String privacyAndPermissionTips = "欢迎使用涂你好眠！我们非常重视您的个人隐私和隐私保护，在您使用我们的产品前，请务必阅读并理解《隐私条款》和《用户协议》。我们将严格按照经您同意的各项条款使用您的个人信息，以便更好的为您服务。\n\n";
        // The literal above is only a fallback, and the string resource replaces it whenever a
        // context exists, so edits to the displayed text belong in the resource.
        if (null != mContext) {
            privacyAndPermissionTips = mContext.getString(R.string.permission_content);
        }
        SpannableString spannableString = new SpannableString(privacyAndPermissionTips);
        // Both bracketed titles must appear in the text: indexOf returns -1 otherwise, and setSpan
        // with a negative start throws.
        int s1Index = privacyAndPermissionTips.indexOf("《隐私条款》");
        int s2Index = privacyAndPermissionTips.indexOf("《用户协议》");

        // Each title gets a clickable span and a color span over the same range. The end is the
        // start plus the title length of 6 characters, so a title at index 40 covers 40 up to 46
        // exclusive.
        spannableString.setSpan(new ClickableSpan() {
            //点击时打开链接
            @Override
            public void onClick(@NonNull View widget) {
                // Failures to open the page, such as no app handling ACTION_VIEW, are caught and
                // only logged.
                try {
                    Uri uri = Uri.parse("http://file.example/tnhm/privacy-policy.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //设置文本的绘制样式
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线设置false
                ds.setUnderlineText(false);
            }
        }, s1Index, s1Index + "《隐私条款》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), s1Index, s1Index + "《隐私条款》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            //点击时打开链接
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Uri uri = Uri.parse("http://file.example/tnhm/terms-of-cn.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //设置文本的绘制样式
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线设置false
                ds.setUnderlineText(false);
            }
        }, s2Index, s2Index + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), s2Index, s2Index + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Null until setClickListener is called; every handler checks it at tap time.
     */
    private IPermissionAccessListener listener;

    public void setClickListener(IPermissionAccessListener listener) {
        this.listener = listener;
    }

    public interface IPermissionAccessListener {
        void onClickAllow();

        void onClickReject();
    }
}
