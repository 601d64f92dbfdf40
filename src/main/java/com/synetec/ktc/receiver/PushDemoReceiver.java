/*
 * Handles broadcasts from the push SDK and switches on the "action" extra. For 10001 it sends a
 * feedback receipt, clears MainApplication's appActive flag, then decodes the payload text and
 * routes it to a screen or a session-out login. For 10002 it stores the client id as "cid" in the
 * "user_pref" preferences. If a "pwd" value is stored, it also uploads that id through
 * ClientHelper.
 */
package com.synetec.ktc.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.activity.money.TransactionHistoryListActivity;
import com.synetec.ktc.activity.my.SmsListActivity;
import com.synetec.ktc.activity.park.MyParkActivity;
import com.synetec.ktc.activity.rental.HistoryListActivity;
import com.synetec.ktc.activity.rental.MyRentalListActivity;
import com.synetec.ktc.activity.rental.RentalHistoryDetailActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/** 
 *  第三方实现BroadcastReciver，实现广播接收
 */
public class PushDemoReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action"))
		{
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				Logger2.error("PushDemoReceiver", "--messageid:"+messageid+"--taskid:"+taskid);
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                MainApplication.getInstance().appActive = false;

				if (payload != null)
				{
					// Decodes with the platform default charset.
					String data = new String(payload);

					Logger2.error("GetuiSdkDemo", "Got Payload:" + data);

					// Payloads of the form "1;<id>" parse the second field as an int, so "1;42"
					// opens the detail screen with pltid 42. FLAG_ACTIVITY_NEW_TASK is needed
					// because the receiver's context is not an Activity.
					if (data.contains("1;")) {
						String[] temp = data.split(";");
						if (temp.length > 1) {
							Intent intent1 = new Intent(context, RentalHistoryDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pltid", Integer.parseInt(temp[1]));
                            context.startActivity(intent1);
                        }
                    } else if(data.equals("2")){
						Intent target=new Intent(context,MyParkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(target);
                    } else if (data.equals("3")) {
						Intent target = new Intent(context, SmsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        target.setAction(Intent.ACTION_MAIN);
                        target.addCategory(Intent.CATEGORY_LAUNCHER);
						context.startActivity(target);
					} else if (data.equals("4")) {
						Intent target = new Intent(context, TransactionHistoryListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(target);
                    } else if (data.contains("5;")) {
						String[] temp = data.split(";");
						if (temp.length > 1) {
							// For "5;7", the session-out login opens only if a profile is loaded
							// and its id equals 7; otherwise nothing happens.
							if (MainApplication.getInstance().getProfile() != null) {
								if (MainApplication.getInstance().getProfile().getProfileId().intValue() == Integer.parseInt(temp[1])) {
									// When there is a top activity, the login starts from it with
									// request code 1 and no new-task flag, so the result goes back
									// to that screen.
									if (MainApplication.getInstance().getTopActivity() != null) {
										Activity activity = MainApplication.getInstance().getTopActivity();
										Intent target = new Intent(activity, LoginActivity.class).putExtra("isSessionOut", true);
										activity.startActivityForResult(target, 1);

									} else {
										Intent target = new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isSessionOut", true);
										context.startActivity(target);
									}
								}
							}
						}
					} else if (data.contains("6;")) {
						// Only acts when a profile is loaded and the top activity's full class
						// name is ErWeimaActivity or MyParkActivity. FLAG_ACTIVITY_CLEAR_TOP
						// removes screens stacked above an existing MyParkActivity.
						if (MainApplication.getInstance().getProfile() != null && MainApplication.getInstance().getTopActivity() != null && (MainApplication.getInstance().getTopActivity().getClass().getName().equals("com.synetec.ktc.activity.park.ErWeimaActivity") || MainApplication.getInstance().getTopActivity().getClass().getName().equals("com.synetec.ktc.activity.park.MyParkActivity"))) {
							Logger2.error("GetuiSdkDemo", "Got Payload:" + data);
							Activity activity = MainApplication.getInstance().getTopActivity();
							Intent intents = new Intent(activity, MyParkActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(intents);
						}
					}
					// This is a separate if chain, tested after the one above whatever it matched;
					// "8" and "11" must match exactly.
					if (data.equals("8")) {
						Intent target = new Intent(context, HistoryListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isApplyHistory", true);
						context.startActivity(target);
					} else if (data.equals("11")) {
						Intent target = new Intent(context, MyRentalListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(target);
					}
                }

                break;

			case 10002:
				// 获取ClientID(CID)
				// 已登录时将CID上传到服务器
				String cid = bundle.getString("clientid");
				SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
				// commit() writes synchronously, so the id is stored even when no upload follows.
				preferences.edit().putString("cid", cid).commit();
				// A non-empty stored "pwd" is taken as logged in; otherwise no upload is
				// sent.
				String userName = preferences.getString("pwd", "");
				if (!"".equals(userName)) {
					MessageOptions options = new MessageOptions(110008);
					HashMap<String, Object> params = new HashMap<>();
					params.put("terminalType", "ADR");
					params.put("cid", cid + "");
					options.getData().setContent(params);
					// The callbacks are empty, so the server reply, a timeout and an error are all
					// ignored.
					options.setClientListener(new ClientListener() {

						@Override
						public void onReceive(DataMessage dataMessage) {

						}

						@Override
						public void onTimeout(MessageOptions options) {

						}

						@Override
						public void onError(MessageOptions options, Exception e) {

						}
					});
					ClientHelper.getInstance().send(options);
				}

				break;

			default:
				break;
		}
	}

}
