/*
 * Holds back the subclass setup hook until the fragment is both resumed and marked visible to the
 * user, which matters in pagers that create neighbouring pages early. Visibility arrives through
 * setUserVisibleHint or through onResume, and both lead to resumeLazy. resumeLazy runs
 * onCreateViewLazy once per view, then onResumeLazy and the presenter's onResume.
 */
package com.valvivel.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivel.core.presenter.SuperPresenter;

/**
 * 懒加载Fragment：布局在onCreateView时加载，页面第一次对用户可见时（setUserVisibleHint(true)
 * 或可见状态下的onResume）才调用onCreateViewLazy；之后每次可见/不可见调用onResumeLazy/onPauseLazy
 */
public class ICQLazyFragment<P extends SuperPresenter> extends SuperFragment<P> {

    /**
     * Reset in onDestroyView so that a recreated view triggers onCreateViewLazy again.
     */
    private boolean mLazyCreated = false;
    /**
     * Kept from onCreateView and passed to onCreateViewLazy later.
     */
    private Bundle mSavedInstanceState;

    public ICQLazyFragment(int layoutId, boolean useStatusPages) {
        super(layoutId, useStatusPages);
    }

    @Override
    boolean isLazy() {
        // Makes SuperFragment skip its own presenter onResume, because resumeLazy calls it
        // instead.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 还没创建视图或没有resume时，等onResume再处理
        if (getView() == null || !isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            resumeLazy();
        } else if (mLazyCreated) {
            onPauseLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            resumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pages that were hidden were paused when they lost visibility, so only the visible page
        // pauses here.
        if (mLazyCreated && getUserVisibleHint()) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLazyCreated) {
            mLazyCreated = false;
            onDestroyViewLazy();
        }
    }

    private void resumeLazy() {
        if (!mLazyCreated) {
            mLazyCreated = true;
            onCreateViewLazy(mSavedInstanceState);
        }
        onResumeLazy();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }


    /**
     * 第一次对用户可见时调用，在这里初始化控件和加载数据
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
