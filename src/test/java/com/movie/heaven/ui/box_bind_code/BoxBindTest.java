package com.movie.heaven.ui.box_bind_code;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.stubserver.AccountStore;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.box_bind_phone.BoxBindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.ui.index_mine.AccountSupport.signIn;
import static com.movie.heaven.ui.index_mine.AccountSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding an invite code and a phone number through the stand-in's app API.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxBindTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void anEmptyCodeShowsTheTipAndATypedCodeIsPosted() throws Exception {
        // The inviter signs in first only to read its invite code. The invitee's session, signed
        // in last, is the one that binds.
        signIn("c12_inviter");
        String code = AppSettings.getInviteCode();
        signIn("c12_invitee");
        BoxBindCodeActivity activity = Robolectric.buildActivity(BoxBindCodeActivity.class).setup().get();
        // With an empty field, the tip dialog shows and nothing is sent.
        activity.findViewById(R.id.btn).performClick();
        assertEquals("请填写邀请码", message());

        activity.etCode.setText(code);
        // Runs the work the text change posted, so the tap sees the typed code.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn).performClick();
        // Binding answers asynchronously; on success the screen finishes.
        await(activity::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // The server records the binding on the invitee's account.
        assertEquals("c12_inviter", AccountStore.find("c12_invitee").inviter);
    }

    @Test
    public void thePhoneMustHave11DigitsAndTheCountdownRunsUntilTheScreenCloses() throws Exception {
        signIn("c12_phone");
        ActivityController<BoxBindPhoneActivity> controller = Robolectric.buildActivity(BoxBindPhoneActivity.class).setup();
        BoxBindPhoneActivity activity = controller.get();
        // Ten digits, one short of the required 11.
        activity.etPhont.setText("1380013800");
        activity.tvYzm.performClick();
        assertEquals("请填写正确的手机号", message());

        activity.etPhont.setText("13800138000");
        activity.tvYzm.performClick();
        // The toast shows once the server has answered.
        await(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.tvYzm.isEnabled());
        String counting = activity.tvYzm.getText().toString();
        // Right after sending, the label reads 60s or 61s, and the button stays disabled while
        // counting.
        assertTrue(counting.matches("6[01]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of main-looper time must move the countdown.
        assertNotEquals(counting, activity.tvYzm.getText().toString());

        counting = activity.tvYzm.getText().toString();
        controller.pause().stop().destroy();
        // 70 seconds is more than the whole countdown. An unchanged label shows the countdown
        // stopped when the screen was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(counting, activity.tvYzm.getText().toString());
    }

    /**
     * Text of the newest dialog, which must be showing.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
