/*
 * Screen for binding an invite code to the signed-in user. On start it asks ShareTrace for the
 * install parameters and, if they carry a code parameter, pre-fills the input; the user can also
 * type a code. Pressing the button posts the user id, token, a seconds timestamp and the code to
 * the bindCode endpoint, with a loading dialog shown until the reply arrives. On a 200 code it
 * posts event message 100 and closes. The skip link and the back arrow both just finish the
 * activity.
 */
package com.movie.heaven.ui.box_bind_code;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.EventMessage;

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

public class BoxBindCodeActivity extends BaseActivity {

    /**
     * Code taken from the install parameters; it is only set inside the ShareTrace callback.
     */
    private String inviteCode;

    @BindView(R.id.et_code)
    public EditText etCode;

    @BindView(R.id.tv_tiaoguo)
    public TextView tvTiaoguo;
    @BindView(R.id.tv_top_title)
    public TextView tvTopTitle;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BoxBindCodeActivity.class));
    }

    /**
     * The skip text closes the screen without binding anything.
     */
    private void setSkipClickListener() {

        tvTiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        tvTopTitle.setText("绑定邀请码");

        tvTiaoguo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvTiaoguo.getPaint().setAntiAlias(true);//抗锯齿

        setSkipClickListener();

        // 从安装参数中读取 "code=" 之后的邀请码并自动填入
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                // Missing install data or empty parameters leave the input untouched.
                if (appData == null) {
                    return;
                }
                String paramsData = appData.getParamsData();
                if (StringUtil.isEmpty(paramsData)) {
                    return;
                }
                // Prefixing "&" lets a leading "code=" match the same way as a later "&code=",
                // while a key such as "barcode=" does not match.
                int i = ("&" + paramsData).indexOf("&code=");
                if (i == -1) {
                    return;
                }
                // Keeps the value of the "code" parameter alone, so "a=1&code=XY7&b=2" yields "XY7".
                inviteCode = paramsData.substring(i + 5).split("&")[0];

                // i indexes the prefixed string, so i + 5 in paramsData lands just past "code=".
                // For "code=AB", i is 0 and substring(5) is "AB". An empty value, as in
                // "code=&b=2", leaves the input as it was.
                if (!StringUtil.isEmpty(inviteCode)) {
                    etCode.setText(inviteCode);
                }
            }

            // A failure to get install data is ignored; the user can still type a code by hand.
            @Override
            public void onError(int i, String s) {

            }
        });

    }

    @OnClick({R.id.iv_top_back, R.id.btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn:
                // The text is taken as typed; only emptiness is checked, and the server judges the
                // code itself.
                String invite_code = etCode.getText().toString();
                if (StringUtil.isEmpty(invite_code)) {
                    MessageDialog.showTip(this, "提示", "请填写邀请码", "确定");
                    return;
                }

                // The loading dialog is dismissed in both onNext and onError, so a reply or a
                // failure always closes it.
                MessageDialog.showLoading(this);
                Map<String, String> map = new HashMap<>();
                map.put("user_id", AppSettings.getUserId());
                map.put("token", AppSettings.getToken());
                // DateUtils.getCurrentTime() is divided by 1000 with truncation, so 12345678
                // becomes "12345".
                map.put("timestamp", String.valueOf(DateUtils.getCurrentTime() / 1000));
                map.put("invite_code", invite_code);

                ApiClient
                        .getInstance()
                        .request(AppConfigManager.getApiHost() + "/api/v1/member/bindCode",
                                ApiClient.build(map),
                                null,
                                true)
                        .subscribe(new HttpObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                MessageDialog.dismissLoading();
                                // A reply that does not parse to BaseCodeBeen gets a toast. Any
                                // code other than 200 shows the server's message and keeps the
                                // screen open for another try.
                                BaseCodeBeen bean = JsonParser.fromJson(s, BaseCodeBeen.class);
                                if (bean == null) {
                                    ToastUtil.show("服务器无数据");
                                    return;
                                }
                                if (bean.getCode() != 200) {
                                    MessageDialog.showTip(BoxBindCodeActivity.this, "提示", bean.getMessage(), "确定");
                                    return;
                                }

                                ToastUtil.show("绑定成功！");

                                // Notifies EventMessage listeners before the screen closes.
                                EventMessage.getInstance().putMessage(100);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any transport failure shows a generic retry tip. The typed code
                                // stays in place, so the user can press again.
                                super.onError(e);
                                MessageDialog.dismissLoading();
                                MessageDialog.showTip(BoxBindCodeActivity.this, "提示", "网络错误请重试", "确定");
                            }
                        });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_bind_code;
    }
}
