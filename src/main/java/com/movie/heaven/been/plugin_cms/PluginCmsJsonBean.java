/*
 * Holds three plugin lists, for the jx, mx and rx kinds, as plain fields with getters and setters.
 */
package com.movie.heaven.been.plugin_cms;

import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;

import java.util.List;

public class PluginCmsJsonBean {

    /**
     * The lists are independent and start null until a setter fills them, so callers check each
     * one before iterating it.
     */
    private List<PluginJxBean> list_jx;
    private List<PluginMxBean> list_mx;
    private List<PluginRxBean> list_rx;

    public List<PluginJxBean> getList_jx() {
        return list_jx;
    }

    public List<PluginMxBean> getList_mx() {
        return list_mx;
    }

    public List<PluginRxBean> getList_rx() {
        return list_rx;
    }

    public void setList_jx(List<PluginJxBean> list_jx) {
        this.list_jx = list_jx;
    }

    public void setList_mx(List<PluginMxBean> list_mx) {
        this.list_mx = list_mx;
    }

    public void setList_rx(List<PluginRxBean> list_rx) {
        this.list_rx = list_rx;
    }


}
