/*
 * Login screen that fills the form from intent extras, then from saved preferences, then from a
 * JSON file of encoded credentials. It sends the name, password, device id and version to
 * LoginPresenter. Results come back through LoginContract.View: loginStart and loginEnd show and
 * hide the loading dialog, and onError shows a toast. getUserData stores the user in preferences
 * and the file, posts event messages 1 and 2, and then either opens HomeSplashActivity or closes
 * the screen. The toolbar help item opens a help page in BrowserActivity, and the register link
 * opens RegisterActivity.
 */
package com.movie.heaven.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.LoginFileJsonBeen;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.main.HomeSplashActivity;
import com.movie.heaven.ui.register.RegisterActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.presenter.login.LoginContract;
import com.movie.heaven.presenter.login.LoginPresenter;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.FileUtil;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

public class LoginActivity extends BaseActivity<LoginPresenter>  implements Toolbar.OnMenuItemClickListener, LoginContract.View {

    private static final String TAG = "LoginActivity";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_PWD = "EXTRA_PWD";
    public static final String EXTRA_IS_INVOKE_MAIN = "EXTRA_IS_INVOKE_MAIN";
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_app_name)
    public TextView tvAppName;
    /**
     * Read from the intent in loadUserInfo and checked in getUserData to choose between opening
     * HomeSplashActivity and simply finishing.
     */
    private boolean isInvokeMain;

    private void loadUserInfo() {
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_USER_NAME);
        String pwd = intent.getStringExtra(EXTRA_PWD);
        isInvokeMain = intent.getBooleanExtra(EXTRA_IS_INVOKE_MAIN, false);
        // Falls back when either extra is missing or empty; a partial pair from the intent is
        // discarded rather than merged.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pwd)) {
            name = AppConfigManager.getUserName();
            pwd = AppConfigManager.getPassword();
            if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pwd)) {
                try {
                    // The file is only tried when storage is mounted and write permission is
                    // granted; any read or decode failure is caught and leaves name and pwd as
                    // they were, possibly empty.
                    if (FileUtil.isExternalStorageMounted() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        String fileName = getFilesDir().toString() + File.separator + "user" + File.separator + "user.txt";
                        String json = FileUtil.readFile(fileName);
                        // The copy under external storage is read only when the internal file gave
                        // nothing and the network is connected.
                        if (NetworkUtils.isConnected() && StringUtil.isEmpty(json)) {
                            json = FileUtil.readFile(Environment.getExternalStorageDirectory().toString() + File.separator + "com.example.sample.movieheaven" + File.separator + "user" + File.separator + "user.txt");
                        }
                        LoginFileJsonBeen loginFileJsonBeen = JsonParser.fromJson(json, LoginFileJsonBeen.class);
                        // A null result leaves name and pwd as read from AppConfigManager.
                        if (loginFileJsonBeen != null) {
                            LogUtil.log(TAG, loginFileJsonBeen.toString());
                            // getUserData writes both fields through DeviceUtil.encode, and they
                            // are read back here with DeviceUtil.decode.
                            name = new String(DeviceUtil.decode(loginFileJsonBeen.getUser()));
                            pwd = new String(DeviceUtil.decode(loginFileJsonBeen.getPwd()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        etPassword.setText(pwd);
        etName.setText(name);
        tvAppName.setText(DeviceUtil.getAppName(this));
    }

    private void login() {
        String name = etName.getText().toString();
        // Only the password is trimmed; the name is sent as typed, spaces included.
        String pwd = etPassword.getText().toString().trim();
        if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(pwd)) {
            // Length is counted after trimming, so "  abc12  " has length 5 and is rejected with a
            // toast before any request is made.
            if (pwd.length() < 6) {
                ToastUtil.show("密码需6字符以上");
                return;
            }
            // The map passed to mPresenter.login carries the form values, the device id under key
            // emei, and the version as the name followed by the code in parentheses, for example
            // 1.2(3).
            HashMap<String, String> map = new HashMap<>();
            map.put("username", name);
            map.put("password", pwd);
            map.put("emei", DeviceUtil.getImei(this));
            map.put("version", DeviceUtil.getVersionName(this) + "(" + DeviceUtil.getVersionCode(this) + ")");
            mPresenter.login(map);
        } else {
            ToastUtil.show("请填写完整信息");
        }
    }


    public static void invoke(Context context) {
        // Opens with no preset credentials, and the screen just finishes after login instead of
        // going to HomeSplashActivity.
        invoke(context, null, null, false);
    }

    public static void invoke(Context context, String username, String password, boolean isInvokeMain) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_USER_NAME, username);
        intent.putExtra(EXTRA_PWD, password);
        intent.putExtra(EXTRA_IS_INVOKE_MAIN, isInvokeMain);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("登录");
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadUserInfo();
        initToolbar();
        // A long press on the logo opens an input popup. Entering exactly login shows a second
        // popup with the values of DeviceUtil.getSha1 and DeviceUtil.getKey derived from it.
        // Returning false leaves the long press unconsumed.
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(LoginActivity.this)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .asInputConfirm("", "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String content) {
                                if (content.equals("login"))
                                    try {
                                        String key = "sha1："+DeviceUtil.getSha1(LoginActivity.this) + "\n" +
                                                "key：" + DeviceUtil.getKey(DeviceUtil.getSha1(LoginActivity.this));
                                        new XPopup.Builder(LoginActivity.this).isDestroyOnDismiss(true).asConfirm("", key, null).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            }
                        }).show();
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_toolbar_menu_help, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            MyWebSetting myWebSetting = new MyWebSetting();
            myWebSetting.setAddHistory(false);
            myWebSetting.setHideTopTitle(true);
            myWebSetting.setHideSnifferBtn(true);
            myWebSetting.setHideFloatMenu(true);
            BrowserActivity.invoke(this, AppUrls.HELP_URL, null, myWebSetting);
        }
        // Every item click is reported as handled, including ids other than menu_help.
        return true;
    }

    @OnClick({R.id.btn_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                RegisterActivity.invoke(this);
                break;
        }
    }


    @Override
    public void onError(int state, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void loginEnd() {
        dismissLoadingDialog();
    }

    @Override
    public void loginStart() {
        showLoadingDialog();
    }

    @Override
    public void getUserData(UserBeen user) {
        LogUtil.log(TAG, "getUserData: " + user.toString());
        AppConfigManager.setUserName(user.getUsername());
        // The password is taken from the form field, because only the username is read from the
        // reply.
        AppConfigManager.setPassword(etPassword.getText().toString());
        try {
            if (FileUtil.isExternalStorageMounted() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String fileName = getFilesDir().toString() + File.separator + "user" + File.separator + "user.txt";
                // The JSON has the same user and pwd fields that loadUserInfo reads back through
                // LoginFileJsonBeen.
                String json = "{\"user\":\"" + new String(DeviceUtil.encode(user.getUsername())) + "\",\"pwd\":\"" + new String(DeviceUtil.encode(etPassword.getText().toString())) + "\"}";
                FileUtil.createFile(fileName);
                FileUtil.writeFile(json, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppSettings.saveUser(user);
        // The same EventMessage instance is posted normally after putMessage(1) and then as sticky
        // after putMessage(2); IndexSettingFragment, for one, reads sticky messages in
        // onReceiveStickyEvent.
        EventMessage.getInstance().putMessage(1);
        EventPoster.post(EventMessage.getInstance());
        EventMessage.getInstance().putMessage(2);
        EventPoster.postSticky(EventMessage.getInstance());

        if(isInvokeMain){//调到HomeSplash
            HomeSplashActivity.invoke(this,true);
        }else {
            finish();
        }
    }
}
