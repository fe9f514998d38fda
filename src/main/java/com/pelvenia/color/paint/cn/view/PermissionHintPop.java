/*
 * Full-screen popup with a single acknowledge button. Tapping the button dismisses the window and
 * then notifies the IPermissionHintListener, if one was set through setClickListener.
 */
package com.pelvenia.color.paint.cn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvenia.color.paint.cn.R;

public class PermissionHintPop extends PopupWindow {

    private ConstraintLayout mRootPopView;
    private Context mContext;

    public PermissionHintPop(@NonNull Context context) {
        mContext = context;
        setOutsideTouchable(false);//点击窗口外部不关闭弹窗
        setClippingEnabled(false);//允许弹窗延伸到屏幕边界之外
        setAnimationStyle(R.style.anim_popupWindow);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.pop_permission_hint, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //内容view
        mRootPopView = rootView.findViewById(R.id.root_pop);

        TextView tv_permission_know = rootView.findViewById(R.id.tv_permission_know);
        tv_permission_know.setOnClickListener(view -> {
            // Dismissal comes before the callback, so the listener runs with the popup already
            // closed; with no listener set, the tap only closes it.
            dismiss();
            if (listener != null) {
                listener.onClickTvKnow();
            }
        });
    }


    /**
     * Null until setClickListener is called; it is read at tap time, so it can be set after
     * construction.
     */
    private IPermissionHintListener listener;

    public void setClickListener(IPermissionHintListener listener) {
        this.listener = listener;
    }

    public interface IPermissionHintListener {
        void onClickTvKnow();
    }
}
