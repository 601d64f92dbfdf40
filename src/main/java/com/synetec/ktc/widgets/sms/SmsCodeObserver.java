/*
 * Fills a code field from incoming SMS: once registered, each content change queries the inbox for
 * unread messages, newest first, and reads the first. If it contains the fixed bracketed marker
 * and is longer than 10 characters, the first four characters left after removing the marker
 * become the code.
 */
package com.synetec.ktc.widgets.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.synetec.zycjcommon.log.Logger2;

/** 监听手机短信 */
public final class SmsCodeObserver extends ContentObserver {
	/** activity上下文 */
	private Activity activity = null;
	/** 验证码 */
	private String code = "";
	/** 验证码输入框 */
	private EditText codeField = null;
	
	/** 监听手机短信 */
	public SmsCodeObserver(Activity activity, Handler handler, EditText codeField) {
		super(handler);
		// 获取Activity的实例
		this.activity = activity;
		this.codeField = codeField;
		Logger2.error("SmsContent", "SmsContent");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Logger2.error("SmsContent", "onChange监听到短信");
		// 读取收件箱中的未读短信
		try {
			// Any exception, such as a denied SMS permission, is silently ignored.
			Cursor cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
					// 字段(先写ID，其他项随便)
					new String[] { "_id", "address", "body", "read" },
					// 条件
					"read=?",
					// 条件值
					new String[] { "0" },
					// 排序倒叙
					"date desc");
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {
					String body = cursor.getString(cursor.getColumnIndex("body"));
					Logger2.error("SmsContent", "短信内容");
					if (!(null == body || "".equals(body))) {
						// 判断是否是验证码短信
						if (body.contains("【快停车】") && body.length() > 10) {
							body = body.replace("【快停车】", "");
							// E.g. the marker followed by "4821 is your code" gives code "4821".
							code = body.substring(0, 4);
						}
					}
					// Also runs when nothing matched, so the field gets the last code found, or
					// empty.
					codeField.setText(code);
				}
			}
		} catch (Exception e) {
		}
	}
}
