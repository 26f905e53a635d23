package com.movie.heaven.ui.other.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.web.X5Util;

/**
 * The settings list: a tap on the player mode switches it; a tap on the X5 kernel loads it when
 * it is not loaded; a tap on logout tells the Mine tab (message 3), which signs the user out.
 */
public class SettingFragment extends BaseFragment {

    public SettingAdapter adapter;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Relies on the fragment's view already existing when initView runs. Otherwise getView()
        // is null.
        RecyclerView recycler = getView().findViewById(R.id.setting_recycler);
        recycler.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new SettingAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (adapter.getItem(position).id) {
                    case SettingAdapter.ID_PLAYER_MODE:
                        AppConfigManager.setPlayerMode(AppConfigManager.getPlayerMode() == AppConfigManager.PLAYER_MODE_X5
                                ? AppConfigManager.PLAYER_MODE_BUILT_IN : AppConfigManager.PLAYER_MODE_X5);
                        break;
                    case SettingAdapter.ID_X5_KERNEL:
                        // A tap while the kernel is still loading or has failed calls init again.
                        // Only a loaded kernel ignores the tap.
                        if (X5Util.getKernelState() != X5Util.KERNEL_LOADED) {
                            X5Util.init(getContext());
                            ToastUtil.show("正在加载X5内核");
                        }
                        break;
                    case SettingAdapter.ID_LOGOUT:
                        // Whoever handles message 3 does the sign-out itself. The refresh below
                        // drops the logout row only if that has already happened.
                        EventMessage.getInstance().putMessage(3);
                        EventPoster.post(EventMessage.getInstance());
                        break;
                }
                // Every tap redraws the rows, so a new player mode or kernel state shows at once.
                adapter.refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, e.g. after the kernel finished loading or the user signed in
        // elsewhere.
        adapter.refresh();
    }
}
