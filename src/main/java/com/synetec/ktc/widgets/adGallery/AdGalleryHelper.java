/*
 * Builds an ad carousel: it inflates a layout, adds one radio-button dot per map, and gives the
 * maps to the AdGallery together with an IndicatorUpdater that keeps dots and caption in step.
 * Callers add getRootView() to their hierarchy and may call stopAutoPlay() to halt playback.
 */
package com.synetec.ktc.widgets.adGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.ktc.R;

import java.util.Map;

public final class AdGalleryHelper {
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout rootView;
	private AdGallery gallery;
	/**
	 * Package-private so IndicatorUpdater can check dots and set the caption directly.
	 */
	RadioGroup indicatorGroup;
	TextView titleView;

	public AdGalleryHelper(Context context, Map<String, Object>[] maps) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rootView = (RelativeLayout) this.inflater.inflate(R.layout.public_adgallery_hellper, null);
		this.indicatorGroup = (RadioGroup) this.rootView.findViewById(R.id.home_pop_gallery_mark);
		Bitmap image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.page_indicator);
		// The bitmap's pixel size is treated as dp and converted, and this one params object
		// serves every dot.
		RelativeLayout.LayoutParams paramMarks = new RelativeLayout.LayoutParams(dpToPx(this.context, image.getWidth()), dpToPx(this.context, image.getHeight()));
		for (int i = 0; i < maps.length; i++) {
			RadioButton button = new RadioButton(this.context);
			// Adding the index gives each dot a distinct id; IndicatorUpdater finds dots by child
			// position instead.
			button.setId(i + 0x1234);
			button.setButtonDrawable(this.context.getResources().getDrawable(R.drawable.gallery_selector));
			this.indicatorGroup.addView(button, paramMarks);
		}
		this.titleView = (TextView) this.rootView.findViewById(R.id.news_gallery_text);
		this.gallery = (AdGallery) this.rootView.findViewById(R.id.gallerypop);
		this.gallery.autoPlay = true;
		PageSelectListener listener = new IndicatorUpdater(this, maps);
		this.gallery.init(maps, listener, this.gallery.autoPlay);
	}

	private static int dpToPx(Context context, int dp) {
		float densityPixel = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round: at density 1.5, 7 dp gives 10.5 + 0.5 = 11 px.
		return (int) (dp * densityPixel + 0.5f);
	}

	public final RelativeLayout getRootView() {
		return this.rootView;
	}
	
	public final AdGallery getGallery() {
		return this.gallery;
	}

	public final void stopAutoPlay() {
		this.gallery.stopPlay(true);
	}
}
