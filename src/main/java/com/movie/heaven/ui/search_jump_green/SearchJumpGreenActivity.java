package com.movie.heaven.ui.search_jump_green;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.douban.DoubanSubjectAbstractBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.ui.search.SearchTabLayoutFragment;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.db.PluginRepository;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The jump screen of a home subject (green mode, behind the jump gate): the subject's cover,
 * title and Douban facts above the search of its title, opened on the engines' tab when engines
 * are installed.
 */
public class SearchJumpGreenActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SUBTYPE = "EXTRA_SUBTYPE";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_COVER = "EXTRA_COVER";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView tvInfo;

    /**
     * All four extras are strings. A subtype of "movie" picks the film label; anything else picks
     * the series one.
     */
    public static void invoke(Context context, String title, String subtype, String id, String cover) {
        Intent intent = new Intent(context, SearchJumpGreenActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTYPE, subtype);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_COVER, cover);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_jump_green;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageLoader.load(this, intent.getStringExtra(EXTRA_COVER), (ImageView) findViewById(R.id.iv_cover));
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvInfo = findViewById(R.id.tv_info);
        // Any subtype other than "movie", null included, is labelled as a series.
        tvInfo.setText("movie".equals(intent.getStringExtra(EXTRA_SUBTYPE)) ? R.string.jump_movie : R.string.jump_tv);
        // The facts are not saved, so they are requested again on every creation, also after
        // rotation.
        loadAbstract(intent.getStringExtra(EXTRA_ID));
        // Only on the first creation. After re-creation the fragment manager restores the
        // fragment, and replacing it would restart the search.
        if (savedInstanceState == null) {
            // Opens on tab 1 (the engines' tab) when any mx engine is installed, else on tab 0.
            int tab = PluginRepository.getMxPlugins(true, false).size() == 0 ? 0 : 1;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.jump_frame, SearchTabLayoutFragment.newInstance(title, false, tab))
                    .commit();
        }
    }

    private void loadAbstract(String id) {
        ApiClient.getInstance().getDoubanSubject(id).subscribe(new HttpObserver<DoubanSubjectAbstractBeen>(disposables) {
            @Override
            public void onNext(DoubanSubjectAbstractBeen been) {
                DoubanSubjectAbstractBeen.SubjectBean subject = been.getSubject();
                // An answer without a subject leaves the base label as it was.
                if (subject == null) {
                    return;
                }
                // Builds on the label already shown, so the facts follow it, e.g.
                // "<label>\n评分：8.5\n年份：2010".
                StringBuilder info = new StringBuilder(tvInfo.getText());
                appendLine(info, "评分：", subject.getRate());
                appendLine(info, "年份：", subject.getRelease_year());
                appendLine(info, "地区：", subject.getRegion());
                appendLine(info, "类型：", join(subject.getTypes()));
                appendLine(info, "导演：", join(subject.getDirectors()));
                appendLine(info, "主演：", join(subject.getActors()));
                appendLine(info, "片长：", subject.getDuration());
                appendLine(info, "集数：", subject.getEpisodes_count());
                tvInfo.setText(info);
            }
        });
    }

    /**
     * An empty or null value leaves out the whole line, its name included.
     */
    private static void appendLine(StringBuilder info, String name, String value) {
        if (!StringUtil.isEmpty(value)) {
            info.append('\n').append(name).append(value);
        }
    }

    private static String join(List<String> list) {
        // ["A", "B"] gives "A / B". A null list gives null and an empty list gives "", and
        // appendLine skips both.
        return list == null ? null : TextUtils.join(" / ", list);
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending request so that onNext cannot touch tvInfo after the screen is
        // gone.
        disposables.clear();
        super.onDestroy();
    }
}
