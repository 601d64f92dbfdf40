/*
 * Gallery subclass that shows adItems through AdImageAdapter and maps gallery positions back to
 * ads with modulo. init must run before use: it sets the adapter and both listeners, jumps to a
 * middle position aligned to a multiple of the item count, and starts the timer if asked. A daemon
 * Timer runs AutoPlayTask; stopPlay(false) only clears autoPlaying, while stopPlay(true) also
 * cancels the timer.
 */
package com.synetec.ktc.widgets.adGallery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.lidroid.xutils.BitmapUtils;

import java.util.Map;
import java.util.Timer;

/**
 * 广告轮播控件：无限循环的Gallery，可自动播放，点击时通知AdClickListener
 */
public class AdGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	/** 自动播放间隔 */
	static final long PLAY_INTERVAL = 4000L;

	boolean autoPlay;
	boolean autoPlaying;
	Map<String, Object>[] adItems;
	Context context;
	BitmapUtils bitmapUtils;
	Handler scrollHandler;
	int imageWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	int imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;

	private PageSelectListener pageSelectListener;
	private AdClickListener adClickListener;
	private Timer timer;

	public AdGallery(Context context) {
		this(context, null);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
		this.scrollHandler = new GalleryScrollHandler(this);
	}

	/**
	 * 设置广告数据；从中间位置开始，使两个方向都能滚动
	 */
	public final void init(Map<String, Object>[] items, PageSelectListener listener, boolean autoPlay) {
		this.adItems = items;
		this.pageSelectListener = listener;
		this.autoPlay = autoPlay;
		setAdapter(new AdImageAdapter(this));
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		// Start example: count 3000 with 4 items gives 3000 / 4 / 2 * 4 = 1500, a multiple of 4,
		// so the first ad shows with room to scroll both ways; items must be non-empty or the
		// division throws ArithmeticException.
		setSelection(getCount() / items.length / 2 * items.length);
		setAutoPlay(autoPlay);
	}

	public final void setOnAdClickListener(AdClickListener listener) {
		this.adClickListener = listener;
	}

	/**
	 * 开始或暂停自动播放
	 */
	public final void setAutoPlay(boolean play) {
		autoPlaying = play;
		// The timer is made only once; a later call while it exists just updates autoPlaying.
		if (play && timer == null) {
			timer = new Timer(true);
			// First tick after PLAY_INTERVAL, then every PLAY_INTERVAL; a daemon Timer does not
			// keep the process alive.
			timer.schedule(new AutoPlayTask(this), PLAY_INTERVAL, PLAY_INTERVAL);
		}
	}

	/**
	 * 停止自动播放；cancel为true时同时结束计时器
	 */
	public final void stopPlay(boolean cancel) {
		autoPlaying = false;
		if (cancel && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The measured size is kept for the images; until the first size change both stay
		// MATCH_PARENT.
		imageWidth = w;
		imageHeight = h;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adClickListener != null) {
			adClickListener.onAdClick();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (pageSelectListener != null) {
			// Modulo turns the gallery position into the ad index, e.g. position 1501 with 4 ads
			// gives 1.
			pageSelectListener.onPageSelected(position % adItems.length);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
