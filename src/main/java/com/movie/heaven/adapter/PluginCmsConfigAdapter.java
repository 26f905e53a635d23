/*
 * Binds a settings list of header rows and plugin rows, where each plugin row carries a switch
 * that turns that plugin on or off. Item type 0 shows only a title, and types 1, 2 and 3 each
 * expect their own bean class and bind nothing when the item is a different class. On each bind
 * the switch listener is attached first, and then the switch and its summary text are set from the
 * bean's isClose flag. A user toggle then updates the bean, the summary text and PluginRepository,
 * using the row's kind number and the bean's key.
 */
package com.movie.heaven.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin_cms.PluginCmsTitleItem;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;

import com.movie.heaven.util.db.PluginRepository;

import java.util.List;

/**
 * 插件配置列表，每项可开关
 */
public class PluginCmsConfigAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Header rows use this type. Rows 1, 2 and 3 are plugin kinds, and each number is also the
     * kind passed to PluginRepository.
     */
    public static final int TYPE_TITLE = 0;

    /**
     * The three plugin kinds share one row layout and differ only in the kind number sent to
     * PluginRepository. A data item whose type has no registered layout here has no row to bind to.
     */
    public PluginCmsConfigAdapter(List<MultiItemEntity> data) {
        // The base adapter calls getItemType on each item and uses the layouts registered below to
        // pick each row's view.
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_plugin_config_head);

        addItemType(1, R.layout.item_plugin_config);
        addItemType(2, R.layout.item_plugin_config);
        addItemType(3, R.layout.item_plugin_config);

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // The type number picks the branch, and each branch then checks the bean's class, so an
        // item whose type and class disagree leaves the row unbound.
        int viewType = multiItemEntity.getItemType();
        switch (viewType) {
            case TYPE_TITLE:
                if (multiItemEntity instanceof PluginCmsTitleItem) {
                    PluginCmsTitleItem bean = (PluginCmsTitleItem) multiItemEntity;
                    // Header rows only receive a title and have no switch or listener.
                    holder.setText(R.id.title, bean.getTitle());
                }
                break;
            case 1:
                if (multiItemEntity instanceof PluginMxBean) {
                    PluginMxBean bean = (PluginMxBean) multiItemEntity;
                    holder.setText(R.id.title, bean.getName());
                    Switch mSwitch = holder.getView(R.id.mSwitch);
                    // A switch holds only one change listener, so this replaces the one from the
                    // holder's previous item and the callback always acts on this row's bean and
                    // holder.
                    mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The bean keeps the state, so a rebind shows the switch as toggled.
                            bean.setClose(!isChecked);
                            // Checked means open, so the summary text and the repository call both
                            // follow isChecked and pass kind 1 with the bean's key.
                            if (isChecked) {
                                holder.setText(R.id.summary, "已开启");
                                PluginRepository.openPlugin(1, bean.getKey());
                            } else {
                                holder.setText(R.id.summary, "已关闭");
                                PluginRepository.closePlugin(1, bean.getKey());
                            }
                        }
                    });
                    // isClose is the inverse of checked: a closed plugin shows the switch off and
                    // the closed summary, and an open one shows it on.
                    if (bean.isClose()) {
                        mSwitch.setChecked(false);
                        holder.setText(R.id.summary, "已关闭");
                    } else {
                        mSwitch.setChecked(true);
                        holder.setText(R.id.summary, "已开启");
                    }
                }
                break;
            case 2:
                // Same flow as kind 1, but for PluginJxBean, with kind 2 sent to the repository.
                if (multiItemEntity instanceof PluginJxBean) {
                    PluginJxBean bean = (PluginJxBean) multiItemEntity;
                    holder.setText(R.id.title, bean.getName());
                    Switch mSwitch = holder.getView(R.id.mSwitch);
                    mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The bean keeps the state, so a rebind shows the switch as toggled.
                            bean.setClose(!isChecked);
                            if (isChecked) {
                                holder.setText(R.id.summary, "已开启");
                                PluginRepository.openPlugin(2, bean.getKey());
                            } else {
                                holder.setText(R.id.summary, "已关闭");
                                PluginRepository.closePlugin(2, bean.getKey());
                            }
                        }
                    });
                    if (bean.isClose()) {
                        mSwitch.setChecked(false);
                        holder.setText(R.id.summary, "已关闭");
                    } else {
                        mSwitch.setChecked(true);
                        holder.setText(R.id.summary, "已开启");
                    }
                }
                break;
            case 3:
                // Same flow again for PluginRxBean, with kind 3 sent to the repository.
                if (multiItemEntity instanceof PluginRxBean) {
                    PluginRxBean bean = (PluginRxBean) multiItemEntity;
                    holder.setText(R.id.title, bean.getName());
                    Switch mSwitch = holder.getView(R.id.mSwitch);
                    mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The bean keeps the state, so a rebind shows the switch as toggled.
                            bean.setClose(!isChecked);
                            if (isChecked) {
                                holder.setText(R.id.summary, "已开启");
                                PluginRepository.openPlugin(3, bean.getKey());
                            } else {
                                holder.setText(R.id.summary, "已关闭");
                                PluginRepository.closePlugin(3, bean.getKey());
                            }
                        }
                    });
                    if (bean.isClose()) {
                        mSwitch.setChecked(false);
                        holder.setText(R.id.summary, "已关闭");
                    } else {
                        mSwitch.setChecked(true);
                        holder.setText(R.id.summary, "已开启");
                    }
                }
                break;
        }
    }

}
