/*
 * Registers a new account: the screen collects a nickname, a password and an optional code,
 * requires the agreement checkbox, then hands a parameter map to the presenter's register call.
 * The presenter reports back in several ways. onStartLoad and onStopLoad show and hide a loading
 * dialog, and onError toasts a message. registerSuccess opens the login screen prefilled with the
 * entered nickname and password. The code field stays hidden until the tip above it is tapped.
 */
package com.movie.heaven.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.widget.expandable.ExpandableTextView;
import com.movie.heaven.widget.expandable.app.LinkType;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.movie.heaven.presenter.register.RegisterContract;
import com.movie.heaven.presenter.register.RegisterPresenter;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

import java.util.HashMap;

/**
 * @Description: 注册账号
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.RegisterView {
    private static final String TAG = "RegisterActivity";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_user_nick_name)
    public EditText etUserNickName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_tip_add_code)
    public TextView tvTipAddCode;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.ll_code)
    public LinearLayout llCode;
    @BindView(R.id.tv_yhxy)
    public ExpandableTextView tvYhxy;
    @BindView(R.id.ck_yhxy)
    public CheckBox ckYhxy;
    @BindView(R.id.ll_yhxy)
    public LinearLayout llYhxy;
    /**
     * Substituted as the code parameter whenever the code field is blank after trimming.
     */
    private String defaultCode;

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("注册");

    }

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        tvYhxy.setNeedSelf(true);
        tvYhxy.setNeedExpend(false);
        tvYhxy.setSelfTextColor(getResources().getColor(R.color.colorPrimary));
        // Text in the [label](key) form is rendered by ExpandableTextView as links; a SELF-type
        // click forwards its content and selfContent strings to AboutActivity, and other link
        // types do nothing.
        tvYhxy.setContent("已阅读并同意[《用户协议》](user_agreement_text)和[《隐私政策》](privacy_policy_text)");
        tvYhxy.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                if (type.equals(LinkType.SELF)) {
                    AboutActivity.invoke(RegisterActivity.this, content, selfContent);
                }
            }
        });
        // Tapping anywhere on the agreement row only ever checks the box; this listener never
        // unchecks it.
        llYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckYhxy.setChecked(true);
            }
        });
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A 400 shows the msg supplied with the error; every other code gets a generic
        // network-error toast instead.
        if (errorCode == 400) {
            ToastUtil.show(msg);
        } else {
            ToastUtil.show("网络错误 请重试");
        }
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        showLoadingDialog();
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        dismissLoadingDialog();
    }

    @OnClick({R.id.tv_tip_add_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_add_code:
                // One-way switch: the tip is hidden and the code row shown, with no path here that
                // hides the row again.
                tvTipAddCode.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next:
                attemptRegister();
                break;
        }
    }

    private void attemptRegister() {
        // Registration is blocked until the agreement box is checked; the dialog's confirm and
        // cancel handlers are empty, so either button just closes it and the user must check the
        // box and tap again.
        if (!ckYhxy.isChecked()) {
            new XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnTouchOutside(true).autoDismiss(true).asConfirm("提示", "请先勾选已阅读并同意《用户协议》与《隐私政策》", "取消", "确定", new OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            }, true).show();
            return;
        }
        String nickname = etUserNickName.getText().toString();
        // The password is trimmed before the checks, while the nickname is sent untouched, so "
        // abc123 " counts as six characters.
        String password = etPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if (StringUtil.isEmpty(nickname) || StringUtil.isEmpty(password)) {
            ToastUtil.show("请填写完整信息");
            return;
        } else if (password.length() < 6) {
            ToastUtil.show("密码需6字符以上");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            code = defaultCode;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("username", nickname);
        params.put("password", password);
        params.put("emei", DeviceUtil.getImei(this));
        // Joins version name and code, e.g. name 2.1 and code 15 give "2.1(15)"; phone is always
        // sent empty.
        params.put("version", DeviceUtil.getVersionName(this) + "(" + DeviceUtil.getVersionCode(this) + ")");
        params.put("phone", "");
        params.put("code", code);
        mPresenter.register(params);

    }

    @Override
    public void registerSuccess() {
        ToastUtil.show("注册成功！请登录");
        // Rereads both fields and passes the nickname and password text as currently entered to
        // LoginActivity together with true.
        LoginActivity.invoke(this, etUserNickName.getText().toString(), etPassword.getText().toString(), true);

    }
}
