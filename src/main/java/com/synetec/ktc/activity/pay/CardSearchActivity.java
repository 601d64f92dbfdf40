/*
 * Collects a plate number as a province prefix plus the remaining characters and sends it as a
 * search request. The prefix comes from a grid of provinces and the rest from a text field.
 * onCreate fills both parts from the saved profile plate, builds the province grid and attaches
 * text, touch and item-click listeners. It also schedules a one-shot task on a Timer 500 ms later.
 * search runs onDataRefresh, which checks the input and then sends message 600001 through
 * ClientHelper with the combined plate.
 */
package com.synetec.ktc.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

public class CardSearchActivity extends BaseActivity {
    @ViewInject(R.id.title_text)
    TextView titleText;

    // 车牌号码输入框
    @ViewInject(R.id.plate_number_input)
    AutoCompleteTextView plateNumberInput;

    // 车牌号省
    @ViewInject(R.id.province_text)
    TextView provinceText;

    @ViewInject(R.id.clear_button)
    ImageView clearButton;

    @ViewInject(R.id.plate_province_grid)
    GridView plateProvinceGrid;

    // 车牌省份资源
    String[] plateTypes;

    @OnClick(R.id.back)
    public void back(View view) {
        finish();

    }

    /**
     * Combined plate from the last search that passed validation. It stays "" until then.
     */
    String plateNo = "";

    HashMap<String, Object> plateParams;

    @Override
    public void onBackPressed() {
        back(null);
        super.onBackPressed();
    }

    @OnClick(R.id.province_text)
    public void card_select1(View view) {
        // The province label toggles the grid. The soft keyboard is hidden before the grid opens,
        // so the two do not overlap.
        if (plateProvinceGrid.getVisibility() == View.GONE) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

            plateProvinceGrid.setVisibility(View.VISIBLE);
        } else {
            plateProvinceGrid.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search)
    public void search(View view) {
        onDataRefresh();
    }

    @OnClick(R.id.clear_button)
    public void clean(View view) {
        plateNumberInput.setText("");
    }

    @Override
    public final void onDataRefresh() {
        // An input that is null, empty or shorter than 6 characters, such as "B1234", only shows a
        // toast and sends no request.
        if (plateNumberInput.getText() == null || plateNumberInput.getText().toString().equals("") || plateNumberInput.getText().toString().length() < 6) {
            showToast(hostActivity, "请输入正确车牌号！", Toast.LENGTH_SHORT);
        } else {
            // The province prefix and the trimmed input are joined. For example, "粤" + "B12345"
            // gives "粤B12345".
            plateNo = provinceText.getText().toString() + plateNumberInput.getText().toString().trim();
            showLoading();
            MessageOptions options = new MessageOptions(600001);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("terminalType", "ADR");
            params.put("carNo", plateNo);
            params.put("carNoType", "B");
            options.getData().setContent(params);
            options.setClientListener(new CarSearchListener(this));
            ClientHelper.getInstance().send(options);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_card_search_activity);
        ViewUtils.inject(hostActivity);
        titleText.setText("车牌号缴费");
        plateNumberInput.addTextChangedListener(new PlateTextWatcher(this));
        plateNumberInput.setOnTouchListener(new PlateTouchListener(this));

        // 获取车牌号
        String plateno = MainApplication.getInstance().getProfile().getPlateno();
        // A saved plate is split after its first character. For example, "粤B12345" puts "粤" in the
        // province label and "B12345" in the input, with the cursor at the end. A one-character
        // plate only sets the province.
        if (plateno != null && !plateno.equals("")) {
            provinceText.setText(plateno.substring(0, 1) + "");
            if (plateno.toString().length() > 1) {
                plateNumberInput.setText(plateno.substring(1, plateno.length()) + "");
                plateNumberInput.setSelection(plateNumberInput.getText().toString().length());
            }
        }
        // The task runs once, 500 ms after creation, on the Timer's own background thread rather
        // than the UI thread.
        new Timer().schedule(new PlateInputTimerTask(this), 500);

        List<HashMap<String, String>> plateTypeList = new ArrayList<HashMap<String, String>>();
        plateTypes = getResources().getStringArray(R.array.license_plate_provinces);
        for (int i = 0; i < plateTypes.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", plateTypes[i]);
            map.put("id", "" + i);
            plateTypeList.add(map);
        }

        // Only the "name" key is mapped to a view, so each grid cell shows the province text. The
        // "id" entry is carried along but not displayed.
        SimpleAdapter adapter = new SimpleAdapter(hostActivity, plateTypeList, R.layout.parking_plate_type_item, new String[]
                {"name"}, new int[]{R.id.plate_type_text});
        plateProvinceGrid.setAdapter(adapter);

        plateProvinceGrid.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
