/*
 * Base activity that builds a presenter from a class annotation, wraps the layout in an optional
 * status-page layer and an overridable root, and can register with EventBus. The presenter is
 * created and attached in onCreate, but its onCreate is only called from onPostCreate, after the
 * subclass has set its layout. onResume and onDestroy are forwarded to it. setContentView(int)
 * passes the inflated layout through createStatusView and then createRootView, so subclasses add
 * bars around the status layer. The show methods do nothing when no status pages were built.
 */
package com.valvivel.core.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.widget.StatusPages;
import com.valvivel.ltty.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类：按@RequirePresenter创建Presenter；内容外包一层加载/空/错误状态页（useStatusPages(false)关闭）；
 * isRegisterEventBus()返回true时注册EventBus，事件交给receiveEvent
 */
public class SuperActivity<P extends SuperPresenter> extends AppCompatActivity {

    /**
     * Null when the class has no RequirePresenter annotation, and every use checks for that.
     */
    private P mPresenter;
    /**
     * On by default, and read once each time setContentView(int) runs.
     */
    private boolean mUseStatusPages = true;

    /**
     * Stays null when status pages are off, which turns showContent, showLoading, showEmpty and
     * showError into no-ops.
     */
    private StatusPages mStatusPages;

    /**
     * Only one confirm dialog is tracked at a time.
     */
    private AlertDialog mDialog;
    /**
     * Created on first use and reused by later showOptLoading calls.
     */
    private ProgressDialog mOptLoading;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequirePresenter requirePresenter = getClass().getAnnotation(RequirePresenter.class);
        if (requirePresenter != null) {
            try {
                // newInstance needs a public no-argument constructor on the presenter class. Any
                // failure is rethrown unchecked, so the activity does not go on without its
                // presenter.
                mPresenter = (P) requirePresenter.value().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create presenter of " + getClass().getName(), e);
            }
            // Attached during super.onCreate, so getPresenter already works in the subclass
            // onCreate body that follows.
            mPresenter.attachView(this);
        }
        if (isRegisterEventBus()) {
            // EventBusUtil.register skips the call when this activity is already registered.
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 子类onCreate执行完（布局和控件都已就绪）后再通知Presenter
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so isRegisterEventBus must return the same value
        // both times.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // Closes any dialog or progress box that is still open before the window goes away.
        dismissDialog();
        dismissOptLoading();
        if (mPresenter != null) {
            // The presenter is destroyed before super.onDestroy runs.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 是否使用状态页，需在setContentView之前调用
     */
    public void useStatusPages(boolean use) {
        mUseStatusPages = use;
    }

    public boolean isUseStatusPages() {
        return mUseStatusPages;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the layout's root
        // params are kept without attaching it anywhere.
        View content = getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false);
        // Order matters: the status layer wraps the content first, and createRootView wraps that,
        // so a title bar stays outside the loading, empty and error pages.
        super.setContentView(createRootView(createStatusView(content)));
        // Only this overload is overridden, so other setContentView overloads skip both wrappers
        // and this call.
        setStatusBar();
    }

    /**
     * 使用状态页时把内容放进状态页布局，默认显示加载页
     */
    View createStatusView(View content) {
        if (!isUseStatusPages()) {
            return content;
        }
        // A click on the error page goes to onClickErrorLoadData, so subclasses override that
        // method and do not touch StatusPages.
        mStatusPages = new StatusPages(getLayoutInflater(), new FrameLayout(this), content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickErrorLoadData(v);
            }
        });
        return mStatusPages.getRoot();
    }

    /**
     * 子类在这里给内容加标题栏
     */
    View createRootView(View content) {
        return content;
    }

    /**
     * 状态栏颜色，子类可重写
     */
    protected void setStatusBar() {
        // setStatusBarColor exists from API 21 on, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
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

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Unchecked cast to the type the caller expects. A wrong type fails with
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel. At density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, truncated to
        // 3. At density 1.5 it gives 2.0, truncated to 2.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 确认对话框；取消监听为null时取消按钮只关闭对话框
     */
    public void showDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Closes the previous dialog first, so mDialog always refers to the newest one.
        dismissDialog();
        if (cancelListener == null) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // show() builds and displays the dialog in one step and returns it, so dismissDialog can
        // close it later.
        mDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.core_dialog_ok, okListener)
                .setNegativeButton(R.string.core_dialog_cancel, cancelListener)
                .show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 操作进行中的加载框（登录、上传等）
     */
    public void showOptLoading() {
        if (mOptLoading == null) {
            mOptLoading = new ProgressDialog(this);
            mOptLoading.setMessage(getString(R.string.core_loading));
            // Not cancelable, so the back key cannot close it and only dismissOptLoading does.
            mOptLoading.setCancelable(false);
        }
        mOptLoading.show();
    }

    public void dismissOptLoading() {
        if (mOptLoading != null && mOptLoading.isShowing()) {
            mOptLoading.dismiss();
        }
    }

    /**
     * Override to return true to receive events. It is checked in both onCreate and onDestroy.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Runs on the main thread. Every registered subscriber of Event receives each post, so
     * receivers filter by code.
     */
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
