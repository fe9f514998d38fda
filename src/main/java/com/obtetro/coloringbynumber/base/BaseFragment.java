/*
 * Base class for fragments that inflate their layout once and reuse it when the view is created
 * again. Subclass setup runs in two steps: initView on every view creation, then initData either
 * at once or, if the subclass asks for lazy loading, on the first resume only. It also keeps the
 * attached context and a handler whose pending callbacks are cleared on destroy.
 */
package com.obtetro.coloringbynumber.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM;

public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    private Handler mHandler;

    private boolean isInit;

    protected View contentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On reuse, the kept view is detached by clearing every child of its old parent, since a
        // view that already has a parent cannot be returned for a new container.
        if (contentView == null) {
            contentView = getLayoutViewID(inflater, container);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
        if (!needLazyLoad()) {
            initData();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInit makes lazy initData run at most once per instance, however often the fragment
        // resumes.
        if (needLazyLoad() && !isInit) {
            isInit = true;
            initData();
        }
    }


    protected abstract View getLayoutViewID(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Subclasses return true to move initData from onViewCreated to the first onResume.
     */
    protected boolean needLazyLoad() {
        return false;
    }

    public void refreshData(BeanTemplateInfoDBM item) {

    }

}
