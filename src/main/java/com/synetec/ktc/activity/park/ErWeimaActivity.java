/*
 * Renders a QR code for the parking spot passed in by the launching intent. onCreate sizes a
 * square code to two thirds of the screen width. buildQrContent joins the pltid, parkingNo and
 * purchaserPlate extras with commas, and createQrCode encodes that text with ZXing and paints it
 * into the image view. An IdleTimeoutTimer started in onCreate is cancelled in onDestroy. Leaving
 * through the back button, the submit button or the system back key sets result code 102 before
 * the activity closes.
 */
package com.synetec.ktc.activity.park;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.widgets.IdleTimeoutTimer;

import java.util.Hashtable;

/**
 * 二维码
 * 
 */
public class ErWeimaActivity extends BaseActivity {

	@ViewInject(R.id.iv_erweima)
	ImageView qrImageView;
	@ViewInject(R.id.tv_title)
	TextView titleView;

	StringBuffer contentBuffer;
	String content = "";
	/**
	 * 400 is only the starting value; onCreate always replaces both dimensions before any code is
	 * drawn.
	 */
	private int qrWidth = 400;
	private int qrHeight = 400;
	IdleTimeoutTimer refreshTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		ViewUtils.inject(hostActivity);
		// 设置标题
		titleView.setText("二维码");
		Display display = ((WindowManager) hostActivity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Integer arithmetic keeps the side a whole pixel count, for example a 1080 px wide
		// display gives 1080 * 2 / 3 = 720 px, and the height is set equal so the code stays
		// square.
		qrWidth = display.getWidth() * 2 / 3;
		qrHeight = qrWidth;
		// The size must be set before this call, because createQrCode reads qrWidth and qrHeight
		// for both the encoder and the bitmap.
		createQrCode(buildQrContent());
		refreshTask = new IdleTimeoutTimer(
				new ErWeimaRefreshListener(ErWeimaActivity.this));
		refreshTask.start();
	}

	final String buildQrContent() {
		String pltid = getIntent().getStringExtra("pltid");
		String parkingNo = getIntent().getStringExtra("parkingNo");
		String purchaserPlate = getIntent().getStringExtra("purchaserPlate");
		// getStringExtra returns null for a missing extra and StringBuffer appends that as "null",
		// so the result always has two commas, e.g. "12,A05,plate".
		contentBuffer = new StringBuffer();
		contentBuffer.append(pltid).append(",");
		contentBuffer.append(parkingNo).append(",");
		contentBuffer.append(purchaserPlate);

		return contentBuffer.toString();
	}

	@Override
	public final void onDataRefresh() {
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		// The result code is set before finish so the caller receives 102 in onActivityResult.
		setResult(102);
		finish();
	}

	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		back(v);
	}

	/**
	 * 将内容生成二维码并显示
	 */
	public final void createQrCode(String content) {
		try {
			// Null or empty content returns early, leaving the image view as it was.
			if (null == content || "".equals(content) || content.length() <= 0) {
				return;
			}
			// 二维码参数
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// 设置编码方式
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			Writer writer = new QRCodeWriter();
			// 生成二维码
			BitMatrix matrix = writer.encode(content,
					BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

			// One ARGB int per pixel, stored row by row: pixel (x, y) lives at y * qrWidth + x, so
			// with width 720 the point (3, 2) is index 1443.
			int[] pixels = new int[qrWidth * qrHeight];
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black and clear ones opaque white, so the
						// bitmap has no transparent areas.
						pixels[y * qrWidth + x] = 0xff000000;
					} else {
						pixels[y * qrWidth + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片
			Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
			qrImageView.setImageBitmap(bitmap);

		} catch (WriterException e) {
			// On an encoding failure the stack trace is printed and no image is set.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// back ignores its view argument, so null is accepted; it sets result 102 before the
		// default back handling runs.
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (null != refreshTask) {
			// refreshTask is created in onCreate, so the null check only matters if onCreate
			// stopped early.
			refreshTask.cancel();
		}
		super.onDestroy();
	}

	
}
