package com.cylavex.xwebview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment of the web module: inflates getLayoutId(), runs initView, and calls onVisible
 * each time the fragment becomes visible to the user.
 */
public abstract class SnifferBaseFragment extends Fragment {

    //同一个根布局，子类以不同的名字读取
    public View layout;
    public View rootView;
    public View rootLayout;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * 可见时回调
     */
    public void onVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        layout = inflater.inflate(getLayoutId(), container, false);
        rootView = layout;
        rootLayout = layout;
        // initView runs only after layout, rootView and rootLayout all point to the inflated view,
        // so a subclass can read any of them.
        initView(savedInstanceState);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed: an off-screen ViewPager page resumes with a false hint, and a
        // hidden fragment still resumes.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager 切换到此页时，已resume的fragment不会再走onResume
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }
}
