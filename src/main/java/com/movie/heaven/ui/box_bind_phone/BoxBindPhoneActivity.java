/*
 * Screen for binding a phone number in two steps. Tapping the code link checks that the number has
 * 11 characters and posts it, with the user id, token and a seconds timestamp, to sendSms. On a
 * 200 reply it starts a countdown that disables the link and shows the seconds left. The bind
 * button checks the number again plus a non-empty code, posts both to bindPhone and closes on
 * success. The countdown is built once in initView, restarted by startDown and cancelled in
 * onDestroy.
 */
package com.movie.heaven.ui.box_bind_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.cylavex.xwebview.sniffer.CountDownUtil;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.widget.dialog.MessageDialog;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BoxBindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phont)
    public EditText etPhont;
    @BindView(R.id.et_yzm)
    public EditText etYzm;

    @BindView(R.id.tv_yzm)
    public TextView tvYzm;

    /**
     * Null until initCountDown runs in initView; cancelDown and startDown do nothing while it is
     * null.
     */
    private CountDownUtil countDownTimer;

    /**
     * Length of the resend lock in milliseconds. With integer division, a tick at 60999 ms still
     * reads "60s".
     */
    private long timeoutMillis = 61000;
    /**
     * One tick per second, so the label changes once a second.
     */
    private long intervalMillis = 1000;


    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxBindPhoneActivity.class));
    }

    /***
     * 初始化倒计时计时器
     */
    private void initCountDown() {
        // Delegates run on each tick and at the end: ticks grey out and disable the link, and the
        // finish delegate turns it back on.
        countDownTimer = CountDownUtil
                .getCountDownTimer()
                .setMillisInFuture(timeoutMillis)
                .setCountDownInterval(intervalMillis)
                .setTickDelegate(new CountDownUtil.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Applied again on every tick. Integer division turns 45800 ms into "45s".
                        tvYzm.setEnabled(false);
                        tvYzm.setTextColor(mContext.getResources().getColor(R.color.app_text_898989));
                        tvYzm.setText((millisUntilFinished / 1000) + "s");
                    }
                })
                .setFinishDelegate(new CountDownUtil.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // Enabled state, text and the layout's colour are restored.
                        tvYzm.setEnabled(true);
                        tvYzm.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        tvYzm.setText("获取验证码");
                    }
                });
    }

    private void setSendCodeClickListener() {
        tvYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhont.getText().toString();
                // Only the length is checked: 11 characters of any kind pass, and nothing is
                // trimmed.
                if (phone.length() != 11) {
                    MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", "请填写正确的手机号", "确定");
                    return;
                }


                // The loading dialog is closed in both onNext and onError, so it never stays up
                // after the request ends.
                MessageDialog.showLoading(BoxBindPhoneActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("user_id", AppSettings.getUserId());
                map.put("token", AppSettings.getToken());
                map.put("phone", phone);
                // Seconds timestamp, built the same way as in the bind request below.
                map.put("timestamp", String.valueOf(DateUtils.getCurrentTime() / 1000));


                ApiClient
                        .getInstance()
                        .request(AppConfigManager.getApiHost() + "/api/v1/sendSms",
                                ApiClient.build(map),
                                null,
                                true)
                        .subscribe(new HttpObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                MessageDialog.dismissLoading();
                                BaseCodeBeen bean = JsonParser.fromJson(s, BaseCodeBeen.class);
                                if (bean == null) {
                                    ToastUtil.show("服务器无数据");
                                    return;
                                }
                                // On a non-200 code or an unparseable reply the countdown does not
                                // start, so the user can ask for a code again at once.
                                if (bean.getCode() != 200) {
                                    MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", bean.getMessage(), "确定");
                                    return;
                                }

                                ToastUtil.show("已发送");
                                // The lock starts only after the server has accepted the send
                                // request.
                                startDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MessageDialog.dismissLoading();
                                MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", "网络错误请重试", "确定");
                            }
                        });
            }
        });
    }

    /***
     * 停止倒计时
     */
    public void cancelDown() {
        // Safe to call before initView or more than once; without a timer there is nothing to
        // stop.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /***
     * 开始倒计时
     */
    public void startDown() {
        if (countDownTimer != null) {
            // Resets the duration before each start, so every successful send gets the full
            // timeoutMillis window.
            countDownTimer.setMillisInFuture(timeoutMillis);
            countDownTimer.start();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        tvTopTitle.setText("绑定手机号");

        initCountDown();
        setSendCodeClickListener();
    }

    @OnClick({R.id.iv_top_back, R.id.tv_yzm, R.id.btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn:
                String phone = etPhont.getText().toString();
                if (phone.length() != 11) {
                    MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", "请填写正确的手机号", "确定");
                    return;
                }

                String yzm = etYzm.getText().toString();

                // The code only has to be non-empty; its length and format are left to the server.
                if (StringUtil.isEmpty(yzm)) {

                    MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", "请填写验证码", "确定");
                    return;
                }


                MessageDialog.showLoading(BoxBindPhoneActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("user_id", AppSettings.getUserId());
                map.put("token", AppSettings.getToken());
                map.put("phone", phone);
                map.put("code", yzm);
                // Seconds timestamp, e.g. 12345678 becomes "12345".
                map.put("timestamp", String.valueOf(DateUtils.getCurrentTime() / 1000));

                ApiClient
                        .getInstance()
                        .request(AppConfigManager.getApiHost() + "/api/v1/bindPhone",
                                ApiClient.build(map),
                                null,
                                true)
                        .subscribe(new HttpObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                MessageDialog.dismissLoading();
                                BaseCodeBeen bean = JsonParser.fromJson(s, BaseCodeBeen.class);
                                if (bean == null) {
                                    ToastUtil.show("服务器无数据");
                                    return;
                                }
                                // A refused bind shows the server's message, and the screen stays
                                // open with both inputs kept.
                                if (bean.getCode() != 200) {
                                    MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", bean.getMessage(), "确定");
                                    return;
                                }

                                // Success only toasts and closes the screen; no EventMessage is
                                // posted here.
                                ToastUtil.show("绑定成功！");

                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network failure the dialog is closed and a generic retry
                                // tip shown, with the inputs kept.
                                super.onError(e);
                                MessageDialog.dismissLoading();
                                MessageDialog.showTip(BoxBindPhoneActivity.this, "提示", "网络错误请重试", "确定");
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy, so no further tick or finish callback sets text or
        // colour on the views of a destroyed screen.
        cancelDown();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_bind_phone;
    }
}
