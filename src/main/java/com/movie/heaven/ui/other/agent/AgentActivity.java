package com.movie.heaven.ui.other.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.mine.AgentBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.other.OtherScreens;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The agent account (the Mine tab opens it for a signed-in user): users invited, incomes, the
 * money that can be withdrawn; a withdrawal of part of it to an account.
 */
public class AgentActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView tvInfo;
    private EditText etAccount;
    private EditText etMoney;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, AgentActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "代理中心");
        tvInfo = findViewById(R.id.tv_agent_info);
        etAccount = findViewById(R.id.et_account);
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        // The account loads on open without the loading dialog. The same observer later redraws it
        // after a withdrawal.
        ApiClient.getInstance().getAgentInfo(AppSettings.getToken()).subscribe(new AgentObserver());
    }

    private void withdraw() {
        String account = etAccount.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        // Only emptiness is checked. The amount goes to the API as the trimmed text, with no
        // number parsing here.
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(money)) {
            ToastUtil.show("请填写收款账号和提现金额");
            return;
        }
        showLoadingDialog();
        // The withdrawal answer is an AgentBeen too, so the shared observer redraws the balance
        // from it.
        ApiClient.getInstance().agentWithdraw(AppSettings.getToken(), account, money).subscribe(new AgentObserver() {
            @Override
            public void onNext(AgentBeen agent) {
                // super first, so the dialog is hidden and tvInfo redrawn before the field is
                // cleared.
                super.onNext(agent);
                // Only the amount is cleared. The account stays for the next withdrawal.
                etMoney.setText("");
                ToastUtil.show("提现申请已提交");
            }
        });
    }

    /**
     * Shared by both requests of the screen. On success it hides the dialog and shows the account.
     * On failure, ToastObserver hides the dialog and toasts.
     */
    private class AgentObserver extends OtherScreens.ToastObserver<AgentBeen> {

        AgentObserver() {
            super(AgentActivity.this, disposables);
        }

        @Override
        public void onNext(AgentBeen agent) {
            dismissLoadingDialog();
            tvInfo.setText("邀请人数：" + agent.getInvite_count()
                    + "\n今日收益：" + agent.getToday_income()
                    + "\n本月收益：" + agent.getMonth_income()
                    + "\n可提现：" + agent.getMoney() + "元"
                    + "\n已提现：" + agent.getWithdrawn() + "元");
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
