/*
 * Handles the server's answer to LoginActivity's login request. Every outcome first logs which
 * thread it runs on and hides the loading view that login showed. Errors and timeouts only show a
 * toast. A reply with result code 1 stores the session, saves the credentials and profile, and
 * leaves the login screen.
 */
package com.synetec.ktc.activity.start;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.main.MenuMapActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.vo.Profile;
import com.synetec.zycjcommon.log.Logger2;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.tclient.MobileLoginResult;

final class LoginResultCallback implements ClientListener {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onError(MessageOptions options, Exception e) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(LoginActivity.TAG, "onError>>zi子线程");
        } else {
            Logger2.error(LoginActivity.TAG, "onError>>主线程");
        }
        activity.hideLoading();
        // Falls back to net_error when the exception is null or its message is null or empty.
        String msg = activity.getResources().getString(R.string.net_error);
        if (e != null && e.getMessage() != null && !e.getMessage().equals("")) {
            msg = e.getMessage();
        }
        activity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
    }

    public final void onReceive(DataMessage dataMsg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(LoginActivity.TAG, "onReceive>>zi子线程");
        } else {
            Logger2.error(LoginActivity.TAG, "onReceive>>主线程");
        }
        activity.hideLoading();
        MobileLoginResult loginResult = (MobileLoginResult) dataMsg.getContent();
        // Any code other than 1 is treated as a failure and shows the server's reason. The string
        // concatenation turns a null reason into "null".
        if (loginResult.getResultCode() != 1) {
            activity.showToast(activity.hostActivity, "" + loginResult.getReason(), Toast.LENGTH_LONG);
        } else {
            ClientHelper.getInstance().setSessionId(dataMsg.getSessionId());
            // Stores the trimmed username and password that login read, so onDataRefresh can
            // prefill both next time.
            activity.prefs.edit().putString("username", activity.username).putString("pwd", activity.password).commit();
            Profile profile = new Profile();
            profile.setMobile(activity.username);
            profile.setPwd(activity.password);
            profile.setPwdRequiredAmount(loginResult.getPwdRequiredAmount());
            profile.setPlateno(loginResult.getPlateno());
            profile.setRealName(loginResult.getName());
            profile.setNickName(loginResult.getNickName());
            profile.setSessionId(dataMsg.getSessionId());
            profile.setProfileId(loginResult.getProfileId());
            MainApplication.getInstance().saveProfile(profile);
            // When MainApplication counts more than one activity, the caller gets result code 102
            // and this screen simply finishes. Otherwise MenuMapActivity is started first.
            if (MainApplication.getInstance().getActivityCount() > 1) {
            	activity.hostActivity.setResult(102);
    		}else{
    			activity.startActivity(new Intent(activity.hostActivity, MenuMapActivity.class));
    		}
            activity.hostActivity.finish();
        }
    }

    public final void onTimeout(MessageOptions options) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(LoginActivity.TAG, "onTimeout>>zi子线程");
        } else {
            Logger2.error(LoginActivity.TAG, "onTimeout>>主线程");
        }
        activity.hideLoading();
        activity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
