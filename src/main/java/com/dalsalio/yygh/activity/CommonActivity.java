/*
 * Shows the health bulletins of one category as a list topped by a banner gallery. onCreate reads
 * typeId, typeName and index from the intent. For index 0 it first puts the first startup bulletin
 * into the banner items. It then loads bulletins either from the tabObjStr extra or, failing that,
 * from the cached healthList.dat entry whose typeId matches. loadBulletins sorts the items, builds
 * the header and sets the flag that prevents a second load, while onResume and onPause report to
 * the analytics agent and track whether the screen is in front.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.HealthListAdapter;
import com.dalsalio.yygh.adapter.HealthBannerAdapter;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CompressedImageLoaderThread;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.view.GalleryFlow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonActivity extends BaseActivity
{
	private String typeId;
	private String typeName;
	private HealthListAdapter bulletinAdapter;
	private View healthView;
	private ListView listView;
	protected ImageView headImage;
	/**
	 * Bulletins with an image and place "0" go to topBulletins, and those with place "1" go to
	 * listBulletins; only listBulletins is handed to the list adapter here.
	 */
	ArrayList topBulletins = new ArrayList();
	ArrayList listBulletins = new ArrayList();
	protected ImageView[] headImages;
	protected ViewGroup headContainer;
	/**
	 * Set by loadBulletins; onCreate checks it so the cache path never adds a second header after
	 * the intent data has already built one.
	 */
	boolean headerAdded = false;
	HealthBannerAdapter headAdapter;
	GalleryFlow galleryFlow;
	TextView healthTitleView;
	private String tabObjString;
	/**
	 * The listeners and handlers are built in field initializers, so they hold this activity from
	 * construction on, before onCreate has created any views.
	 */
	protected AdapterView.OnItemClickListener bulletinClickListener = new CommonBannerItemClickListener(this);
	AdapterView.OnItemClickListener itemClickListener=new CommonListItemClickListener(this);
	protected AdapterView.OnItemSelectedListener itemSelectedListener = new BannerPageSelectedListener(this);
	/**
	 * These fields are package-visible. resumed starts true, is set true in onResume and false in
	 * onPause, and refreshIntervalMillis is 15000 ms, that is 15 seconds.
	 */
	boolean refreshPending = false;
	long refreshIntervalMillis = 15000L;
	boolean resumed = true;
	Handler uiHandler =  new DpadRightHandler(this);
	Handler loadHandler = new CallbackHandler(this);
	/**
	 * Splits the bulletin array of one category and builds the list header; it runs at most once
	 * per onCreate, either with the parsed tabObjStr or with the matching cache entry.
	 */
	private void loadBulletins( JSONObject jsonObj)
    {
		JSONArray jsonArr = JsonUtils.getJsonArray(jsonObj, "bulletin");
		if (jsonArr != null && jsonArr.length() > 0)
		{
			for (int i = 0 ; i < jsonArr.length() ; ++i)
			{
				JSONObject itemObj = JsonUtils.getObjectAt(jsonArr, i);
				String  bulletinId = JsonUtils.getString(itemObj, "bulletinId");
				String  bulletinTitle = JsonUtils.getString(itemObj, "bulletinTitle");
				String  bulletinContent = JsonUtils.getString(itemObj, "bulletinContent");
				String  bulletinImg = JsonUtils.getString(itemObj, "bulletinImg");
				String  bulletinPlace = JsonUtils.getString(itemObj, "place");
				
				String src=""+"每一类的健康 bulletinPlace="+bulletinPlace+" bulletinId=" + bulletinId + " bulletinTitle=" + bulletinTitle + " bulletinContent=" + bulletinContent + " bulletinImg=" + bulletinImg;
				BulletinItem item = new BulletinItem();
				item.setId(bulletinId);
				item.setTitle(bulletinTitle);
				item.setContent(bulletinContent);
				item.setImage(bulletinImg);
				
				// Items without an image are dropped, as are places other than "0" and "1"; for
				// example, place "0" with an image joins the banner group, while place "1" without
				// an image is skipped.
				if (!TextUtils.isEmpty(bulletinImg)&&"0".equals(bulletinPlace))
					topBulletins.add(item);
				
				if (!TextUtils.isEmpty(bulletinImg)&&"1".equals(bulletinPlace))
					listBulletins.add(item);
				
				
			}
		}
		ListView listView = this.listView;
		// A fresh header is inflated here, and removeAllViews empties the viewGroup container of
		// any children its layout defines.
		View headView = inflater.inflate(com.dalsalio.yygh.R.layout.headview, null);
		headContainer =(ViewGroup)  headView.findViewById(com.dalsalio.yygh.R.id.viewGroup);
		headContainer.removeAllViews();
		headAdapter=new HealthBannerAdapter(this);
		
		
		 galleryFlow=(GalleryFlow)headView.findViewById(R.id.galleryFlow);
		
		healthTitleView=(TextView)headView.findViewById(R.id.health_title);
		headAdapter.setDefaultImage();	
		new BannerRefreshThread(this).start();
		
		galleryFlow.setOnTouchListener(new BannerTouchListener(this));
		// The header is added before setAdapter, the order older ListView versions require.
		listView.addHeaderView(headView);
			
		this.listView.setAdapter(bulletinAdapter);
		bulletinAdapter.setItems(this.listBulletins);
		bulletinAdapter.notifyDataSetChanged();
		this.headerAdded = true;
    }
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		healthView = inflater.inflate(R.layout.common_health, null);
		setContentView(healthView);
		// The loader threads are attached here and detached in onDestroy, so the two pairs of
		// calls must stay matched.
		ImageLoaderThread.attach(this);
		CompressedImageLoaderThread.attach(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(itemClickListener);
		bulletinAdapter = new HealthListAdapter(this);
		bulletinAdapter.useDefaultImage();
		
		this.typeId = getIntent().getStringExtra("typeId");
		bulletinAdapter.setImagePath(typeId);
		this.typeName = getIntent().getStringExtra("typeName");
		int index= getIntent().getIntExtra("index", 0);
		String src=""+"传递过来的typeId="+ typeId+" "+typeName+" "+index;
		// Both lists start empty, so for index 0 the startup bulletin is the first banner item,
		// ahead of any that loadBulletins adds.
		topBulletins.clear();
		listBulletins.clear();
		if(index==0){
			JSONObject jsonObj1 = FileStore.readStartup();
			if(jsonObj1!=null){
			JSONArray jsonArr1 = JsonUtils.getJsonArray(jsonObj1, "bulletinFirst");
			if (jsonArr1 != null && jsonArr1.length() > 0){
				JSONObject itemObj1 = JsonUtils.getObjectAt(jsonArr1, 0);
				String  bulletinId = JsonUtils.getString(itemObj1, "bulletinId");
				String  bulletinTitle = JsonUtils.getString(itemObj1, "bulletinTitle");
				String  bulletinContent = JsonUtils.getString(itemObj1, "bulletinContent");
				String  bulletinImg = JsonUtils.getString(itemObj1, "bulletinImg");
				BulletinItem item1 = new BulletinItem();
				item1.setId(bulletinId);
				item1.setTitle(bulletinTitle);
				item1.setContent(bulletinContent);
				item1.setImage(bulletinImg);
				// Only the first element of bulletinFirst is used, and it is tagged with markFirst
				// before joining the banner group.
				item1.markFirst();
				topBulletins.add(item1);
			}
		}
		}
		this.tabObjString = getIntent().getStringExtra("tabObjStr");
		// A parse failure only prints the stack trace; headerAdded then stays false, so the cached
		// file is tried next.
		if(!TextUtils.isEmpty(tabObjString)){
			JSONObject jsonobj;
			try {
				jsonobj = new JSONObject(tabObjString);
				loadBulletins(jsonobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns when the tab data already built the header, or when no typeId was passed, since
		// the cache could not be matched without one.
		if (headerAdded || TextUtils.isEmpty(typeId))
		{
			return;
		}
		else
		{
			JSONObject jsonObj = FileStore.readTmpJson("healthList.dat");
			if (jsonObj != null)
			{
				JSONArray jsonArr = JsonUtils.getJsonArray(jsonObj, "bulletinList");
				if (jsonArr != null && jsonArr.length() > 0)
				{
					// 取缓存中与typeId对应的列表
					for (int i = 0 ; i < jsonArr.length() ; ++i)
					{
						JSONObject itemObj = JsonUtils.getObjectAt(jsonArr, i);
						String itemTypeId = JsonUtils.getString(itemObj, "typeId");
						// Only the first entry with an equal typeId is loaded. typeId is non-empty
						// here, so equals is never called on null.
						if (typeId.equals(itemTypeId)) 
						{
							loadBulletins(itemObj);
							break;
						}
					}
				}
			}
		}

	}
	
	protected void onDestroy()
	{
		// The loaders are detached before super.onDestroy, matching the attach calls in onCreate.
		ImageLoaderThread.detach();
		CompressedImageLoaderThread.detach();
		super.onDestroy();
	}
	
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "commonActivityEvent", typeName) ;	
		resumed = true;
	}
	
	protected void onPause()
	{
			super.onPause();
			MobclickAgent.onPause(this);
			resumed = false;
		
	}
	
	
}
