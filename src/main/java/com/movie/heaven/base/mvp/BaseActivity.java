package com.movie.heaven.base.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the screens: sets the layout, binds the views, sets the status bar, creates and attaches
 * the presenter named by P, then calls initView. Swipe-back closes the screen unless
 * isSupportSwipeBack says no; a screen whose useEventBus is true receives the sticky EventMessage
 * in onReceiveStickyEvent.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    public Context mContext;
    public P mPresenter;
    public BGASwipeBackHelper mSwipeBackHelper;
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper must exist before super.onCreate, which builds the window it wraps.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Not unbound on destroy: subclasses still use their views after super.onDestroy().
        ButterKnife.bind(this);
        setStatusBar();
        // Created before initView so that initView can use mPresenter. It is null when the
        // subclass names no presenter.
        mPresenter = BasePresenter.create(this);
        initView(savedInstanceState);
        // Registered after initView because registering delivers a pending sticky EventMessage at
        // once, and its handler needs the views ready.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog never outlives its activity.
        dismissLoadingDialog();
        // The isRegistered check covers screens whose useEventBus is false and which never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After this, the presenter's getView() returns null, so a late answer cannot reach the
        // destroyed screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * The status bar takes the theme's colorPrimary and the content stays below it, and below the
     * window's action bar when the theme has one.
     */
    public void setStatusBar() {
        TypedValue color = new TypedValue();
        // With resolveRefs true, a colorPrimary that refers to a colour resource resolves to the
        // final colour int in color.data.
        getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
        ImmersionBar.with(this).statusBarColorInt(color.data).fitsSystemWindows(true)
                .supportActionBar(getSupportActionBar() != null).init();
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Receives the EventMessage (also the sticky one posted before this screen registered) when
     * useEventBus is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A presenter's request starts; see onStopLoad.
     */
    public void onStartLoad() {
    }

    public void onStopLoad() {
    }

    /**
     * A presenter's request failed.
     */
    public void onError(int code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow closes the screen like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Runs once a swipe completes, closing the screen with the swipe-back animation.
        mSwipeBackHelper.swipeBackward();
    }
}
