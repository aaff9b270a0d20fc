/*
 * Holds one view reference, set by attachView and returned by getView; the lifecycle hooks are
 * empty for subclasses to override.
 */
package com.valvivel.core.presenter;

/**
 * Presenter基类，V为绑定的Activity或Fragment；生命周期方法由基类页面调用
 */
public class SuperPresenter<V> {

    /**
     * Null until attachView runs; nothing here clears it, onDestroy included.
     */
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * 页面创建完成后调用
     */
    public void onCreate() {
    }

    public void onResume() {
    }

    /**
     * 页面销毁时调用
     */
    public void onDestroy() {
    }
}
