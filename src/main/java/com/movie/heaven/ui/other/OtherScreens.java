package com.movie.heaven.ui.other;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The setup shared by the screens the Mine tab opens: the toolbar, the list of
 * activity_other_list / view_other_list, and the app API requests whose failure is toasted.
 */
public final class OtherScreens {

    private OtherScreens() {
    }

    /**
     * The layout's toolbar becomes the action bar, under the title, with the up button
     * (BaseActivity closes the screen on it).
     */
    public static void setToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only after setSupportActionBar above, so this order
        // must stay. The layout must contain R.id.toolbar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The layout's recycler shows the adapter as a vertical list.
     */
    public static void setList(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The layout must contain R.id.recycler.
        recycler.setAdapter(adapter);
    }

    /**
     * A request of the screen: a failure hides the screen's loading dialog and toasts the message.
     */
    public abstract static class ToastObserver<T> extends HttpObserver<T> {

        private final BaseActivity<?> screen;

        /**
         * Takes the same CompositeDisposable that the screens dispose in onDestroy.
         */
        public ToastObserver(BaseActivity<?> screen, CompositeDisposable disposables) {
            super(disposables);
            this.screen = screen;
        }

        @Override
        public void onError(Throwable e) {
            // super runs first so that HttpObserver's own error handling happens before the dialog
            // is hidden and the toast is shown.
            super.onError(e);
            screen.dismissLoadingDialog();
            ToastUtil.show(e.getMessage());
        }
    }
}
