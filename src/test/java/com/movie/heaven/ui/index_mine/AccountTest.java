package com.movie.heaven.ui.index_mine;

import static com.movie.heaven.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.stubserver.AccountStore;
import com.movie.heaven.stubserver.ConfigHandler;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.main.HomeSplashActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.movie.heaven.ui.register.RegisterActivity;
import com.movie.heaven.util.ad.AppConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Each test runs against a server started here and stopped in tearDown, so accounts are
        // created within the test that uses them.
        AccountSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountSupport.stopServer();
    }

    @Test
    public void registerThenLoginReachesTheMineTabShowingTheUser() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.etUserNickName.setText("alice");
        register.etPassword.setText("secret1");
        // Without the agreement box checked, the next button is refused before any password check
        // (see the second test).
        register.ckYhxy.setChecked(true);
        register.findViewById(R.id.btn_next).performClick();
        // Registration answers off the main thread. Peeking leaves the queued start in place for
        // the next line to take.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // External storage is mounted and writable here, so the assertions below show that the
        // saved login goes to the files dir by choice and not for lack of storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The login screen is built from the register screen's intent, which carries the new name
        // into the name field.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("alice", login.etName.getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeSplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The saved login stays in the app's own files, out of the storage that other apps read.
        assertTrue(new File(login.getFilesDir(), "user/user.txt").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), login.getPackageName() + "/user/user.txt").exists());

        final MineFragment mine = AccountSupport.showMine();
        assertEquals("alice", mine.mineUserName.getText().toString());
        // The invite code is whatever the server's store assigned to the account.
        assertEquals("邀请码：" + AccountStore.find("alice").invite_code, mine.tvCode.getText().toString());
        assertEquals("普通用户", mine.tvLevel.getText().toString());
        // The menu rows arrive asynchronously after the tab is shown.
        await(() -> mine.mineRecycler.getAdapter().getItemCount() > 0);
    }

    @Test
    public void shortPasswordAndMissingAgreementAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.etUserNickName.setText("bob");
        register.etPassword.setText("12345");
        register.findViewById(R.id.btn_next).performClick();
        // Lets the refusal view get attached before the decor view is searched for its text.
        shadowOf(Looper.getMainLooper()).idle();
        // A five-character password is not reported here: the agreement check comes first.
        assertNotNull(AccountSupport.find(register.getWindow().getDecorView(), "请先勾选已阅读并同意《用户协议》与《隐私政策》"));

        register.ckYhxy.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.btn_next).performClick();
        // With the box checked, the five-character password is refused. The minimum is six
        // characters. The toast is already there, with no await.
        assertEquals("密码需6字符以上", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etName.setText("bob");
        login.etPassword.setText("12345");
        // Clears the register screen's identical toast, so this assertion can only pass on the
        // login screen's own toast.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码需6字符以上", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt created the account on the server.
        assertNull(AccountStore.find("bob"));
    }

    @Test
    public void vipLevelAndExpiryDecideWhetherAdsShow() throws Exception {
        AccountSupport.signIn("carol");
        final MineFragment mine = AccountSupport.showMine();
        await(() -> mine.mineRecycler.getAdapter().getItemCount() > 0);
        AccountStore.User user = AccountStore.find("carol");
        // Expiry dates are written in the store's own date format, so the app reads back exactly
        // the dates set below.
        SimpleDateFormat format = new SimpleDateFormat(AccountStore.DATE_FORMAT, Locale.CHINA);

        // A plain user: ads start off and must switch on.
        refresh(mine, false);
        assertTrue(AppConfigHolder.isAdEnabled());
        assertEquals("普通用户", mine.tvLevel.getText().toString());

        user.vip_level = 1;
        // An expiry three days ahead, shown in the label as three days left. The VIP level turns
        // ads off.
        user.vip_expire_date = format.format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L));
        refresh(mine, true);
        assertFalse(AppConfigHolder.isAdEnabled());
        assertEquals("普通VIP 特权\n3天后到期", mine.tvLevel.getText().toString());

        // An expiry one day in the past counts as a plain user again, so ads come back.
        user.vip_expire_date = format.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        refresh(mine, false);
        assertTrue(AppConfigHolder.isAdEnabled());
        assertTrue(mine.tvLevel.getText().toString().startsWith("普通用户\n会员已"));
    }

    @Test
    public void shareCarriesTheDownloadLinkAndTheSettingsLogoutRowSignsOut() throws Exception {
        TestSupport.loadConfig();
        AccountSupport.signIn("frank");
        final MineFragment mine = AccountSupport.showMine();
        await(() -> mine.mineRecycler.getAdapter().getItemCount() > 0);
        assertEquals("frank", mine.mineUserName.getText().toString());
        AccountSupport.tap(mine.getActivity(), "分享Movie Heaven");
        // The share start is a chooser, and the send intent with the text sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(mine.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Movie Heaven " + AppUrls.getApiHost() + "/download.html", share.getStringExtra(Intent.EXTRA_TEXT));

        AccountSupport.tap(mine.getActivity(), "设置");
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first settings row must lie below the action bar and not under it.
        TestSupport.assertBelowActionBar(settings, ((RecyclerView) settings.findViewById(R.id.setting_recycler)).getChildAt(0));

        AccountSupport.tap(settings, "退出登录");
        // Signing out on the settings screen also updates the Mine tab instance held from before,
        // and removes the sign-out row itself.
        assertFalse(MyApp.isLogin());
        assertEquals("立即登录", mine.mineUserName.getText().toString());
        assertEquals(View.GONE, mine.rlCode.getVisibility());
        assertNull(AccountSupport.find(settings.getWindow().getDecorView(), "退出登录"));
    }

    @Test
    public void aMineConfigThatDoesNotParseStillBuildsTheMenu() throws Exception {
        // An empty object where the flag's value is read, so the Mine config does not parse.
        ConfigHandler.set("fragment_mine", "is_reward_show", new HashMap<String, String>());
        final MineFragment mine = AccountSupport.showMine();
        await(() -> mine.mineRecycler.getAdapter().getItemCount() > 0);
        assertEquals("立即登录", mine.mineUserName.getText().toString());
    }

    /**
     * Asks the Mine tab to report and reload the user (message 4) and waits for the ad switch to
     * leave its previous state.
     */
    private static void refresh(MineFragment mine, final boolean adsBefore) throws Exception {
        // The switch is set to the opposite of the expected result, so the wait below can only end
        // on a change that the refresh made. Without a change it times out.
        AppConfigHolder.setShowAd(adsBefore);
        EventMessage.getInstance().putMessage(4);
        EventPoster.post(EventMessage.getInstance());
        await(() -> AppConfigHolder.isAdEnabled() != adsBefore);
        // The shared message object keeps message 4 until it is removed, and later posts would
        // carry it again.
        EventMessage.getInstance().removeMessage(4);
    }
}
