/*
 * Fills RentalHistoryDetailActivity with one record from the server reply. The reply map is kept
 * in detailMap, then text fields are set and sections are revealed according to pltStatus. TC
 * shows price, payment, time and both the enter and leave parties, plus an arrears block when
 * owetag is 2 or 3. PG and SC show only the enter party. Errors and timeouts hide the loading
 * indicator and show a toast.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RentalHistoryDetailCallback implements ClientListener {
	final RentalHistoryDetailActivity activity;
	
	RentalHistoryDetailCallback(RentalHistoryDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		String msg;
		// A null exception or a blank message falls back to the net_error string.
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		RentalHistoryDetailActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg0) {
		activity.hideLoading();
		// The reply is stored on the activity, so it stays available after this callback returns,
		// even when code is not 1.
		activity.detailMap = (HashMap<String, Object>) arg0
				.getContent();
		if ((int) activity.detailMap.get("code") == 1) {
			// Prefixing "" makes null entries print as "null" instead of failing; the name reads
			// areaName, a dash, then parkingNo, for example "A-12".
			activity.nameView.setText("" + activity.detailMap.get("areaName") + "-" + activity.detailMap.get("parkingNo"));
			activity.dateView.setText("" + activity.detailMap.get("beginDate"));
			activity.orderNoView.setText("" + activity.detailMap.get("orderNo"));
			
			String ordertag =  "" + activity.detailMap.get("pltStatus");
			// Maps the status code to a fixed label. RG, PG, US, SC and TD each have their own
			// label; any other code, including TC or a missing entry (which becomes "null"), falls
			// back to the last label.
			String tmp = ordertag.equals("RG") ? "预订中" :
				(ordertag.equals("PG") ? "正在停车" :
					(ordertag.equals("US") ? "车主取消" :
						(ordertag.equals("SC") ? "车位被占" :
							(ordertag.equals("TD") ? "车主超时未停车，系统取消" : "交易结束" ))));
			activity.statusView.setText(tmp);
			
			// Only TC reveals the seven settlement layouts below; the arrears layouts are revealed
			// separately, depending on owetag.
			if (activity.detailMap.get("pltStatus").equals("TC")){
				activity.parkingPriceLayout.setVisibility(View.VISIBLE);
				activity.actualPaidLayout.setVisibility(View.VISIBLE);
				activity.actualPaidShareLayout.setVisibility(View.VISIBLE);
				activity.timeLayout.setVisibility(View.VISIBLE);
				activity.parkingTimeLayout.setVisibility(View.VISIBLE);
				activity.enterLayout.setVisibility(View.VISIBLE);
				activity.leaveLayout.setVisibility(View.VISIBLE);
				
				// Amounts pass through MoneyUtil.fenToYuanLong before display; the two payment
				// lines carry the 元 suffix, while the share line does not.
				activity.parkingPriceView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("parkingPrice")) + "元");
				activity.actualPaidView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("actualPaid")) + "元");
				activity.actualPaidShareView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("actualPaidShare")));
				// shareRate is shown as given, followed by a percent sign, so 30 becomes "30%".
				activity.actualPaidShareView2.setText("(分润金额： 实际支付 X " + activity.detailMap.get("shareRate") + "%)");
				activity.timeView.setText(activity.detailMap.get("parkingBeginTime") + " 至 " + activity.detailMap.get("parkingEndTime"));
				activity.parkingTimeView.setText("" + activity.detailMap.get("parkingTime"));
				activity.enterNameView.setText(activity.detailMap.get("enterName") + "（" + activity.detailMap.get("enterMobile") + "）");
				activity.leaveNameView.setText(activity.detailMap.get("leaveName") + "（" + activity.detailMap.get("leaveMobile") + "）");
				
				// owetag 2 and 3 fill the same views. They differ only in the note text, and 3
				// also recolours oweTagView to R.color.text. Any other value leaves the arrears
				// layouts as they were.
				if ((int)activity.detailMap.get("owetag") == 2){
					activity.oweTagView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("arrearAmount")));
					activity.oweTagView2.setText("(未补缴)");
					activity.arrearAmountView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("arrearAmountShare")));
					activity.arrearAmountView2.setText("(分润金额： 实际支付 X " + activity.detailMap.get("shareRate") + "%)");
					activity.oweTagLayout.setVisibility(View.VISIBLE);
					activity.arrearAmountLayout.setVisibility(View.VISIBLE);
				}else if ((int)activity.detailMap.get("owetag") == 3){
					activity.oweTagView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("arrearAmount")));
					activity.oweTagView2.setText("(已补缴)");
					activity.oweTagView.setTextColor(activity.getResources().getColor(R.color.text));
					activity.arrearAmountView.setText("￥" + MoneyUtil.fenToYuanLong(activity.detailMap.get("arrearAmountShare")));
					activity.arrearAmountView2.setText("(分润金额： 实际支付 X " + activity.detailMap.get("shareRate") + "%)");
					activity.oweTagLayout.setVisibility(View.VISIBLE);
					activity.arrearAmountLayout.setVisibility(View.VISIBLE);
				}
			}else if (activity.detailMap.get("pltStatus").equals("PG") || activity.detailMap.get("pltStatus").equals("SC")){
				activity.enterLayout.setVisibility(View.VISIBLE);
				activity.enterNameView.setText(activity.detailMap.get("enterName") + "（" + activity.detailMap.get("enterMobile") + "）");
			}
			
			// These three fields are filled on every successful reply, whatever the status.
			activity.purchaserMobileView.setText("" + activity.detailMap.get("purchaserMobile"));
			activity.purchaserTitleView.setText("" + activity.detailMap.get("purchaserTitle") + " ");
			activity.reserveTimeView.setText("" + activity.detailMap.get("reserveTime"));
		} else {
			// A code other than 1 shows the msg entry as a toast, and the views keep their
			// previous text.
			RentalHistoryDetailActivity.showToast(activity.hostActivity, ""
					+ activity.detailMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		RentalHistoryDetailActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}

}
