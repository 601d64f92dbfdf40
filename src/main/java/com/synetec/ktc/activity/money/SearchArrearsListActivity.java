/*
 * Searches a plate number's unpaid roadside parking arrears page by page and pays a chosen subset.
 * onDataRefresh builds the plate from the province prefix in cardIdText plus the typed remainder,
 * clears the list and sends page 1. loadNextPage reuses the same carNo with the next pageNum, and
 * the callbacks feed the shared adapter. Paying runs in order: btn_submit (totals and ids from the
 * adapter's check states), then ok (skip or show the password dialog), then btn_ok_pwd (send).
 * Each step relies on selectedItems, selectedIds and payAmount set by the earlier one. The bottom
 * bar's measured height is cached so the list can be padded above it.
 */
package com.synetec.ktc.activity.money;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.SearchArrearsAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

public class SearchArrearsListActivity extends BaseActivity {
  @ViewInject(R.id.lay_top)
  LinearLayout topLayout;
  @ViewInject(R.id.tv_card_id)
  TextView cardIdText;
  @ViewInject(R.id.et_key)
  AutoCompleteTextView keyEdit;
  @ViewInject(R.id.gv)
  GridView cardGrid;
  @ViewInject(R.id.ray_date)
  RelativeLayout dateLayout;
  @ViewInject(R.id.iv_clean)
  ImageView cleanIcon;
  @ViewInject(R.id.tv_card_id2)
  TextView carNoText;
  @ViewInject(R.id.tv_arrearTotalCount)
  TextView arrearTotalCountText;
  @ViewInject(R.id.tv_totalMoney)
  TextView totalMoneyText;
  @ViewInject(R.id.cb_all)
  CheckBox selectAllBox;
  @ViewInject(R.id.iv_no_net)
  ImageView noNetIcon;
  @ViewInject(R.id.list_view)
  XListView listView;
  // 底部按钮区域
  @ViewInject(R.id.lay_btn)
  public LinearLayout buttonLayout;
  SearchArrearsAdapter adapter;
  // 确认订单弹出框
  AlertDialog confirmDialog2;
  @ViewInject(R.id.tv_amount)
  TextView amountText;
  @ViewInject(R.id.lay_cbPayArrearDiscountRate)
  LinearLayout discountLayout;
  @ViewInject(R.id.tv_cbPayArrearDiscountRate)
  TextView discountRateText;
  @ViewInject(R.id.tv_cbPayArrearDiscountRate2)
  TextView discountAmountText;
  @ViewInject(R.id.tv_title)
  TextView titleText;
  HashMap<String, Object> infoMap;

  /**
   * Plate used by the last accepted search; loadNextPage reuses it, so it stays empty until a
   * search passes the length check.
   */
  String carNo = "";
  /**
   * Rebuilt by btn_submit; ok reads its size and btn_ok_pwd serialises it, so neither gives a
   * meaningful result before a submit tap.
   */
  public List<Map<String, Object>> selectedItems;
  /**
   * Sum in fen of the checked arrears, undiscounted; it is compared with the profile's password
   * threshold and sent as the amount.
   */
  public long payAmount = 0;
  String[] cardIds;

  /**
   * 0 means not yet measured, which makes setBottomBarVisible fall back to a fixed padding.
   */
  int buttonLayoutHeight = 0;
  // 被选中的记录ids
  String selectedIds = "";

  List<Map<String, Object>> arrearList;

  @Override
  public final void onDataRefresh() {
    // Captures the bar's height before it is hidden; setBottomBarVisible uses it as the list's
    // bottom padding.
    buttonLayoutHeight = buttonLayout.getHeight();

    buttonLayout.setVisibility(View.GONE);
    dateLayout.setVisibility(View.GONE);

    // The untrimmed remainder, without the province prefix, must have at least 6 characters;
    // shorter input only shows a toast and sends nothing, though both bars are already hidden by
    // then.
    if (keyEdit.getText() == null || keyEdit.getText().toString().equals("")
        || keyEdit.getText().toString().length() < 6) {
      showToast(hostActivity, "请输入正确车牌号！", Toast.LENGTH_SHORT);
      return;
    }
    // The prefix and trimmed input are joined directly, e.g. "A" and "B12345" give "AB12345".
    carNo = (cardIdText.getText().toString() + keyEdit.getText().toString().trim());
    carNoText.setText("车牌号　" + carNo);

    // 清除旧车牌号信息
    arrearList = new ArrayList<Map<String, Object>>();
    adapter.setItems(arrearList);
    adapter.notifyDataSetChanged();

    // A new search always starts again at page 1, whatever page the previous plate reached.
    pageNum = 1;
    noNetIcon.setVisibility(View.GONE);
    showLoading();
    // The request carries terminalType, carNo and pageNum, and SearchArrearsListCallback handles
    // the reply for this activity.
    MessageOptions msg = new MessageOptions(180002);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("terminalType", "ADR");
    map.put("carNo", carNo);
    map.put("pageNum", pageNum);
    msg.getData().setContent(map);
    msg.setClientListener(new SearchArrearsListCallback(this));
    ClientHelper.getInstance().send(msg);
  }

