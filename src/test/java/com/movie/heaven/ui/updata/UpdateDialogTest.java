package com.movie.heaven.ui.updata;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.UpdateEntity;
import com.movie.heaven.stubserver.ConfigHandler;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.main.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.movie.heaven.ui.main.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * FileDownloader's service cannot run by itself under Robolectric (started services are only
 * recorded): the app runs it in its own process (assets/filedownloader.properties), and the test
 * starts the service the library asked for, in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aNewerVersionInTheConfigIsOfferedAtStartDownloadedAndInstalled() throws Exception {
        // Only version_code and version_name are changed; the title shows version_name.
        TestSupport.startAppServer();
        ConfigHandler.set("app_config", "version_code", 2);
        ConfigHandler.set("app_config", "version_name", "2.0");
        ViewGroup decor = (ViewGroup) StartTest.start().getWindow().getDecorView();
        // The update dialog is a view added last to the decor view.
        UpdateDialog dialog = (UpdateDialog) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("是否升级到2.0版本？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The config gives no forced update, so the close button is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_close).getVisibility());

        dialog.findViewById(R.id.btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The download service the library asked for is only recorded here; the test takes its
        // intent.
        Intent service = shadowOf(app).getNextStartedService();
        // Runs the service in-process: create, then startCommand with flags 0 and startId 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        Button button = dialog.findViewById(R.id.btn_update);
        // The button reads "安装" once the download is done; only then is the install intent taken.
        Intent install = await(() -> "安装".equals(button.getText().toString()) ? shadowOf(app).getNextStartedActivity() : null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is built from version_name.
        assertEquals("movie-heaven-2.0.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void aForcedUpdateHasNoCloseButton() {
        // The last argument true makes the update forced.
        UpdateDialog dialog = show(new UpdateEntity("2.0", "必须更新", "http://127.0.0.1/app.apk", "http://127.0.0.1/download.html", true));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_browser).getVisibility());
    }

    private static UpdateDialog show(UpdateEntity entity) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog(activity, entity);
        dialog.show();
        return dialog;
    }
}
