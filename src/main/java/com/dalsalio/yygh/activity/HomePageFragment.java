/*
 * Runs the app's home screen as a support Fragment: onCreateView inflates the layout and attaches
 * a click listener to each entry view, and onResume then locates the user's city through the Baidu
 * location client, updates the area label and fills the page. The page is filled by applyHomeData,
 * from the cached startup JSON or, when none is cached, after checkUpdate asks the server. Every
 * server call goes through serviceClient.startDownload with serviceCallback and a request number,
 * while loadingDialog shows progress with responseCallback. Login replies pass through
 * handleLoginResult to handleLoginData, which stores the session and reloads the page.
 * onCreateView must run before onResume, because onResume writes to areaTextView.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.AdBannerAdapter;
import com.dalsalio.yygh.data.BannerItem;
import com.dalsalio.yygh.data.AccountRecord;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.view.GalleryFlow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomePageFragment extends Fragment
{
  protected ImageView[] dotImages;
  protected ImageView logoImage;
  protected ViewGroup viewGroup;
  protected Toast toast;
  
  /**
   * Placeholder image, shown only when applyHomeData finds no usable banner.
   */
  private ImageView gridImage;
  
  private View searchInputView;
  private View zndzView;
  private View zlysView;
  private View registView;
  private View doctorView;
  private View reigstView;
  private TextView hosDocCountView;
  
  com.dalsalio.yygh.adapter.AdBannerAdapter galleryAdapter;
  GalleryFlow galleryFlow;  
  
  /**
   * Carries every server request made here (start-up data, auto login, area list); cancelled in
   * onDestroy.
   */
  protected com.dalsalio.yygh.util.DownloadManager serviceClient;
  private Activity activity;

  /*
   * 定位相关
   */
  private View rootView = null;
  private String defaultCity = "杭州";
  private String defaultCityName = "杭州";
  /**
   * Stays empty until the location listener finds a city, and onResume starts locating only while
   * it is empty, so a successful fix stops later resumes from locating again.
   */
  String currentCity = "";
  /**
   * Text shown in areaTextView; when it is empty the default_areaname string is shown instead.
   */
  String cityName = "";
  // 定位相关
  LocationClient locationClient = null;
  MyLocationListenner locationListener;

  private String weatherUrlTemplate = "http://www.weather.com.cn/data/cityinfo/%s.html";

  /*
   * 选择地区功能按钮
   */
  private LinearLayout selectLayout = null;
  /*
   * 绑定控件，显示地区
   */
  TextView areaTextView = null;
  /*
   * 请求的操作
   */
  com.dalsalio.yygh.util.ProgressDialogHelper loadingDialog;
  com.dalsalio.yygh.util.DebounceGuard clickGuard;
  /**
   * Passed to loadingDialog.show together with every request, so the dialog can report back to
   * this fragment.
   */
  com.dalsalio.yygh.util.CancelCallback responseCallback;
  /**
   * Passed to every startDownload call; the request number given alongside it tells the replies
   * apart.
   */
  com.dalsalio.yygh.util.DownloadCallback serviceCallback;
  Handler handler;

  /*
   * 广告图的操作
   */
  ArrayList bannerList;

  /*
   * 特殊专科
   */
  private ArrayList specialColumnList = new ArrayList();
  
  /*
   * 广告条轮播
   */
  boolean requestPending;
  long delayMillis;
  /**
   * True from onResume until onPause; the constructor also sets it to true.
   */
  boolean resumed;
  Thread scrollThread;
  Handler refreshHandler;
  public AdapterView.OnItemClickListener itemClickListener;
  protected AdapterView.OnItemSelectedListener itemSelectedListener;

  /**
   * Builds all helpers and callbacks before any view exists; each callback and handler receives
   * this fragment so it can call back into it.
   */
  public HomePageFragment()
  {
    this.serviceClient = new com.dalsalio.yygh.util.DownloadManager();
    this.loadingDialog = new com.dalsalio.yygh.util.ProgressDialogHelper();
    this.activity = null;
    this.handler = new HomePageHandler(this);
    this.responseCallback = new HomePageFinishListener(this);
    this.serviceCallback = new HomePageResponseHandler(this);
    this.bannerList = new ArrayList();
    this.requestPending = false;
    this.delayMillis = 15000L;
    this.resumed = true;
    this.refreshHandler = new HomeBannerHandler(this);
    this.itemClickListener = new HomeAdvClickListener(this);
    this.itemSelectedListener = new HomeBannerSelectedListener(this);
    this.clickGuard = new com.dalsalio.yygh.util.DebounceGuard();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
	  //定位相关
	  if(TextUtils.isEmpty(this.currentCity)){
		  // A fresh client is created on each resume that still lacks a city, since stopLocating
		  // releases the previous one and sets it to null.
		  locationClient = new LocationClient(getActivity());
		  locationListener = new MyLocationListenner();
		  locationClient.registerLocationListener(locationListener);
		  locationClient.start();
		  LocationClientOption option = new LocationClientOption();
		  // Address type "all" asks Baidu to include address details, so the BDLocation can carry
		  // the city name the listener needs.
		  option.setAddrType("all");
		  this.locationClient.setLocOption(option);
	  }

      //选择地区

	  if(!TextUtils.isEmpty(this.cityName)){
	      // Safe only because onCreateView has already assigned areaTextView by the time onResume
	      // runs.
	      this.areaTextView.setText(this.cityName);
	  }else{
		  this.areaTextView.setText(getString(R.string.default_areaname));
	  }

      MobclickAgent.onResume(getActivity());
      MobclickAgent.onEvent(getActivity(), "homepageClickEvent");

      this.resumed = true;
     
      // Null means no start-up data is cached, so checkUpdate fetches it as request 1; otherwise
      // the page is built from the cache straight away.
      JSONObject startupData = com.dalsalio.yygh.data.FileStore.readStartup();
      if (startupData == null)
        checkUpdate();
      else
        applyHomeData(startupData);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    this.resumed = false;
    // Locating stops whenever the page leaves the screen; onResume restarts it if no city was
    // found.
    stopLocating();
    MobclickAgent.onPause(getActivity());
  }

  @Override
  public final void onDestroy()
  {
    // Dismisses the dialog and cancels pending requests before the fragment goes away, so no reply
    // arrives for a destroyed view.
    this.loadingDialog.dismiss();
    this.serviceClient.cancel();
    com.dalsalio.yygh.util.ImageLoaderThread.detach();
    stopLocating();
    super.onDestroy();
  }

  /** Stops the location client, if one runs, and lets it go. */
  private void stopLocating()
  {
    // Every step checks for null, so calling this repeatedly is harmless; it is called from
    // onPause, onDestroy and the location listener.
    if(locationClient != null){
    	if(locationListener != null){
    		locationClient.unRegisterLocationListener(locationListener);
      	  	locationListener = null;
    	}
    	
    	if(locationClient.isStarted()){
    		locationClient.stop();
    	}
    	
    	locationClient = null;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = getActivity();
    this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
    com.dalsalio.yygh.util.ImageLoaderThread.attach(getActivity());

    View view = this.rootView;

    this.gridImage = ((ImageView)view.findViewById(R.id.grid_image));
    this.searchInputView = view.findViewById(R.id.search_input);
    // Alpha 102 out of 255 leaves the search box background at about 40 percent opacity.
    this.searchInputView.getBackground().setAlpha(102);
    this.reigstView = view.findViewById(R.id.ll_to_reigst);
    this.doctorView = view.findViewById(R.id.ll_my_doctor);
    this.registView = view.findViewById(R.id.ll_my_regist);
    this.zlysView = view.findViewById(R.id.ll_zlys_new);
    this.zndzView = view.findViewById(R.id.ll_zndz_new);
    hosDocCountView = (TextView)view.findViewById(R.id.hos_doc_count);
    
    this.searchInputView.setOnClickListener(new HomeSyssClickListener(this));
    
    this.doctorView.setOnClickListener(new HomeMyDoctorClickListener(this));
    
    this.registView.setOnClickListener(new HomeOrderRecordClickListener(this));
    
    this.reigstView.setOnClickListener(new HomeSelectHospitalClickListener(this));
    
    this.zlysView.setOnClickListener(new HomeSpecialColumnClickListener(this));
    
    this.zndzView.setOnClickListener(new HomeSmartDiagnosisClickListener(this));
    
    
    
    
    //选择地区

    this.selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
    this.areaTextView = (TextView) view.findViewById(R.id.tv_select);

    // The area picker is opened through this listener; HomeAreaSelectListener later handles the
    // chosen grid item.
    this.selectLayout.setOnClickListener(new HomeAreaClickListener(this));
    
    return this.rootView;
  }

  // 未登录且开启自动登录时，用保存的卡号和密码登录
  void autoLogin()
  {
    // Runs only when no token is stored and the autologin flag is true, and it also needs both a
    // saved card number and a saved password.
    if (TextUtils.isEmpty(com.dalsalio.yygh.data.AppPrefs.getString("token", null))
        && com.dalsalio.yygh.data.AppPrefs.getBoolean("autologin", false))
    {
      String idCard = com.dalsalio.yygh.data.AppPrefs.getString("idcard", null);
      String password = com.dalsalio.yygh.data.AppPrefs.getString("password", null);
      if (idCard != null && password != null)
      {
        if (!com.dalsalio.yygh.util.NetworkUtils.isNetworkAvailable(getActivity()))
        {
          showToast(getString(R.string.no_network));
        }
        else
        {
          JSONObject reqData = new JSONObject();
          try
          {
            // If a put fails, the loading dialog is never shown and no request is sent, because
            // both calls come after the puts inside the try block.
            reqData.put("patientCard", idCard.trim());
            reqData.put("password", password.trim());
            this.loadingDialog.show(getActivity(), "正在自动登录中...", this.responseCallback);
            // Request number 3 marks this reply as a login result.
            this.serviceClient.startDownload("patientService", "Login", reqData.toString(), "MT2", this.serviceCallback, 3);
          }
          catch (JSONException e)
          {
            String errorText = "LoginActivity登录出错" + e.getMessage();
          }
        }
      }
    }
  }

  // 按菜单编码打开对应功能
  void handleMenuClick(String code)
  {
    // A code that matches no branch does nothing.
    if ("0001".equals(code))
    {
      startActivity(new Intent(getActivity(), JzhdActivity.class));
    }
    else if ("0002".equals(code))
    {
      startActivity(new Intent(getActivity(), NoticeActivity.class));
    }
    else if ("0003".equals(code))
    {
      // Instead of opening an activity, this checks the radio button at index 1 of the host
      // activity's menu1_rg1 group; if no button is found, nothing happens.
      RadioButton button = com.dalsalio.yygh.view.RadioGroupUtils.getRadioButtonAt((RadioGroup) getActivity()
          .findViewById(R.id.menu1_rg1), 1);
      if (button != null)
      {
        button.setChecked(true);
      }
    }
    else if ("0004".equals(code))
    {
      startActivity(new Intent(getActivity(), NumberSelectHospitalActivity.class));
    }
    else if ("0005".equals(code))
    {
      MobclickAgent.onEvent(getActivity(), "checkClickEvent");
      // Without a token the user goes to ReportSelectHospitalActivity; with the
      // currentHandPassword flag set, CheckActivity opens directly.
      if (TextUtils.isEmpty(com.dalsalio.yygh.data.AppPrefs.getString("token", null)))
      {
        startActivity(new Intent(getActivity(), ReportSelectHospitalActivity.class));
      }
      else if (com.dalsalio.yygh.data.AppPrefs.getBoolean("currentHandPassword", false))
      {
        startActivity(new Intent(getActivity(), CheckActivity.class));
      }
      else
      {
        if (!TextUtils.isEmpty(com.dalsalio.yygh.data.AppPrefs.getString("token", null)))
        {
          String idCard = com.dalsalio.yygh.data.AppPrefs.getString("idcard", null);
          // When the per-card "flag" preference is true, the value "0007" is stored under "0000"
          // and CheckImageLockActivity opens for result 18; in every other case CheckActivity
          // opens.
          if (idCard != null && com.dalsalio.yygh.data.AppPrefs.getBoolean(idCard + "flag", false))
          {
            com.dalsalio.yygh.data.AppPrefs.putString("0000", "0007");
            startActivityForResult(new Intent(getActivity(), CheckImageLockActivity.class), 18);
            return;
          }
        }
        startActivity(new Intent(getActivity(), CheckActivity.class));
      }
    }
    else if ("0006".equals(code))
    {
      startActivity(new Intent(getActivity(), SmartDiagnosisActivity.class));
    }
    else if ("0007".equals(code))
    {
      startActivity(new Intent(getActivity(), org.zirco.ui.activities.MainActivity.class));
    }
    else if ("0008".equals(code))
    {
      String url = "";
      try
      {
        // Missing preferences default to an empty string, so the URL is still built with empty
        // parameters.
        url = "https://wap.partner.example/wap2/hw/hzguahao?mobile="
            + com.dalsalio.yygh.util.UrlParamEncoder.encode(com.dalsalio.yygh.data.AppPrefs.getString("phoneNumber", "")) + "&cardid="
            + com.dalsalio.yygh.util.UrlParamEncoder.encode(com.dalsalio.yygh.data.AppPrefs.getString("idcard", "")) + "&name="
            + com.dalsalio.yygh.util.UrlParamEncoder.encode(com.dalsalio.yygh.data.AppPrefs.getString("username", ""));
        // Any plus sign left after encoding becomes %2B, so the receiving page does not read it as
        // a space.
        url = url.replace("+", "%2B");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Runs even if building the URL threw, in which case PayWebActivity receives an empty
      // contents string.
      Intent intent = new Intent();
      intent.putExtra("title", "杭州星级用户挂号");
      intent.putExtra("contents", url);
      intent.setClass(getActivity(), PayWebActivity.class);
      startActivity(intent);
    }
  }

  // 登录返回后，需要校验时跳转校验页面，否则保存登录信息
  void handleLoginResult(JSONObject responseData)
  {
    JSONObject patientObject = JsonUtils.getJsonObject(responseData, "patient");
    String patientCheck = JsonUtils.getString(responseData, "patientCheck");
    String patientId = JsonUtils.getString(patientObject, "patientId");
    String patientMobile = JsonUtils.getString(patientObject, "patientMobile");
    // When patientCheck is "1", CheckLoginActivity opens for result 17 with the patient id and
    // mobile number; otherwise the reply is stored at once.
    if ("1".equals(patientCheck))
    {
      Intent intent = new Intent();
      intent.putExtra("patientId", patientId);
      intent.putExtra("patientMobile", patientMobile);
      intent.setClass(getActivity(), CheckLoginActivity.class);
      startActivityForResult(intent, 17);
    }
    else
    {
      handleLoginData(responseData);
    }
  }

  // 优先读取本地地区缓存，没有则向服务器查询
  void queryAreas()
  {
    // The list is cleared first so a repeated query does not duplicate areas, because loadAreas
    // appends to it.
    this.areaList.clear();
    // A cached areas.dat skips the network; without a cache and without a network only a toast is
    // shown, otherwise request 4 asks the server.
    JSONObject areasData = com.dalsalio.yygh.data.FileStore.readTmpJson(this.areasFile);
    if (areasData != null)
    {
      loadAreas(areasData);
    }
    else if (!com.dalsalio.yygh.util.NetworkUtils.isNetworkAvailable(getActivity()))
    {
      showToast(getString(R.string.no_network));
    }
    else
    {
      JSONObject reqData = new JSONObject();
      this.loadingDialog.show(getActivity(), "正在查询地区...", this.responseCallback);
      this.serviceClient.startDownload("areaService", "QueryAreaList", reqData.toString(), "MT2", this.serviceCallback, 4);
    }
  }

  //选择地区
  
  int indexOfArea(String ws){
      // Returns the index of the last item whose name equals ws, or 0 when none matches or the
      // list is empty. For example, [A, B, A] with "A" gives 2.
      int index  = 0;
      for(int i=0;i<areaList.size();i++){
          com.dalsalio.yygh.data.AreaItem areaItem = (com.dalsalio.yygh.data.AreaItem)areaList.get(i);

          if(areaItem.getName().equals(ws)){
              index = i;
          }
      }
      return index;
  }

  /**
   * ctx is used only for the adapter; the dialog itself and its inflater use getActivity().
   */
  void showAreaDialog(Context ctx){
      final Dialog dialog = new Dialog(getActivity(), R.style.my_dialog);
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
      dialog.setContentView(view);
	
	  GridView gridView = (GridView)view.findViewById(R.id.gridview);
      final com.dalsalio.yygh.adapter.SelectableDialogAdapter adapter = new com.dalsalio.yygh.adapter.SelectableDialogAdapter(ctx);
      adapter.setItems(areaList);
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(new HomeAreaSelectListener(this, adapter, dialog));

      // Preselects the area currently shown in the label, or the first item if that label matches
      // no area.
      adapter.setSelectedPosition(indexOfArea(areaTextView.getText().toString()));

      Window dialogWin = dialog.getWindow();
      dialogWin.setGravity(Gravity.LEFT | Gravity.TOP);

      WindowManager.LayoutParams winParams = dialogWin.getAttributes();
      // Pushes the dialog down by the title bar height, so it opens just under the title.
      winParams.y = (int)getResources().getDimension(R.dimen.title_height);

      int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
      // The dialog takes 60 percent of the screen width, e.g. a 1080 px screen gives 648 px.
      winParams.width = (int)(width * 0.6D);
      dialogWin.setAttributes(winParams);

      dialog.setCanceledOnTouchOutside(true);
      dialog.show();

  }
  
  /**
   * Fills the hospital and doctor counts, the banner list and the special-column list from one
   * start-up or login JSON object. It may be called many times, so views and lists are cleared
   * before they are refilled.
   */
  void applyHomeData(JSONObject homeData)
  {
	//医院和专家数量
  	String s="得到什么配置数据2="+homeData;
  	String hosCount=JsonUtils.getString(homeData,"hosCount");
  	String docCount=JsonUtils.getString(homeData,"docCount");
  	hosDocCountView.setText(hosCount+"家医院,"+docCount+"名医生");
  	//广告图片
    JSONArray sysCfgList = com.dalsalio.yygh.util.JsonUtils.getJsonArray(homeData, "sysCfgList");
    // When VIP data is cached, its sysCfgList is merged with the start-up list; the VIP list is
    // passed first.
    JSONObject vipData = com.dalsalio.yygh.data.FileStore.readVip();

    if (vipData != null)
      sysCfgList = com.dalsalio.yygh.util.JsonUtils.mergeArrays(com.dalsalio.yygh.util.JsonUtils.getJsonArray(vipData, "sysCfgList"), sysCfgList);

    this.bannerList.clear();
    if ((sysCfgList != null) && (sysCfgList.length() > 0))
    {
      for (int i = 0; i < sysCfgList.length(); i++)
      {
    	  
        JSONObject item = com.dalsalio.yygh.util.JsonUtils.getObjectAt(sysCfgList, i);

        // Keeps only items whose source is this app's apkName string or "vip" and whose page is
        // "1".
        if (((getString(R.string.apkName).equals(com.dalsalio.yygh.util.JsonUtils.getString(item, "source"))) || ("vip".equals(com.dalsalio.yygh.util.JsonUtils.getString(item, "source")))) && ("1".equals(com.dalsalio.yygh.util.JsonUtils.getString(item, "page"))))
        {
          String key = com.dalsalio.yygh.util.JsonUtils.getString(item, "configKey");
          String val = com.dalsalio.yygh.util.JsonUtils.getString(item, "configVal");
          String link = com.dalsalio.yygh.util.JsonUtils.getString(item, "href");
          com.dalsalio.yygh.util.JsonUtils.getString(item, "remark");
          String nav = com.dalsalio.yygh.util.JsonUtils.getString(item, "nav");

          String linkText="链接地址="+link;
          // Also requires a non-empty configVal that contains both "http:" and ".png", plus nav
          // "1". For example, a value starting with "https:" fails the "http:" test and is
          // skipped.
          if ((TextUtils.isEmpty(val)) || (!val.contains("http:")) || (!val.contains(".png")) || (!"1".equals(nav)))
            continue;

          BannerItem tmp = new BannerItem();
          tmp.setKey(key);
          tmp.setValue(val);
          tmp.setLink(link);
          this.bannerList.add(tmp);
        }
      }
    }

    View view = this.rootView;
    this.viewGroup = ((ViewGroup)view.findViewById(R.id.viewGroup));
    // Clears the old dot indicators so a repeat call does not stack them.
    this.viewGroup.removeAllViews();
    this.galleryAdapter = new AdBannerAdapter(getActivity());

    this.galleryFlow = ((GalleryFlow)view.findViewById(R.id.galleryFlow));

    // Banner setup is posted to the UI thread through runOnUiThread.
    getActivity().runOnUiThread(new HomeBannerSetupTask(this));

    this.galleryFlow.setOnTouchListener(new HomeBannerTouchListener(this));

    if(this.bannerList.size() > 0){
    	this.gridImage.setVisibility(View.GONE);
    }else{
    	this.gridImage.setVisibility(View.VISIBLE);
    }
    
    //专家列表
    JSONArray specialColumnArray = com.dalsalio.yygh.util.JsonUtils.getJsonArray(homeData, "specialColumn");

    

    // With a missing or empty array, the previous special-column entries stay and no
    // HomeTickThread is started.
    if ((specialColumnArray != null) && (specialColumnArray.length() > 0))
    {
  	  
    	// Each entry becomes a map of string fields under the same keys as the JSON, which any
    	// consumer of specialColumnList reads by name.
    	specialColumnList.clear();
    	
    	for (int i = 0; i < specialColumnArray.length(); i++)
    	{
    	  HashMap specialColumnData = new HashMap();
    	  JSONObject specialColumnObject = com.dalsalio.yygh.util.JsonUtils.getObjectAt(specialColumnArray, i);

    	  specialColumnData.put("id", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "id"));
    	  specialColumnData.put("title", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "title"));
    	  specialColumnData.put("img", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "img"));
    	  specialColumnData.put("doc", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "doc"));
    	  specialColumnData.put("intro", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "intro"));
    	  specialColumnData.put("chkFlag", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "chkFlag"));
    	  specialColumnData.put("showNo", com.dalsalio.yygh.util.JsonUtils.getString(specialColumnObject, "showNo"));
    	  specialColumnList.add(specialColumnData);
    	}
    	
    	
    	// A new thread starts on every call that brings a non-empty array.
    	new HomeTickThread(this).start();
      }
  }

  /**
   * Reuses one Toast, so a new message replaces the text on screen instead of queuing another
   * toast.
   */
  private void showToast(String s)
  {
    if (this.toast == null)
    {
      this.toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
    }
    else
    {
      this.toast.setText(s);
      this.toast.setDuration(Toast.LENGTH_SHORT);
    }
    this.toast.show();
  }
		  
  //定位相关  
  class MyLocationListenner implements BDLocationListener {
      @Override
      public void onReceiveLocation(BDLocation location) {
          // Null or empty results are ignored, so locating keeps running until a city name
          // arrives.
          if (location == null)
              return ;
          String city = location.getCity();
          if(null != city && !city.equals("")){
        	  // Stops after the first usable city, so the label is set only once per locating run.
        	  stopLocating();
        	  
           	  // Removes every "市" character, e.g. "杭州市" becomes "杭州", which is then shown and kept
           	  // as both the current and the selected city.
           	  currentCity = city.replace("市", "");
           	  cityName = currentCity;
           	  areaTextView.setText(cityName);
          }
      }

      @Override
      public void onReceivePoi(BDLocation poiLocation) {
      }
  }
   
  /**
   * Holds AreaItem objects; loadAreas appends to it and queryAreas empties it.
   */
  ArrayList areaList = new ArrayList();
  String healthListFile = "healthList.dat";
  String areasFile = "areas.dat";
  
  /**
   * Skips null entries and entries whose code or name is empty, trims the rest, and opens the
   * picker only when at least one area was added.
   */
  void loadAreas(JSONObject areasData){
	  
	  JSONArray dataAreaArray = JsonUtils.getJsonArray(areasData, "areaList");
	  
	  if(dataAreaArray != null && dataAreaArray.length() > 0){
		  
		  for(int i = 0; i < dataAreaArray.length(); i++){
			  
			  JSONObject dataAreaObject = JsonUtils.getObjectAt(dataAreaArray, i);
			  
			  if(dataAreaObject != null){
				  String areaCode =JsonUtils.getString(dataAreaObject, "areaCode");
				  String areaName =JsonUtils.getString(dataAreaObject, "areaName");
				  
				  
				  if(!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(areaName)){
					  com.dalsalio.yygh.data.AreaItem areaItem = new com.dalsalio.yygh.data.AreaItem(areaCode.trim(),areaName.trim());
					  areaList.add(areaItem);
				  }
			  }
		  }
	  }
	  
	  if(areaList.size() > 0){
		  showAreaDialog(getActivity());
	  }

  }
  
  /**
   * Stores the session from a login reply and then reloads the home data so VIP banners take
   * effect.
   */
  final void handleLoginData(JSONObject responseData)
  {
	  // The token is written whatever the rest of the reply holds.
	  com.dalsalio.yygh.data.AppPrefs.putString("token",JsonUtils.getString(responseData,"token"));
	  
	  String vipTag =JsonUtils.getString(responseData,"vip1");
	  
	  JSONArray sysCfgList=JsonUtils.getJsonArray(responseData,"sysCfgList");
	  
	  // VIP data is cached only when both vip1 and sysCfgList are present; otherwise it is saved
	  // as null, which leaves applyHomeData nothing to merge.
	  if(vipTag!=null&&sysCfgList!=null){//是vip用户
		  com.dalsalio.yygh.data.FileStore.saveVip(responseData);
	  }else{//非vip用户
		  com.dalsalio.yygh.data.FileStore.saveVip((JSONObject)null);
	  }
	  
	  
	  JSONObject patientObject = JsonUtils.getJsonObject(responseData, "patient");
	  
	  if(patientObject != null){
		  String cardNo =JsonUtils.getString(patientObject, "patientCard");
		  String patientId=JsonUtils.getString(patientObject, "patientId");
		  String username=JsonUtils.getString(patientObject, "patientName");
		  String phoneNumber=JsonUtils.getString(patientObject,"patientMobile");
		  String userAddress=JsonUtils.getString(patientObject,"patientAddr");
		  String userEmail=JsonUtils.getString(patientObject,"patientEmail");
		  String mediCard=JsonUtils.getString(patientObject,"patientMediCard");
		  String mediCardType=JsonUtils.getString(patientObject,"patientMediCardType");
		  String xyd=JsonUtils.getString(patientObject,"xyd");
		  String xydsm=JsonUtils.getString(patientObject,"xydsm");
		  
		  // The profile preferences, the account list and the page reload all happen only when
		  // both the card number and the patient name are non-empty.
		  if((cardNo != null && !cardNo.equals("")) 
					&& (username != null && !username.equals(""))){//有病人卡好和名字
			  com.dalsalio.yygh.data.AppPrefs.putString("username", username);
			  com.dalsalio.yygh.data.AppPrefs.putString("phoneNumber", phoneNumber);
			  com.dalsalio.yygh.data.AppPrefs.putString("userEmail", userEmail);
			  
			  com.dalsalio.yygh.data.AppPrefs.putString("userAddress", userAddress);
			  
			  com.dalsalio.yygh.data.AppPrefs.putString("mediCard", mediCard);
			  com.dalsalio.yygh.data.AppPrefs.putString("mediCardType", mediCardType);
			  com.dalsalio.yygh.data.AppPrefs.putString("xydString", xyd);
			  com.dalsalio.yygh.data.AppPrefs.putString("xydsmString", xydsm);
			  com.dalsalio.yygh.data.AppPrefs.putString("patientId", patientId);
			  
			  showToast("您已成功登录");
			  
			  boolean find = false;
		  
			  ArrayList userList =(ArrayList)com.dalsalio.yygh.data.FileStore.readTempDownloadFile("userlist.dat");
			  if(userList == null){
				  
				  userList = new ArrayList();
			  }
		  
			  AccountRecord userItem = new AccountRecord();
		  
			  userItem.setCardNo(cardNo);
			  // The password comes from preferences rather than the reply, so the record keeps
			  // whatever password was last saved.
			  userItem.setPassword(com.dalsalio.yygh.data.AppPrefs.getString("password", null));
			  userItem.setName(username);
		  
			  // Replaces the first stored record with the same card number, otherwise appends, so
			  // each card appears at most once after this save.
			  for(int k = 0; k < userList.size(); k++){
			  
				  AccountRecord tm = (AccountRecord)userList.get(k);
			  
				  String tmCardNo = tm.getCardNo();
			  
				  if(tmCardNo.equals(cardNo)){
					  userList.set(k, userItem);
					  find = true;
					  break;
				  }
			  }
		  
			  if(!find){
				  userList.add(userItem);
			  }
		  
			  com.dalsalio.yygh.data.FileStore.saveListToTempDownload(userList, "userlist.dat");
			  JSONObject homeData = com.dalsalio.yygh.data.FileStore.readStartup();

			  // With no cached start-up data, the page is refreshed later through request 1
			  // instead.
			  if(homeData == null){
				  checkUpdate();
				  return;
			  }
			  
			  applyHomeData(homeData);
		  }
	  
		  
	  }
  }
  
  /**
   * Sends the client version, this app's apkName and clientType "0" as request 1. A JSONException
   * is only printed, and the request is still sent with whatever fields were already added.
   */
  private void checkUpdate()
  {

  	JSONObject reqData = new JSONObject();
    try{
      reqData.put("clientVersion", com.dalsalio.yygh.util.AppInfo.getVersionName(this.getActivity()));
      reqData.put("apkName",this.getString(R.string.apkName));
      reqData.put("clientType","0");
    }
    catch (JSONException e){
      e.printStackTrace();
    }
    
    this.loadingDialog.show(getActivity(), "正在获取数据...", this.responseCallback);
    this.serviceClient.startDownload("updateService", "ChkUpdate", reqData.toString(), "MT2", this.serviceCallback,1);
  }
}
