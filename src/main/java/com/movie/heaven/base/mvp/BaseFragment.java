package com.movie.heaven.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId, binds the views, creates and attaches the presenter
 * named by P, then calls initView. A fragment whose useEventBus is true receives the sticky
 * EventMessage in onReceiveStickyEvent while its view exists.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created per view, not per fragment. When the view is recreated, a new presenter replaces
        // the one detached in onDestroyView.
        presenter = BasePresenter.create(this);
        initView(savedInstanceState);
        // Registration comes after initView because a pending sticky event is delivered during
        // register.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse order: events stop first, then the presenter, then the bound
        // views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        // Views bound with ButterKnife are no longer usable after this. Code running later must
        // not touch them.
        unbinder.unbind();
        super.onDestroyView();
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Receives the EventMessage (also the sticky one posted before this fragment registered) when
     * useEventBus is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Called by the host when it loads this fragment ahead of showing it (a tab it switches to);
     * className is the fragment's class name.
     */
    public void onPreLoad(String className) {
    }

    /**
     * Called when the text of the search box of this fragment's screen changes.
     */
    public void onSearchTextChanged(String text) {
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
}
