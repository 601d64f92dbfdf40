/*
 * Screen for publishing a parking space for rent. On creation it reads the rental passed in the
 * intent and works out, from the tenancy dates and a 29-day limit, the earliest selectable day
 * (endDate) and how many days after it may be chosen (maxDays). It then fetches the current rental
 * data. Two month calendars in a ViewPager toggle days in the shared selectedDays list. The price
 * fields are checked as they are typed. The submit button sends the selected days, times and
 * prices as request 130002, unless a hash of the collected values equals originalDataHash.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.DateUtil;
import com.synetec.ktc.util.FormatUtil;
import com.synetec.ktc.util.HashUtil;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.widgets.calendar.CalendarVo;
import com.synetec.ktc.widgets.calendar.MyCalendar;
import com.synetec.ktc.widgets.timePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zycj.ktc.network.MessageOptions;

/**
 *
 * 车位出租界面
 */
public class AddRentalActivity extends BaseActivity {

	@ViewInject(R.id.tv_parkingNo) TextView parkingNoText;
	@ViewInject(R.id.tv_parkingTypeCd) TextView parkingTypeText;
	@ViewInject(R.id.tv_date_ishow) TextView dateShowText;
	@ViewInject(R.id.tv_state) TextView stateText;
	@ViewInject(R.id.lay_content) LinearLayout contentLayout;

	MyCalendar startCalendar;
	MyCalendar endCalendar;

	String startDate;
	String endDate;
	SimpleDateFormat dateFormat;
	SimpleDateFormat yearFormat;
	SimpleDateFormat dayFormat;
	List<CalendarVo> selectedDays;

	@ViewInject(R.id.rb_day1) RadioButton dayRadio1;
	@ViewInject(R.id.rb_day2) RadioButton dayRadio2;
	@ViewInject(R.id.tv_time1) TextView time1Text;
	@ViewInject(R.id.tv_time2) TextView time2Text;

	@ViewInject(R.id.rb_night1) RadioButton nightRadio1;
	@ViewInject(R.id.rb_night2) RadioButton nightRadio2;
	@ViewInject(R.id.tv_night_time) TextView nightTimeText;

	@ViewInject(R.id.et_priceForEveryTime) EditText priceEveryTimeEdit;
	@ViewInject(R.id.et_nightPrice) EditText nightPriceEdit;
	@ViewInject(R.id.et_priceForTimeOut) EditText priceTimeOutEdit;
	@ViewInject(R.id.et_comments) EditText commentsEdit;

	@ViewInject(R.id.btn_submit) Button submitButton;

	HashMap<String, Object> rentalInfo;
	HashMap<String, Object> submitData;

	@ViewInject(R.id.viewpager) ViewPager viewPager;
	ArrayList<View> calendarViews;

	@ViewInject(R.id.tv_title) TextView titleText;

	/**
	 * One day in milliseconds, used by selectDay to turn a date difference into whole days.
	 */
	long oneDayMillis = 24*60*60*1000;
	/**
	 * Number of days after endDate that may still be selected. onCreate sets it to -1 when no day
	 * is selectable, because selectDay then rejects every day on or after endDate.
	 */
	int maxDays = 30;
	/**
	 * Tenancy days further than this from today are treated as outside the selectable window.
	 */
	int maxDaysLimit = 29;
	boolean useToday = true;

	/**
	 * next() compares the MD5 of submitData's string form with this value to detect that nothing
	 * was changed.
	 */
	String originalDataHash = "";

	/**
	 * 两个日历中较大的日期格数
	 */
	int weekRows = 0;

