/*
 * Base fragment that matches the activity base: a presenter built from a class annotation,
 * optional EventBus registration, and a view built from the constructor's layout id. That view is
 * wrapped in status pages when asked and then passed to createRootView, where subclasses add a
 * header. Unlike the activity, the presenter's onCreate runs inside Fragment.onCreate, before any
 * view exists. The layout id and status flag come only from the two-argument constructor, so an
 * instance made through the no-argument one has id 0 and returns Fragment's default view.
 */
package com.valvivel.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.widget.StatusPages;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类：按@RequirePresenter创建Presenter；onCreateView加载构造时传入的布局，
 * useStatusPages为true时外包加载/空/错误状态页；isRegisterEventBus()返回true时注册EventBus
 */
public class SuperFragment<P extends SuperPresenter> extends Fragment {

    /**
     * Null unless the class has a RequirePresenter annotation.
     */
    private P mPresenter;
    private int mLayoutId;
    private boolean mUseStatusPages;
    /**
     * Package-visible root returned from onCreateView. findViewById prefers it over getView.
     */
    View mRootView;

    private StatusPages mStatusPages;

    public SuperFragment() {
    }

    public SuperFragment(int layoutId, boolean useStatusPages) {
        mLayoutId = layoutId;
        mUseStatusPages = useStatusPages;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequirePresenter requirePresenter = getClass().getAnnotation(RequirePresenter.class);
        if (requirePresenter != null) {
            try {
                // The presenter class needs a public no-argument constructor, and failures are
                // rethrown unchecked.
                mPresenter = (P) requirePresenter.value().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create presenter of " + getClass().getName(), e);
            }
            mPresenter.attachView(this);
            // Called right after attach and before onCreateView, so the presenter cannot reach any
            // views here.
            mPresenter.onCreate();
        }
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means none was given.
        if (mLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View content = inflater.inflate(mLayoutId, container, false);
        mRootView = createRootView(inflater, container, createStatusView(inflater, container, content));
        return mRootView;
    }

    /**
     * 使用状态页时把内容放进状态页布局，默认显示加载页
     */
    View createStatusView(LayoutInflater inflater, ViewGroup container, View content) {
        if (!mUseStatusPages) {
            return content;
        }
        // Clicks on the error page go to onClickErrorLoadData.
        mStatusPages = new StatusPages(inflater, container, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickErrorLoadData(v);
            }
        });
        return mStatusPages.getRoot();
    }

    /**
     * 子类在这里给内容加头部
     */
    View createRootView(LayoutInflater inflater, ViewGroup container, View content) {
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazy subclasses call the presenter's onResume from their own visibility logic instead.
        if (mPresenter != null && !isLazy()) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Must match the value seen in onCreate so that register and unregister pair up.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 懒加载的Fragment在可见时才通知Presenter onResume
     */
    boolean isLazy() {
        return false;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public View findViewById(int id) {
        // Falls back to getView, and returns null rather than throwing before any view exists.
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : root.findViewById(id);
    }

    public void showContent() {
        if (mStatusPages != null) {
            mStatusPages.showContent();
        }
    }

    public void showLoading() {
        if (mStatusPages != null) {
            mStatusPages.showLoading();
        }
    }

    public void showEmpty() {
        if (mStatusPages != null) {
            mStatusPages.showEmpty();
        }
    }

    public void showError() {
        if (mStatusPages != null) {
            mStatusPages.showError();
        }
    }

    /**
     * 点击错误页重新加载，子类重写时在这里重新请求数据
     */
    public void onClickErrorLoadData(View v) {
        showLoading();
    }

    /**
     * Override to return true to receive Event posts through receiveEvent.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 收到EventBus事件，子类按event.getCode()处理
     */
    protected void receiveEvent(Event event) {
    }
}
