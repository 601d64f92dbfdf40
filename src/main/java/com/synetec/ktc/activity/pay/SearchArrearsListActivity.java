/*
 * Arrears lookup and payment screen for a licence plate. The plate is built from a province prefix
 * picked in a grid plus a typed number. loadData then requests page 1 of arrears and loadNextPage
 * fetches later pages for the same carNo. btn_submit totals the checked rows of ArrearsAdapter
 * into selectedList and totalAmount, and shows a confirmation dialog. ok() then either pays
 * directly or opens the password dialog, and btn_ok_pwd sends the payment. The calls must run in
 * the order btn_submit, ok, btn_ok_pwd, because the later steps read the list and total the
 * earlier one built.
 */
package com.synetec.ktc.activity.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.ArrearsAdapter;
import com.synetec.ktc.client.MessageClient;
import com.synetec.ktc.util.AmountFormatter;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

public class SearchArrearsListActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.gridView_geridcar_proceinput)
	GridView provinceGrid;
	// 车牌省市
	@ViewInject(R.id.province)
	TextView plateProvince;
	// 车牌
	@ViewInject(R.id.card_text_carnum_input)
	AutoCompleteTextView plateNumberInput;
	// 车牌清除按钮
	@ViewInject(R.id.clean)
	ImageView clearButton;
	// 输入车牌布局
	@ViewInject(R.id.linear_card_input_layout)
	LinearLayout confirmLayout;
	// 欠费列表上面的车牌符标题
	@ViewInject(R.id.tv_arrear_card_num)
	TextView carNoTitle;
	// 欠费列表上面的金额标题
	@ViewInject(R.id.tv_arrear_card_money)
	TextView amountTitle;
	// 欠费列表上面的缴费记录条数标题
	@ViewInject(R.id.tv_arrear_pay_stroke)
	TextView countTitle;
	// 全选按钮
	@ViewInject(R.id.iv_select_all)
	CheckBox selectAllCheck;
	// 刷新按钮
	@ViewInject(R.id.iv_refresh_listview)
	ImageView refreshButton;
	/**
	 * Holds the rows and their checkbox states; btn_submit reads its data and checkedStates lists
	 * index by index.
	 */
	ArrearsAdapter arrearsAdapter;
	List<Map<String, Object>> arrearsList;
	@ViewInject(R.id.xlv_searchlist_list)
	XListView listView;
	// 出现搜索结果后，除底部状态显示布局以外的界面布局
	@ViewInject(R.id.rel_result_layout1)
	RelativeLayout resultPanel;
	// 底部状态显示界面布局
	@ViewInject(R.id.linear_show_amount_layout)
	public LinearLayout bottomPanel;
	// 已经选择的缴费记录列表
	public List<Map<String, Object>> selectedList;
	// 支付信息确认界面
	AlertDialog confirmDialog;
	@ViewInject(R.id.tv_pic_content)
	TextView confirmMessage;
	// 缴费信息列表
	HashMap<String, Object> orderInfo;
	// 搜索的车牌号
	String carNo = "";
	// 选择总金额
	public long totalAmount = 0L;
	// 状态显示的面板高度
	int panelHeight = 0;
	// 被选中的缴费项ID列表
	String arrearIds = "";
	// 当前页
	int pageNum = 1;

	/**
	 * Bottom padding keeps the last list rows from being hidden under the bottom panel. When no
	 * height is cached and the panel measures 0 because it has not been laid out, a fixed 170 is
	 * used. When a non-zero height is first measured it is only cached, and the padding applies
	 * from the next call. Hiding the panel also unchecks select-all and removes the padding.
	 */
	@SuppressLint("NewApi")
	public final void setPanelVisible(boolean show) {
		if (show) {
			this.bottomPanel.setVisibility(View.VISIBLE);
			if (panelHeight > 0) {
				listView.setPadding(10, 0, 10, panelHeight);
			} else {
				int i = this.bottomPanel.getHeight();
				if (i > 0) {
					panelHeight = i;
				} else {
					listView.setPadding(10, 0, 10, 170);
				}
			}
		} else {
			selectAllCheck.setChecked(false);
			this.bottomPanel.setVisibility(View.GONE);
			listView.setPadding(10, 0, 10, 0);
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to the PayActivity already in the task and clears the
	 * screens above it, instead of stacking a new copy.
	 */
	@OnClick(R.id.buttonLeft)
	public void back(View v) {
		startActivity(new Intent(this, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}

	@OnClick(R.id.btn_ok_names)
	public void btn_ok_pwd(View v) {
		showLoading();
		MessageOptions msg = new MessageOptions(185003);
		HashMap parameters = new HashMap();

		if (arrearIds.startsWith(",")) {
			arrearIds.replace(",", "");
		}
		// The payload is an array of HashMap. The cast holds because btn_submit builds every
		// selectedList entry as a HashMap.
		HashMap[] hms = new HashMap[selectedList.size()];
		for (int i = 0; i < selectedList.size(); i++) {
			hms[i] = (HashMap) selectedList.get(i);
		}
		parameters.put("payList", hms);
		parameters.put("terminalType", "ADR");
		// When ok() calls this without showing the password dialog, this sends whatever is in the
		// input, which is empty after the last clear.
		parameters.put("payPwd", this.passwordInput.getText().toString());
		parameters.put("serverTime", orderInfo.get("serverTime"));
		parameters.put("carNo", carNo);
		parameters.put("carNoType", "B");
		msg.getBody().setParams(parameters);
		msg.setCallback(new ArrearsPayCallback(this));
		MessageClient.getInstance().send(msg);
		// The dialog and all six digit views are cleared after sending, so the next payment starts
		// with a blank password.
		passwordDialog.dismiss();
		this.passwordInput.setText("");
		passwordDigit1.setText("");
		passwordDigit2.setText("");
		passwordDigit3.setText("");
		passwordDigit4.setText("");
		passwordDigit5.setText("");
		passwordDigit6.setText("");
	}

	@OnClick(R.id.btn_submit)
	public void btn_submit(View v) {
		// All selection state is rebuilt from scratch, so repeated submits never accumulate old
		// choices.
		totalAmount = 0L;
		selectedList = new ArrayList<Map<String, Object>>();
		arrearIds = "";
		// Walks checkedStates and reads data at the same index, so both lists must stay parallel.
		// Every checked row's "arrear" must be a Long or the cast fails. Example: rows 0 and 2
		// checked with arrears 500 and 1200 give totalAmount 1700, two entries in selectedList,
		// and arrearIds ",<id0>,<id2>".
		for (int i = 0; i < arrearsAdapter.checkedStates.size(); i++) {
			new HashMap();
			Map order = new HashMap();
			Map originalData = (Map) arrearsAdapter.data.get(i);
			// 是否选中
			boolean isChecked = ((Boolean) arrearsAdapter.checkedStates.get(i))
					.booleanValue();
			if (isChecked) {
				totalAmount += ((Long) originalData.get("arrear")).longValue();
				order.put("companyType", originalData.get("companyType"));
				order.put("profileId", originalData.get("profileId"));
				order.put("arrearId", originalData.get("arrearId"));
				order.put("arrear", originalData.get("arrear"));
				selectedList.add(order);
				arrearIds = (new StringBuilder(String.valueOf(arrearIds)))
						.append(",").append(originalData.get("arrearId"))
						.toString();
			}
		}
		// The message reads "selected N arrears records, total X yuan!", with the amount formatted
		// by AmountFormatter.
		confirmMessage.setText((new StringBuilder("选择了"))
				.append(selectedList.size()).append("笔欠费记录，共")
				.append(AmountFormatter.format(Long.valueOf(totalAmount)))
				.append("元！").toString());
		confirmDialog.show();
	}

	@OnClick(R.id.province)
	public void card_select1(View v) {
		// The soft keyboard is hidden before the province grid is shown so the grid is not covered
		// by it.
		if (provinceGrid.getVisibility() == View.GONE) {
			((InputMethodManager) getSystemService("input_method"))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
			provinceGrid.setVisibility(View.VISIBLE);
		} else {
			provinceGrid.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.clean)
	public void clean(View v) {
		plateNumberInput.setText("");
	}

	@OnClick(R.id.iv_back_confirmation)
	public void iv_back_confirmation(View v) {
		confirmDialog.dismiss();
	}

	@OnClick(R.id.search)
	public void search(View v) {
		loadData();
	}

	@OnClick(R.id.iv_refresh_listview)
	public void refresh(View v) {
		search(null);
	}

	@OnClick(R.id.tv_pic_ok)
	public void ok(View v) {
		confirmDialog.dismiss();
		// With nothing selected the confirmation only closes. Otherwise, a total at or below the
		// user's pwdRequiredAmount pays without a password. Example: with a threshold of 1000, a
		// total of 800 pays at once, while 1500 opens the password dialog.
		if (selectedList.size() > 0) {
			if (MainApplication.getInstance().getUserInfo().getPwdRequiredAmount() >= totalAmount) {
				btn_ok_pwd(null);
			} else {
				passwordInput.requestFocus();
				passwordDialog.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrears_list_layout);
		ViewUtils.inject(context);
		this.titleView.setText("欠费查询");
		plateNumberInput.addTextChangedListener(new PlateTextWatcher(this));
		plateNumberInput.setOnTouchListener(new PlateTouchListener(this));

		// 如果车辆信息存在，就取出
		String firstPlatePrefix = MainApplication.getInstance()
				.getUserInfo().getPlateno();
		// A stored plate is split into its first character, the province, and the rest, which goes
		// into the input with the cursor placed at the end.
		if (firstPlatePrefix != null && !firstPlatePrefix.equals("")) {
			plateProvince.setText(new StringBuilder(String.valueOf(firstPlatePrefix.substring(0, 1))).toString());
			if (firstPlatePrefix.toString().length() > 1) {
				plateNumberInput.setText(new StringBuilder(String.valueOf(firstPlatePrefix.substring(1, firstPlatePrefix.length()))).toString());
				plateNumberInput.setSelection(plateNumberInput.getText().toString().length());
			}
		}
		this.selectAllCheck.setOnCheckedChangeListener(new SelectAllChangeListener(this));
		this.arrearsAdapter = (new ArrearsAdapter(this));
		this.listView.setPullLoadEnable(false);
		this.listView.setAdapter(this.arrearsAdapter);
		this.listView.setListViewListener(new ArrearsListViewListener(this));
		// The StartupTimerTask runs once, 500 ms later, on a Timer thread rather than the UI
		// thread.
		new Timer().schedule(new StartupTimerTask(this),500L);

		View payConfirmLayout = getLayoutInflater().inflate(R.layout.dialog_input_psw, null);
		// The second inject binds the fields found in the dialog layout, such as confirmMessage,
		// which is why that field has no view in the activity layout.
		ViewUtils.inject(context,payConfirmLayout);
		confirmDialog = new android.app.AlertDialog.Builder(context).setView(payConfirmLayout).create();
		
		List options1Items = new ArrayList();
		plateTypes = getResources().getStringArray(R.array.plate_types);
		// Each grid item stores the plate prefix under "name" and its array index as a string
		// under "id"; only "name" is shown.
		for (int i = 0; i < plateTypes.length; i++) {
			HashMap item = new HashMap();
			item.put("name", plateTypes[i]);
			item.put("id", (new StringBuilder()).append(i).toString());
			options1Items.add(item);
		}
		provinceGrid.setAdapter(new SimpleAdapter(context, options1Items,
				R.layout.activity_search_arrears_list_grid_item,
				new String[] { "name" }, new int[] { R.id.tv_content }));
		provinceGrid.setOnItemClickListener(new ProvinceItemClickListener(this));
		initPasswordDialog();
		// INVISIBLE, unlike GONE, keeps the panel in layout so it gets a real height for loadData
		// to measure.
		bottomPanel.setVisibility(View.INVISIBLE);
	}

	String[] plateTypes;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public final void loadData() {
		// The height is read while the panel is still laid out, before it is set to GONE, which
		// would leave it with no size.
		this.panelHeight = this.bottomPanel.getHeight();
		this.bottomPanel.setVisibility(View.GONE);
		this.resultPanel.setVisibility(View.GONE);
		// Only the typed part is checked for length (at least 6 characters, untrimmed), not
		// counting the province prefix.
		if (this.plateNumberInput.getText() == null
				|| this.plateNumberInput.getText().toString().equals("")
				|| this.plateNumberInput.getText().toString().length() < 6) {
			showToast(context, "请输入正确车牌号！", 0);
			return;
		}
		// carNo is the province prefix plus the trimmed number, and later pages and payments reuse
		// it.
		this.carNo = new StringBuilder(String.valueOf(plateProvince.getText()
				.toString())).append(
				plateNumberInput.getText().toString().trim()).toString();
		this.carNoTitle.setText("车牌号　" + carNo);
		// The list is cleared and pageNum reset before the request, so a new search never mixes
		// rows from the previous plate.
		this.arrearsList = new ArrayList<Map<String, Object>>();
		this.arrearsAdapter.setData(arrearsList);
		this.arrearsAdapter.notifyDataSetChanged();
		this.pageNum = 1;
		refreshButton.setVisibility(View.GONE);
		showLoading();

		MessageOptions op = new MessageOptions(185002);
		HashMap parameters = new HashMap();
		parameters.put("terminalType", "ADR");
		parameters.put("carNo", carNo);
		parameters.put("carNoType", "B");
		parameters.put("pageNum", pageNum);
		op.getBody().setParams(parameters);
		op.setCallback(new ArrearsListCallback(this));
		MessageClient.getInstance().send(op);
	}
	
	/**
	 * Method description: 加载下一页数据
	 * 
	 */
	protected final void loadNextPage() {
		// pageNum is advanced before the request and reuses the carNo of the last search, so this
		// must follow a successful loadData; its reply goes to a separate next-page callback.
		this.pageNum += 1;
		showLoading();
		MessageOptions op = new MessageOptions(185002);
		HashMap parameters = new HashMap();
		parameters.put("terminalType", "ADR");
		parameters.put("carNo", carNo);
		parameters.put("carNoType", "B");
		parameters.put("pageNum", Integer.valueOf(pageNum));
		op.getBody().setParams(parameters);
		op.setCallback(new ArrearsNextPageCallback(this));
		MessageClient.getInstance().send(op);
	}

	@Override
	protected void onStop() {
		// The pull-to-refresh and load-more indicators are stopped and pull-to-refresh is disabled
		// while the screen is not visible.
		listView.stopRefresh(); 	// 停止刷新
		listView.stopLoadMore(); 	// 停止加载更多
		listView.setPullRefreshEnable(false);
		super.onStop();
	}
}
