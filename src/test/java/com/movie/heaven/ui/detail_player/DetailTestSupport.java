package com.movie.heaven.ui.detail_player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.util.JsonParser;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the detail tests share: the stand-in's CMS plugin, a signed-in user as the app API would
 * answer it, and taps on texts shown.
 */
class DetailTestSupport {

    /**
     * Plugin key, and the first key of every history and collection query.
     */
    static final String KEY = "stub_cms";

    /**
     * The MX plugin of the stand-in's CMS feed, with its three flags.
     */
    static void installPlugin(String host) {
        // Three flags in this order give three lines; the cloud flag's split keeps its {url}
        // placeholder.
        String flags = "[{\"key\":\"m3u8\",\"name\":\"线路一\",\"type\":\"play\"},"
                + "{\"key\":\"yun\",\"name\":\"云播\",\"type\":\"cloud\",\"split\":\"" + host + "/cms/player.html?u={url}\"},"
                + "{\"key\":\"xunlei\",\"name\":\"迅雷\",\"type\":\"down\"}]";
        // The list and videolist templates fill {keyword} and {id} from this one API path.
        String api = host + "/api.php/provide/vod/at/xml/";
        MyApp.getDaoSession().getPluginMxBeanDao().insert(new PluginMxBean(null, false, KEY, "示例资源", api + "?ac=list&wd={keyword}",
                api + "?ac=videolist&ids={id}", JsonParser.fromJsonList(flags, PluginMxBean.FlagsBean.class)));
    }

    /**
     * Signs a user in as the app API's login answer would (vipLevel "3" is super VIP).
     */
    static void login(int vipLevel) {
        // vip_level goes in unquoted, so the JSON holds a number.
        AppSettings.saveUser(JsonParser.fromJson("{\"user_id\":\"1\",\"token\":\"t1\",\"username\":\"u\",\"vip_level\":" + vipLevel + "}", UserBeen.class));
    }

    /**
     * Taps the shown text (or the nearest clickable view around it).
     */
    static void tap(Activity activity, String text) {
        // Idles first so dialogs and layouts that are still pending are on screen before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        // Later matches in traversal order are tried first, so the view added to the decor view
        // last wins over an earlier view with the same text.
        for (int i = found.size() - 1; i >= 0; i--) {
            // Climbs the parents until one has a click listener; the loop ends at the root, whose
            // parent is not a View.
            for (Object view = found.get(i); view instanceof View; view = ((View) view).getParent()) {
                if (((View) view).hasOnClickListeners()) {
                    ((View) view).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Fails the test when no visible view with that text, and none of its parents, can be
        // clicked.
        throw new AssertionError("no view to tap shows " + text);
    }

    private static void find(View view, String text, List<View> found) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds before ||: a TextView matches by its text, and any view matches by its content
        // description.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || text.equals(view.getContentDescription())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String clipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty string when nothing has been copied.
        return manager.hasPrimaryClip() ? manager.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }
}