	/**
	 * 读取当前日期的偏移值
	 */
	private static String formatDateOffset(int offset){
		// offset is in days and may be negative. The long literal keeps the product from
		// overflowing int for large offsets. A result that is not positive leaves the date at the
		// current time.
		long timeNow = System.currentTimeMillis() + 24*60*60*1000L*offset;
		Date date = new Date();
		if(timeNow>0)
		{
			date.setTime(timeNow);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	/**
	 * 价格输入校验：不超过50元，且为0.5元的整数倍，否则删去最后输入的字符
	 */
	static void checkPrice(AddRentalActivity activity, EditText text, String s){
		// An empty field or a lone "." is skipped, so the user can begin typing a decimal number.
		if(!s.equals("") && !s.equals(".")){
			double price = Double.parseDouble(s);
			if(price > 50.0){
				showToast(activity.hostActivity, "价格最高不能超过50元/30分钟", Toast.LENGTH_SHORT);
			}else{
				// Multiplying by 10 and taking the remainder mod 5 tests for halves. For example,
				// 2.5 gives 25 % 5 = 0 and is accepted, while 2.3 gives 23 % 5 = 3, so a toast is
				// shown and "2.3" is cut back to "2.".
				if(!(price * 10.0 % 5.0 > 0.0)){
					return;
				}
				showToast(activity.hostActivity, "价格只能为0.5元的整数倍", Toast.LENGTH_SHORT);
			}
			// Both rejection paths drop only the last typed character and put the cursor at the
			// new end of the text.
			text.setText(s.substring(0, s.length() - 1));
			text.setSelection(s.length() - 1);
		}
	}

	/**
	 * 点击日历中的某天：在可租范围内时切换选中状态
	 */
	static void selectDay(AddRentalActivity activity, CalendarVo vo){
		try {
			// Rejects days before endDate or more than maxDays whole days after it. With maxDays
			// 30, a day 30 days after endDate is accepted and one 31 days after is ignored. If
			// parsing fails, the stack trace is printed and the day is toggled anyway.
			if(activity.dateFormat.parse(vo.getDate()).getTime() < activity.dateFormat.parse(activity.endDate).getTime()
					|| (activity.dateFormat.parse(vo.getDate()).getTime() - activity.dateFormat.parse(activity.endDate).getTime())
							/ activity.oneDayMillis > activity.maxDays){
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(vo.isSelect()){
			vo.setIsSelect(false);
		}else{
			vo.setIsSelect(true);
		}
		// Days are matched by their date string. A match is removed; reaching the last entry
		// without a match appends the day. An empty list simply receives it.
		if(activity.selectedDays == null || activity.selectedDays.size() != 0){
			for(int i = 0; i < activity.selectedDays.size(); i++){
				if(activity.selectedDays.get(i).getDate().equals(vo.getDate())){
					activity.selectedDays.remove(vo);
					break;
				}
				if(i == activity.selectedDays.size() - 1){
					activity.selectedDays.add(vo);
					break;
				}
			}
		}else{
			activity.selectedDays.add(vo);
		}
		// The submit button is re-evaluated after every toggle because it depends on whether any
		// day is selected.
		activity.updateSubmitButton();
	}

	/**
	 * 生成本月和下月的日历并放入ViewPager
	 */
	static void buildCalendars(AddRentalActivity activity){
		// Builds two pages: the current month and the next calendar month. An existing
		// selectedDays is kept, so selections survive a rebuild.
		activity.calendarViews = new ArrayList<View>();
		if(activity.selectedDays == null){
			activity.selectedDays = new ArrayList<CalendarVo>();
		}
		List<String> months = new ArrayList<String>();
		// The first page shows the month containing today. The second shows the month of the 1st
		// of next month, and setting day 1 before adding the month keeps the step from overflowing
		// on long days such as the 31st.
		String today = formatDateOffset(0);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		String nextMonth = activity.dateFormat.format(next.getTime());
		months.add(today);
		months.add(nextMonth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for(int i = 0; i < months.size(); i++){
			if(i == 0){
				activity.startCalendar = new MyCalendar(activity);
				activity.startCalendar.setLayoutParams(params);
				Date date;
				try {
					date = activity.dateFormat.parse(months.get(i));
				} catch (ParseException e) {
					e.printStackTrace();
					date = null;
				}
				// showMonth returns the number of day cells it laid out. weekRows ends up holding
				// the larger of the two months' counts.
				activity.weekRows = activity.startCalendar.showMonth(date, activity.selectedDays, activity.useToday,
						activity.maxDays, activity.endDate, activity.startDate);
				activity.startCalendar.setDaySelectListener(new AddRentalDayClickListener(activity));
				activity.startCalendar.setNavListener(new AddRentalCalendarListener(activity));
				activity.calendarViews.add(activity.startCalendar);
			}else{
				activity.endCalendar = new MyCalendar(activity);
				activity.endCalendar.setLayoutParams(params);
				Date date;
				try {
					date = activity.dateFormat.parse(months.get(i));
				} catch (ParseException e) {
					e.printStackTrace();
					date = null;
				}
				int cells = activity.endCalendar.showMonth(date, activity.selectedDays, activity.useToday,
						activity.maxDays, activity.endDate, activity.startDate);
				if(cells > activity.weekRows){
					activity.weekRows = cells;
				}
				activity.endCalendar.setDaySelectListener(new AddRentalSecondDayClickListener(activity));
				activity.endCalendar.setNavListener(new AddRentalCalendarShowListener(activity));
				activity.calendarViews.add(activity.endCalendar);
			}
		}
		// This is the ceiling of cells divided by 7. For example, 35 cells gives 5 rows and 36
		// gives 6, so both pages fit the taller month.
		int rows = activity.weekRows / 7 + (activity.weekRows % 7 > 0 ? 1 : 0);
		// The pager is sized to the screen width and to a height of rows×50+83 dp, converted to
		// pixels with the display density and rounded by adding 0.5.
		activity.viewPager.setLayoutParams(new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay()
				.getWidth(), (int) ((rows * 50 + 83) * activity.hostActivity.getResources().getDisplayMetrics().density + 0.5F)));
		activity.viewPager.setAdapter(new RentalPagerAdapter(activity));
		activity.updateSubmitButton();
	}
	
	/**
	 * 为true时允许不选任何日期直接提交
	 */
	boolean noSelectionAllowed = false;
	final void updateSubmitButton(){
		// The button is disabled while no day is selected, unless noSelectionAllowed is set.
		if(!noSelectionAllowed && (selectedDays == null || selectedDays.size() <= 0)){
			submitButton.setEnabled(false);//保存按钮不可用
		}else{
			submitButton.setEnabled(true);
		}
	}

	@Override
	public final void onDataRefresh(){
		// Requires rentalInfo to be set, because its rapId identifies the rental. The reply is
		// handled by AddRentalCallback.
		showLoading();

		MessageOptions option = new MessageOptions(130003);
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("terminalType", "ADR");
		content.put("rapId", rentalInfo.get("rapId"));
		option.getData().setContent(content);

		option.setClientListener(new AddRentalCallback(this));

		ClientHelper.getInstance().send(option);
	}


	/**
	 * 点击返回
	 */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		Intent intent = new Intent(hostActivity,
						MyRentalListActivity.class);
		// CLEAR_TOP returns to an existing MyRentalListActivity in the task instead of stacking a
		// new one, and finish() removes this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * 展开/收起选择日历
	 */
	@OnClick(R.id.lay_date)
	public void lay_date(View v) {
		if (contentLayout.getVisibility() == View.VISIBLE) {
			dateShowText.setText("点击展开");
			stateText.setText("展开");
			contentLayout.setVisibility(View.GONE);
		} else {
			dateShowText.setText("点击收起");
			stateText.setText("收起");
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 日间开始、结束时间
	 */
	@OnClick(R.id.lay_time)
	public void lay_time(View v) {
		// These defaults are the values the code below derives from a night period ending at 08:00
		// and starting at 21:00. For example, nightRentEndTime "08:00" gives 8-1=7 and 8+5=13, and
		// nightRentBeginTime "21:00" gives 21-5=16 and 21+1=22.
		int timeStart = 7;// 开始时间可选的最早小时
		int timeEnd = 16;// 开始时间可选的最晚小时
		int timeStart2 = 13;// 结束时间可选的最早小时
		int timeEnd2 = 22;// 结束时间可选的最晚小时
		if (rentalInfo.get("nightRentEndTime") != null
				&& rentalInfo.get("nightRentEndTime").toString().split(":").length > 0) {
			timeStart = Integer.parseInt(rentalInfo.get("nightRentEndTime").toString().split(":")[0]) - 1;
			timeStart2 = Integer.parseInt(rentalInfo.get("nightRentEndTime").toString().split(":")[0]) + 5;
		}
		if (rentalInfo.get("nightRentBeginTime") != null
				&& rentalInfo.get("nightRentBeginTime").toString().split(":").length > 0) {
			timeEnd = Integer.parseInt(rentalInfo.get("nightRentBeginTime").toString().split(":")[0]) - 5;
			timeEnd2 = Integer.parseInt(rentalInfo.get("nightRentBeginTime").toString().split(":")[0]) + 1;
		}
		// The picker takes positions relative to each range start. For example, "09:00" shown as
		// the start with timeStart 7 becomes index 2.
		int time1 = Integer.parseInt(time1Text.getText().toString().split(":")[0]) - timeStart;
		int time2 = Integer.parseInt(time2Text.getText().toString().split(":")[0]) - timeStart2;
		new TimePickerDialog(hostActivity, timeStart, timeEnd, time1, timeStart2,
						timeEnd2, time2, new TimeRangeListener(this)).show();
	}

	/**
	 * 点击下一步
	 */
	@OnClick(R.id.btn_submit)
	public void next(View view) {
		// The checks run in order and stop at the first failure: day price at least 1, night price
		// at least 0.5, and a time-out price no lower than either of them.
		if (priceEveryTimeEdit.getText().toString().equals("")
						|| priceEveryTimeEdit.getText().toString().equals(".")
						|| Double.parseDouble(priceEveryTimeEdit.getText()
										.toString()) < 1) {
			showToast(hostActivity, "请输入大于1元的日间价格！", Toast.LENGTH_SHORT);
		} else if (nightPriceEdit.getText().toString().equals("")
						|| nightPriceEdit.getText().toString().equals(".")
						|| Double.parseDouble(nightPriceEdit.getText()
										.toString()) < 0.5) {
			showToast(hostActivity, "请输入大于0.5元的夜间价格！", Toast.LENGTH_SHORT);
		} else if (priceTimeOutEdit.getText().toString().equals("")
						|| priceTimeOutEdit.getText().toString().equals(".")
						|| Double.parseDouble(priceTimeOutEdit.getText()
										.toString()) < Double.parseDouble(priceEveryTimeEdit
										.getText().toString())
						|| Double.parseDouble(priceTimeOutEdit.getText()
										.toString()) < Double.parseDouble(nightPriceEdit
										.getText().toString())) {
			showToast(hostActivity, "超时价格不能小于日间价格和夜间价格，请重新设置！",
							Toast.LENGTH_SHORT);
		} else {//点击提交

			showLoading();

			MessageOptions option = new MessageOptions(130002);
			HashMap<String, Object> contentMap = new HashMap<String, Object>();
			contentMap.put("terminalType", "ADR");
			contentMap.put("rapId", rentalInfo.get("rapId"));
			// Joins the selected dates with commas and strips the trailing one, so days A and B
			// give "A,B". With no days selected, the list is sent as an empty string.
			StringBuilder sb = new StringBuilder();
			for (CalendarVo day : selectedDays) {
				sb.append(day.getDate());
				sb.append(",");
			}
			if(!"".equals(sb.toString())){
				contentMap.put("dayList", sb.toString().substring(0, sb.toString().length()-1));
				submitData.put("dayList", sb.toString().substring(0, sb.toString().length()-1));
			}else{
				contentMap.put("dayList", "");
				submitData.put("dayList", "");
			}

			// When day rental is off, the request carries empty times, but submitData still
			// records the displayed times, so the change check sees the same fields either way.
			if(dayRadio1.isChecked()){
				contentMap.put("isDay", true);
				contentMap.put("startTime", time1Text.getText().toString());
				contentMap.put("endTime", time2Text.getText().toString());
				submitData.put("rentBeginTime", time1Text.getText().toString());
				submitData.put("rentEndTime", time2Text.getText().toString());
			}else{
				contentMap.put("isDay", false);
				contentMap.put("startTime", "");
				contentMap.put("endTime", "");
				submitData.put("rentBeginTime", time1Text.getText().toString());
				submitData.put("rentEndTime", time2Text.getText().toString());
			}
			// Prices go into both maps through MoneyUtil.yuanStringToFen. submitData exists only
			// for the change check and is never sent itself.
			submitData.put("priceForEveryTime", MoneyUtil.yuanStringToFen(priceEveryTimeEdit.getText().toString()));
			submitData.put("nightPrice", MoneyUtil.yuanStringToFen(nightPriceEdit.getText().toString()));
			submitData.put("priceForTimeOut", MoneyUtil.yuanStringToFen(priceTimeOutEdit.getText().toString()));
			submitData.put("comments", "" + commentsEdit.getText().toString());
			submitData.put("isNightRental", nightRadio1.isChecked());
			submitData.put("isDayRental", dayRadio1.isChecked());

	    	// If the hash matches, no request is sent. hideLoading undoes the showLoading called
	    	// above.
	    	if(originalDataHash.equals(HashUtil.md5(submitData.toString()))){
	    		hideLoading();
	    		showToast(hostActivity, "您未做任何修改！", Toast.LENGTH_SHORT);
	    		return;
	    	}

			// These fields are added only after the change check, since they are needed only when
			// a request is actually sent.
			contentMap.put("isNight", nightRadio1.isChecked());
			contentMap.put("priceForEveryTime", MoneyUtil.yuanStringToFen(priceEveryTimeEdit.getText().toString()));
			contentMap.put("nightPrice", MoneyUtil.yuanStringToFen(nightPriceEdit.getText().toString()));
			contentMap.put("priceForTimeOut", MoneyUtil.yuanStringToFen(priceTimeOutEdit.getText().toString()));
			contentMap.put("comments", "" + commentsEdit.getText().toString());
			option.getData().setContent(contentMap);

			// The reply to request 130002 is handled by AddRentalSubmitCallback.
			option.setClientListener(new AddRentalSubmitCallback(this));
			ClientHelper.getInstance().send(option);
		}
	}

	@Override
	public void onBackPressed() {
		// back() already starts the list screen and finishes this one before the default back
		// handling runs.
		back(null);
		super.onBackPressed();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hostActivity is assigned before super.onCreate so it is already set when the base
		// class's creation code runs.
		this.hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_rental);
		ViewUtils.inject(hostActivity);
		titleText.setText("发布出租");

		// The intent must carry a serializable map under "rental". Its parkingNo, parkingTypeCd,
		// tenancy dates and rapId are all read here or later.
		rentalInfo = (HashMap<String, Object>)this.getIntent().getSerializableExtra("rental");
		parkingNoText.setText("车位编号：" + rentalInfo.get("parkingNo"));
		parkingTypeText.setText(" ["+FormatUtil.parkingTypeName("" + rentalInfo.get("parkingTypeCd"))+"]");

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// startDate and endDate both begin as today. The branches below may move endDate to the
		// tenancy start.
		startDate = dateFormat.format(new Date());
		endDate = startDate;
		yearFormat = new SimpleDateFormat("yyyy");
		dayFormat = new SimpleDateFormat("dd");

		try {
			// The branches are tested in order, so exactly 29 days to the tenancy start is caught
			// before the "> 29" case. That case leaves only the start day selectable (maxDays 0,
			// endDate = start).
			if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString())==maxDaysLimit){
				maxDays = 0;
				endDate = rentalInfo.get("tenantBeginTime").toString();
			}else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) == 0){
				maxDays = 0;
			}else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString()) > maxDaysLimit){
				// A tenancy starting more than 29 days ahead, or one already ended, gives -1,
				// which makes every day unselectable.
				maxDays = -1;
			}
			else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) < 0){
				maxDays = -1;
			}
			else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString()) >= 0
			      && DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) <= maxDaysLimit){
				maxDays = DateUtil.daysBetween(rentalInfo.get("tenantBeginTime").toString(), rentalInfo.get("tenantEndTime").toString());
				endDate = rentalInfo.get("tenantBeginTime").toString();
			}
			else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString()) < 0
			      && DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) > maxDaysLimit){
				maxDays = maxDaysLimit;
				endDate = startDate;
			}
			else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString()) < 0
			      && DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) <=maxDaysLimit){
				maxDays = DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString());
				endDate = startDate;
			}
			else if(DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString())>=0
			      && DateUtil.daysBetween(startDate, rentalInfo.get("tenantEndTime").toString()) > maxDaysLimit){
				// For a tenancy starting 10 days ahead and ending 40 days ahead, this gives
				// maxDays 29-10 = 19 from the start date. The last selectable day is therefore 29
				// days from today.
				maxDays = maxDaysLimit -DateUtil.daysBetween(startDate, rentalInfo.get("tenantBeginTime").toString());
				endDate = rentalInfo.get("tenantBeginTime").toString();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each price field gets its own watcher, which is given this activity.
		priceEveryTimeEdit.addTextChangedListener(new AddRentalAmountWatcher(this));
		priceTimeOutEdit.addTextChangedListener(new AddRentalSecondAmountWatcher(this));
		nightPriceEdit.addTextChangedListener(new AddRentalThirdAmountWatcher(this));

		// Loading starts only after the date window and the views are set up, since the request
		// needs rentalInfo.
		onDataRefresh();
	}

	@Override
	protected void onResume() {
		// Clears any loading indicator left showing when the screen comes back to the foreground.
		hideLoading();
		super.onResume();
	}

}
