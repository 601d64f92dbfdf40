/*
 * Handles the reply to an account-info request made by AccountActivity and writes the result into
 * that activity's views and fields. Every callback first hides the loading indicator. onError and
 * onTimeout then only show a long toast. onReceive keeps the reply map in infoMap, shows both
 * balances converted by MoneyUtil.fenToYuanLong, toggles hbImage, sets hasPayPwd and the
 * litMoneyText label, and copies pwdRequiredAmount into the application's saved Profile when the
 * two differ.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.vo.Profile;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class AccountInfoCallback implements ClientListener
{
    final AccountActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        // The toast uses the exception's message only when it is non-null and non-empty; otherwise
        // it falls back to the net_error string, so the toast is never blank.
        String s = "";
        if (exception != null && exception.getMessage() != null && !exception.getMessage().equals(""))
            s = exception.getMessage();
        else
            s = activity.getResources().getString(R.string.net_error);
        AccountActivity.showToast(activity.hostActivity, s, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        // The reply is kept on the activity, not in a local variable, so it stays available after
        // this call returns.
        activity.infoMap = (HashMap)datamessage.getContent();
        if (((Integer)activity.infoMap.get("code")).intValue() == 1) {
            activity.accountText.setText(MoneyUtil.fenToYuanLong(activity.infoMap.get("balance")) + "\u5143");
            activity.presentedBalanceText.setText(MoneyUtil.fenToYuanLong(activity.infoMap.get("presentedBalance")) + "\u5143");
            int i = 0;
            try
            {
                // The msg entry is parsed as a JSON object. Any parse failure is swallowed, and
                // fastjson's getIntValue gives 0 for a missing hasHb, so in either case i stays 0
                // and hbImage is hidden.
                i = JSON.parseObject("" + activity.infoMap.get("msg")).getIntValue("hasHb");
            }
            catch(Exception exception) { }
            if(i == 1) 
                activity.hbImage.setVisibility(View.VISIBLE);
            else
                activity.hbImage.setVisibility(View.INVISIBLE);
            activity.hasPayPwd = (Boolean)activity.infoMap.get("hasPayPwd");
            // Any positive pwdRequiredAmount picks the first label, and zero picks the second.
            if (((Long)activity.infoMap.get("pwdRequiredAmount")).longValue() > 0L)
                activity.litMoneyText.setText("\u5F00\u542F");
            else
                activity.litMoneyText.setText("\u5173\u95ED");
            // The profile is saved only when one exists and its amount differs. For example, a
            // stored 0 and a reply of 5000 saves 5000, while equal values skip the save.
            if (MainApplication.getInstance().getProfile() != null)
                if (MainApplication.getInstance().getProfile().getPwdRequiredAmount() != ((Long)activity.infoMap.get("pwdRequiredAmount")).longValue()) {
                    Profile profile = MainApplication.getInstance().getProfile();
                    profile.setPwdRequiredAmount((Long)activity.infoMap.get("pwdRequiredAmount"));
                    MainApplication.getInstance().saveProfile(profile);
                }
        } else {
            // Any code other than 1 shows the msg entry as the toast text; string concatenation
            // turns a missing msg into "null".
            AccountActivity.showToast(activity.hostActivity, "" + activity.infoMap.get("msg"), Toast.LENGTH_LONG);
        }
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        // The timeout path shows the time_out string and never any exception text.
        activity.hideLoading();
        AccountActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    AccountInfoCallback(AccountActivity activity) {
        this.activity = activity;
    }
}
