/*
 * Fragment that shows a grid of bulletin categories above an auto-scrolling banner of bulletins.
 * On resume it uses the reply cached by FileStore, or else downloads one while a loading dialog is
 * shown. Both routes end in showMessages, which refills the two lists and then schedules banner
 * setup through InformPostThread and callbackHandler. onPause clears autoScrolling, which stops
 * the running scroll thread; the next setup starts a new one.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.HealthAdBannerAdapter;
import com.dalsalio.yygh.adapter.InformTypeAdapter;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.GalleryFlow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InformFragment extends Fragment {
	private View rootView;
	GalleryFlow gallery;
	private InformTypeAdapter infoTypeAdapter;
	HealthAdBannerAdapter healthAdGalleryAdapter;
	/**
	 * The grid adapter holds this list, so it is cleared and refilled in place and never replaced.
	 */
	ArrayList infoTypeList = new ArrayList();
	/**
	 * Holds the entries from index 2 onward; the adapter and the gallery listeners reach it by
	 * position modulo its size.
	 */
	ArrayList bannerList = new ArrayList();
	/**
	 * Seven icon resources handed to the grid adapter for the category cells.
	 */
	private final int[] infoTypeIcons = {R.drawable.inform_1, R.drawable.inform_2, R.drawable.inform_3, R.drawable.inform_4, 
			R.drawable.inform_5, R.drawable.inform_6, R.drawable.inform_7};
	protected DownloadManager requestService = new DownloadManager();
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	private CancelCallback requestCallback = new InformStopCallback(this);
	/**
	 * Shared with the grid listener, which drops any click the guard rejects.
	 */
	DebounceGuard clickGuard = new DebounceGuard();
	private AdapterView.OnItemClickListener gridClickListener = new InformGridItemClickListener(this);

	private DownloadCallback responseListener = new InformMessageResponseHandler(this);
	protected ViewGroup viewGroup;
	protected ImageView imageView;
	protected ImageView[] imageViews;
	protected TextView title;
	/**
	 * Rebuilds both lists from the list array of a cached or downloaded reply, then rebuilds the
	 * banner. If the array is missing or empty, the old lists are kept, but the banner views are
	 * still reset and setup is still scheduled.
	 */
	void showMessages(JSONObject response) {
		JSONArray valueArray = JsonUtils.getJsonArray(response, "list");
		if ((valueArray != null) && (valueArray.length() > 0)) {
			this.infoTypeList.clear();
			this.bannerList.clear();
			for (int i = 0; i < valueArray.length(); i++) {
				JSONObject valueObj = JsonUtils.getObjectAt(valueArray, i);
				String typeName = JsonUtils.getString(valueObj, "typeName");
				String bulletinDate = JsonUtils.getString(valueObj, "bulletinDate");
				String typeId = JsonUtils.getString(valueObj, "typeId");
				String showNo = JsonUtils.getString(valueObj, "showNo");
				String bulletinImg = JsonUtils.getString(valueObj, "bulletinImg");
				String bulletinId = JsonUtils.getString(valueObj, "bulletinId");
				String bulletinTitle = JsonUtils.getString(valueObj, "bulletinTitle");
				BulletinItem info = new BulletinItem();
				info.setTypeName(typeName);
				info.setBulletinDate(bulletinDate);
				info.setTypeId(typeId);
				info.setShowNo(showNo);
				info.setBulletinImg(bulletinImg);
				info.setBulletinId(bulletinId);
				info.setBulletinTitle(bulletinTitle);
				this.infoTypeList.add(info);
				// the first two entries are fixed grid items, the rest also feed the banner
				if (i > 1) {
					this.bannerList.add(info);
				}
			}
		}
		
		  // This runs on every data arrival, so the dot container is emptied and a fresh adapter
		  // is built; repeated calls replace the dots instead of adding to them.
		  viewGroup = (ViewGroup)this.rootView.findViewById(R.id.viewGroup);
		  viewGroup.removeAllViews();
		  healthAdGalleryAdapter = new HealthAdBannerAdapter(getActivity());
		  gallery = (GalleryFlow)this.rootView.findViewById(R.id.galleryFlow);
		  title = (TextView)this.rootView.findViewById(R.id.health_title);
		  healthAdGalleryAdapter.useDefaultImage();
		  // Setup does not run inline: the thread posts it to callbackHandler, so it runs later on
		  // that handler's thread, after this method has returned.
		  new InformPostThread(this).start();
		  
		  gallery.setOnTouchListener(new InformGalleryTouchListener(this));
		  
		// Notifies the grid only after both lists are filled.
		this.infoTypeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * These four fields are read by the auto-scroll thread. touching pauses advances, and
	 * autoScrolling or a newer autoScrollThread ends the loop.
	 */
	boolean touching = false;
	/**
	 * With 15000 ms the banner advances once every 15 seconds while untouched.
	 */
	long autoScrollDelayMs = 15000L;
	boolean autoScrolling = true;
	Thread autoScrollThread;
	/**
	 * Both handlers are created with the fragment, so they bind to the looper of the thread that
	 * constructs it.
	 */
	Handler autoScrollHandler = new InformAutoScrollHandler(this);
	Handler callbackHandler = new InformCallbackHandler(this);
	protected AdapterView.OnItemClickListener bannerItemClickListener = new InformBulletinClickListener(this);
	protected AdapterView.OnItemSelectedListener bannerSelectedListener = new InformGallerySelectedListener(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_inform, container, false);
		
		// Attached here and detached in onDestroy().
		ImageLoaderThread.attach(getActivity());
		GridView gv = ((GridView) this.rootView.findViewById(R.id.gv));
		this.infoTypeAdapter = new InformTypeAdapter(getActivity());
		
		this.infoTypeAdapter.setIconResIds(this.infoTypeIcons);
		
		this.infoTypeAdapter.setItems(this.infoTypeList);
		gv.setAdapter(this.infoTypeAdapter);
		
		gv.setOnItemClickListener(this.gridClickListener);
		
		return this.rootView;
	}
	
	/**
	 * autoScrolling is set back to true before any data is shown, so the thread started by the
	 * coming setup keeps looping. A cache hit makes no request and shows no dialog.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		this.autoScrolling = true;
		JSONObject resultObj = FileStore.readInformType();
		if (resultObj != null) {
			showMessages(resultObj);
		} else {
			this.loadingDialog.show(getActivity(), "正在查询中...", this.requestCallback);
			// The final 1 is the request code that InformMessageResponseHandler checks before it
			// uses the reply.
			this.requestService.startDownload("bulletinService", "MessageType", "{}", "MT2",  this.responseListener, 1);
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// The scroll thread checks this flag only after its current sleep, so it leaves its loop
		// at that wake-up.
		this.autoScrolling = false;
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		ImageLoaderThread.detach();
	}
}
