package com.movie.heaven.ui.index_mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Binds MineFragment's views to its fields and sends taps on eight views to onViewClicked. unbind
 * undoes both and may run only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each clicked view is kept here so unbind can remove its listener.
   */
  private View rlUserInfoView;

  private View topbarShareView;

  private View tvCodeCopyView;

  private View rlCodeView;

  private View llAgentView;

  private View tvAgentTixianView;

  private View mineGoAdView;

  private View etSearchKeywordView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clicked view in turn.
    View view;
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.mineRecycler = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'mineRecycler'", RecyclerView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.mineGoAd = Utils.findRequiredViewAsType(source, R.id.mine_go_ad, "field 'mineGoAd'", TextView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
    // rlCode and llAgent are also given click listeners further down; each field and its listener
    // share the same view.
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", View.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", View.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", View.class);
    target.tvAgentText = Utils.findRequiredViewAsType(source, R.id.tv_agent_text, "field 'tvAgentText'", TextView.class);
    // DebouncingOnClickListener ignores further clicks on any view until the main thread has run
    // the pending re-enable. A quick double tap therefore calls onViewClicked once.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view, which is how one method serves all eight.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_share, "method 'onViewClicked'");
    topbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_copy, "method 'onViewClicked'");
    tvCodeCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code, "method 'onViewClicked'");
    rlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agent, "method 'onViewClicked'");
    llAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_tixian, "method 'onViewClicked'");
    tvAgentTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_go_ad, "method 'onViewClicked'");
    mineGoAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_keyword, "method 'onViewClicked'");
    etSearchKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVip = null;
    target.mineRecycler = null;
    target.mineUserName = null;
    target.mineGoAd = null;
    target.rlAd = null;
    target.rlCode = null;
    target.ivSearch = null;
    target.tvCode = null;
    target.tvLevel = null;
    target.tvTip = null;
    target.llAgent = null;
    target.tvAgentText = null;

    // The listeners are removed so the views no longer call into the fragment after unbind.
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    topbarShareView.setOnClickListener(null);
    topbarShareView = null;
    tvCodeCopyView.setOnClickListener(null);
    tvCodeCopyView = null;
    rlCodeView.setOnClickListener(null);
    rlCodeView = null;
    llAgentView.setOnClickListener(null);
    llAgentView = null;
    tvAgentTixianView.setOnClickListener(null);
    tvAgentTixianView = null;
    mineGoAdView.setOnClickListener(null);
    mineGoAdView = null;
    etSearchKeywordView.setOnClickListener(null);
    etSearchKeywordView = null;
  }
}