  /**
   * Shows or hides the pay bar and pads the list so its last rows are not covered. A cached height
   * wins; otherwise a nonzero current height is only cached for the next call, leaving the padding
   * unchanged this time; with neither, 170 px is used. Hiding also unchecks select-all and removes
   * the padding.
   */
  @SuppressLint("NewApi")
  public final void setBottomBarVisible(boolean show) {
    if (show) {
      buttonLayout.setVisibility(View.VISIBLE);
      if (buttonLayoutHeight > 0) {
        listView.setPadding(10, 0, 10, buttonLayoutHeight);
      } else {
        if (buttonLayout.getHeight() > 0) {
          buttonLayoutHeight = buttonLayout.getHeight();
        } else {
          listView.setPadding(10, 0, 10, 170);
        }
      }
    } else {
      selectAllBox.setChecked(false);
      buttonLayout.setVisibility(View.GONE);
      listView.setPadding(10, 0, 10, 0);
    }
  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    startActivity(
        new Intent(this, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    finish();
  }

  // 切换车牌省份选择网格
  @OnClick(2131099943)
  public void card_select1(View view) {
    // The soft keyboard is hidden before the grid is shown so it does not cover the grid.
    if (cardGrid.getVisibility() == View.GONE) {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      cardGrid.setVisibility(View.VISIBLE);
    } else {
      cardGrid.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.iv_clean)
  public void clean(View v) {
    keyEdit.setText("");
  }

  @OnClick(R.id.btn_right)
  public void refresh(View v) {
    // Refreshing reruns the full search from page 1 with the current input.
    search(null);
  }

  @OnClick(2131100003)
  public void search(View view) {
    onDataRefresh();
  }

  @OnClick(R.id.btn_submit)
  public void btn_submit(View view) {
    // Totals are rebuilt from scratch on every tap. checkStates and items are read index for
    // index, amounts are in fen, and each "arrear" value must be a Long or the cast fails.
    payAmount = 0;
    selectedItems = new ArrayList<Map<String, Object>>();
    // 被选中的记录ids
    selectedIds = "";
    new HashMap<String, Object>();
    for (int i = 0; i < adapter.checkStates.size(); i++) {
      if (adapter.checkStates.get(i)) {
        payAmount += (Long) adapter.items.get(i).get("arrear");
        selectedItems.add(adapter.items.get(i));

        // Builds the id list as ",id1,id2"; the leading comma is dropped before sending.
        selectedIds += ("," + adapter.items.get(i).get("arrearId"));
      }
    }
    // The summary uses the fresh totals, e.g. 3 checked rows of 1000, 500 and 1000 fen report 3
    // records and 2500 fen converted by MoneyUtil.fenToYuanLong.
    amountText.setText("选择了" + selectedItems.size() + "笔欠费记录，" + "共"
        + MoneyUtil.fenToYuanLong(payAmount) + "元，确认支付");
    // The discount row is filled only when a rate other than 100 is set. The rate shows in tenths,
    // e.g. 85 becomes "8.5" and 80 becomes "8" once ".0" is stripped. The amount uses integer
    // division, e.g. 1999 fen × 85 / 100 = 1699 fen.
    if (discountRate != 100) {
      discountRateText
          .setText(("" + (double) discountRate / 10).replace(".0", ""));
      discountAmountText
          .setText("" + MoneyUtil.fenToYuanLong(payAmount * discountRate / 100));
      discountLayout.setVisibility(View.VISIBLE);
    }

    confirmDialog2.show();
  }

  @OnClick(R.id.ok)
  public void ok(View v) {
    confirmDialog2.dismiss();

    // With no row checked nothing is sent; the confirmation dialog just closes.
    if (selectedItems.size() > 0) {
      // 判断是否需要密码
      if (MainApplication.getInstance().getProfile() != null
          && MainApplication.getInstance().getProfile()
          .getPwdRequiredAmount() >= payAmount) {
        btn_ok_pwd(null);
      } else {
        pwdInput.requestFocus();
        pwdDialog.show();
      }
    }
  }

  @OnClick(R.id.btn_ok_pwd)
  public void btn_ok_pwd(View v) {
    showLoading();

    MessageOptions msg = new MessageOptions(180003);
    HashMap<String, Object> map = new HashMap<String, Object>();
    // Drops the leading comma left by btn_submit, e.g. ",3,7" becomes "3,7"; the check keeps a
    // repeated call from cutting into a real id.
    if (selectedIds.startsWith(",")) {
      selectedIds = selectedIds.substring(1);
    }
    map.put("ids", selectedIds);

    // Nulls are written as empty strings or zero instead of being omitted, and dates as formatted
    // text, so each selected record keeps all its keys in the info JSON.
    SerializerFeature[] features = new SerializerFeature[] {
        SerializerFeature.WriteDateUseDateFormat,
        SerializerFeature.WriteMapNullValue,
        SerializerFeature.WriteNullStringAsEmpty,
        SerializerFeature.WriteNullNumberAsZero };
    map.put("info", JSON.toJSONString(selectedItems, features));
    map.put("amount", payAmount);
    map.put("terminalType", "ADR");
    map.put("payPwd", pwdInput.getText().toString());

    msg.getData().setContent(map);
    msg.setClientListener(new SearchArrearsPayCallback(this));
    ClientHelper.getInstance().send(msg);

    // The password inputs are cleared after sending so the next payment starts with empty fields.
    pwdDialog.dismiss();
    pwdInput.setText("");

    pwdInput1.setText("");
    pwdInput2.setText("");
    pwdInput3.setText("");
    pwdInput4.setText("");
    pwdInput5.setText("");
    pwdInput6.setText("");
  }

  // iv_back弹出框中的返回键
  @OnClick(R.id.iv_back_confirmation)
  public void iv_back_confirmation(View view) {
    confirmDialog2.dismiss();
  }

  @Override
  public void onBackPressed() {
    // System back leaves through back, returning to AccountActivity like the back button.
    back(null);
    super.onBackPressed();
  }

  /** 加载下一页 */
  protected final void loadNextPage() {
    pageNum++; // 当前页码往后移动一页

    showLoading();

    // Same request as onDataRefresh with the advanced page and without clearing the list;
    // SearchArrearsMoreCallback handles this reply instead.
    MessageOptions msg = new MessageOptions(180002);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("terminalType", "ADR");
    map.put("carNo", carNo);
    map.put("pageNum", pageNum);
    msg.getData().setContent(map);

    msg.setClientListener(new SearchArrearsMoreCallback(this));
    ClientHelper.getInstance().send(msg);
  }

  /**
   * 1-based page number, reset by onDataRefresh and incremented before each loadNextPage request.
   */
  int pageNum = 1;
  /**
   * Percentage from the intent, 100 when absent; 100 means no discount row, e.g. 85 shows the
   * total scaled by 85/100.
   */
  int discountRate = 100;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search_arrears_list);
    ViewUtils.inject(hostActivity);

    titleText.setText("路边停车欠费查询");
    discountRate = getIntent().getIntExtra("cbPayArrearDiscountRate", 100);

    keyEdit.addTextChangedListener(new SearchArrearsTextWatcher(this));

    keyEdit.setOnTouchListener(new SearchArrearsTouchListener(this));

    // The profile's saved plate pre-fills the form: its first character becomes the province
    // prefix and the rest goes into keyEdit with the cursor at the end. For example, a 7-character
    // plate leaves 6 characters, enough to pass the search check.
    String no = MainApplication.getInstance().getProfile().getPlateno();
    if (no != null && !no.equals("")) {
      cardIdText.setText(no.substring(0, 1) + "");

      if (no.toString().length() > 1) {
        keyEdit.setText(no.substring(1, no.length()) + "");
        keyEdit.setSelection(keyEdit.getText().toString().length());
      }
    }
    selectAllBox.setOnCheckedChangeListener(new SearchArrearsCheckListener(this));

    adapter = new SearchArrearsAdapter(this);

    // Pull-to-refresh is off, so searches come only from the buttons; the list drives loading
    // further pages.
    listView.setPullRefreshEnable(false);
    listView.setAdapter(adapter);
    listView.setXListViewListener(new SearchArrearsRefreshListener(this));

    // SearchArrearsKeyboardTask runs once, 500 ms later, on a Timer thread.
    new Timer().schedule(new SearchArrearsKeyboardTask(this), 500);

    // 弹出框初始化
    View pView = getLayoutInflater().inflate(R.layout.public_dialog2, null);
    // Injecting against the dialog view binds the fields and click handlers whose views live in
    // that layout rather than in the activity's own.
    ViewUtils.inject(hostActivity, pView);
    confirmDialog2 = new android.app.AlertDialog.Builder(hostActivity).setView(pView)
        .create();

    // 初始化数据到grid
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    // Each grid entry keeps the prefix string under "name" and its index as text under "id"; only
    // "name" is displayed.
    cardIds = getResources().getStringArray(R.array.card_id);

    for (int i = 0; i < cardIds.length; i++) {
      Map<String, Object> m = new HashMap<String, Object>();
      m.put("name", cardIds[i]);
      m.put("id", i + "");
      data.add(m);
    }
    cardGrid.setAdapter(new SimpleAdapter(hostActivity, data,
        R.layout.activity_personal_gridview_item, new String[] { "name" },
        new int[] { R.id.tv_item }));
    // 添加Item点击监听
    cardGrid.setOnItemClickListener(new SearchArrearsItemClickListener(this));

    showPwdDialog();
    // INVISIBLE rather than GONE keeps the bar in the layout, so onDataRefresh can read a real
    // height.
    buttonLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onStop() {
    // Any running list animation is stopped and load-more is disabled while the screen is not
    // visible.
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.setPullLoadEnable(false);

    super.onStop();
  }

}
