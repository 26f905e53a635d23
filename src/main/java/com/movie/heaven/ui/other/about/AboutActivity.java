package com.movie.heaven.ui.other.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.ui.other.OtherScreens;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A text of the server config (agreement, privacy policy, disclaimer...) under a title: the value
 * of the config entry whose flag is the key.
 */
public class AboutActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_KEY = "EXTRA_KEY";

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * key picks the config entry by its flag. Both extras are read back in initView.
     */
    public static void invoke(Context context, String title, String key) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KEY, key);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, getIntent().getStringExtra(EXTRA_TITLE));

        final TextView content = findViewById(R.id.tv_content);
        // Without this, links in the HTML text would not respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        ApiClient.getInstance().getConfig(getIntent().getStringExtra(EXTRA_KEY)).subscribe(new HttpObserver<List<BaseConfigBeen>>(disposables) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                // An empty list leaves the text view as the layout set it. When several entries
                // come back, only the first is shown.
                if (!list.isEmpty()) {
                    // The value is HTML, so its tags become styling and links.
                    content.setText(Html.fromHtml(list.get(0).getValue()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                content.setText("加载失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending requests from calling back into this finished
        // screen.
        disposables.dispose();
        super.onDestroy();
    }
}
