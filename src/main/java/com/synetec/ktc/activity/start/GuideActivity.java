/*
 * Builds a four-page full-screen introduction that runs before the main map screen. onCreate
 * inflates every page from one shared layout, giving each a different image. It also makes the
 * last page's go button visible and wires it to GuideFinishClickListener, and it creates one dot
 * indicator per page. GuidePagerAdapter reads pageViews and GuidePageChangeListener reads
 * indicators straight from this activity, so both must be filled before the adapter and listener
 * are attached at the end of onCreate.
 */
package com.synetec.ktc.activity.start;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 引导界面
 * 
 */
public class GuideActivity extends BaseActivity {

    @ViewInject(R.id.guidePages)
    ViewPager viewPager;	
    /**
     * Pages in display order. The adapter serves them by index, so its page count always equals
     * this list's size.
     */
    ArrayList<View> pageViews;
    /**
     * One dot per page, index-aligned with pageViews, so selecting page n highlights dot n.
     */
    ImageView indicators[];
    ViewGroup rootView;
    @ViewInject(R.id.viewGroup)
    ViewGroup indicatorContainer;
    private ImageView indicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hostActivity = this;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.inject(hostActivity);
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();

        View view = inflater.inflate(R.layout.activity_guide_lay1, null);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_1);
        pageViews.add(view);
        
        view = inflater.inflate(R.layout.activity_guide_lay1, null);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_2);
        pageViews.add(view);

        view = inflater.inflate(R.layout.activity_guide_lay1, null);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_3);
        pageViews.add(view);

        view = inflater.inflate(R.layout.activity_guide_lay1, null);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_4);
        TextView tv = (TextView) view.findViewById(R.id.tv_go);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new GuideFinishClickListener(this));
        pageViews.add(view);
        
        ViewUtils.inject(hostActivity, pageViews.get(2));

        indicators = new ImageView[pageViews.size()];
        // The root layout is inflated by hand instead of through setContentView so that it can be
        // injected first. Injecting it fills viewPager and indicatorContainer, which the loop
        // below needs before the screen is shown.
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        ViewUtils.inject(hostActivity, rootView);
        for(int i = 0; i<pageViews.size(); i++){
        	indicatorView = new ImageView(this);
        	// Each dot has a fixed 30 by 20 pixel size with 20 pixels of padding on each side. Dot
        	// 0 starts focused because the pager opens on page 0.
        	indicatorView.setLayoutParams(new ViewGroup.LayoutParams(30, 20));
        	indicatorView.setPadding(20, 0, 20, 0);
        	indicators[i] = indicatorView;
        	if(i==0){
        		indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
        	}else{
        		indicators[i].setBackgroundResource(R.drawable.page_indicator);
        	}
        	indicatorContainer.addView(indicators[i]);
        }
        // rootView becomes the content only after the indicator row has been filled.
        setContentView(rootView);
        
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

	@Override
	public final void onDataRefresh() {
		
	}
}
