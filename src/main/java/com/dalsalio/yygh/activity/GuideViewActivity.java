/*
 * Builds a three-page introduction in a ViewPager. The first two pages are image views inflated
 * from guideview_layout and showing iv_guide1 and iv_guide2. The third page comes from
 * guideview_layout3 and carries a close button. A separate skip image in the root layout also gets
 * a listener. The indicator array is sized to the number of pages.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsalio.yygh.R;

import java.util.ArrayList;

public class GuideViewActivity extends Activity {

	private ViewPager pager;
	private ImageView[] indicators;
	ArrayList pageViews;
	private ViewGroup rootView;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉 title bar
		LayoutInflater mInflater = getLayoutInflater();
		
		pageViews = new ArrayList();
		
		View view1;
		view1 =  (View) mInflater
				.inflate(R.layout.guideview_layout, null);
		// Assumes the root of guideview_layout is an ImageView. Any other root type throws
		// ClassCastException here.
		ImageView img1 = (ImageView) view1;
		img1.setImageResource(R.drawable.iv_guide1);
		pageViews.add(view1);
		
		view1 =  (View) mInflater
				.inflate(R.layout.guideview_layout, null);
		ImageView img2 = (ImageView) view1;
		img2.setImageResource(R.drawable.iv_guide2);
		pageViews.add(view1);

		// The third page uses a different layout whose root is cast to RelativeLayout.
		view1 =  (RelativeLayout) mInflater
				.inflate(R.layout.guideview_layout3, null);
		Button closeBtn = (Button) view1.findViewById(R.id.btn_close);
		closeBtn.setOnClickListener(new GuideViewFinishListener(this));
		pageViews.add(view1);
		
		// The array has three slots, one per page, and they are still null at this point.
		indicators = new ImageView[pageViews.size()];

		// 获得根视图, 即布局文件中最底层的布局
		rootView = (ViewGroup) mInflater.inflate(R.layout.guideview_activity,
				null);
		pager = (ViewPager) rootView.findViewById(R.id.guidePages);
		setContentView(rootView);

		GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuideViewPageChangeListener(this));
		
		
		ImageView skipImg  = (ImageView) rootView.findViewById(R.id.btn_exit);
		skipImg.setOnClickListener(new GuideViewSkipListener(this));
		
		
	}

	

	
}
