/*
 * Runs when the push setting dialog button is pressed. It logs an analytics event, saves a
 * one-entry JSON object under the push key, records in preferences that push is on for the given
 * hospital, and closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.SecondaryFileStore;
import com.dalsalio.yygh.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

final class PushSettingClickListener implements DialogInterface.OnClickListener {

  private String  hosId;

  private String  pushKey   = "";

  private String  pushValue = "";

  /**
   * The dialog passed in at construction, which is what gets dismissed, not the interface given to
   * onClick.
   */
  private Dialog      dialog;

  final NumberActivityNoLogin activity;

  public PushSettingClickListener(NumberActivityNoLogin activity, String hosId, Dialog dialog,String pushKey, String pushValue) {
    this.activity = activity;
    this.pushKey = pushKey;
    this.pushValue = pushValue;
    this.dialog = dialog;
    this.hosId = hosId;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    
  HashMap map = new HashMap();
  // The analytics event carries the hospital id saved by the hospital item click listener, not
  // this listener's hosId field.
  map.put("hosId", AppPrefs.getString("reportHospitalId", ""));
  MobclickAgent.onEvent(activity, "clickBChaoSetPush",map);
  
  JSONObject jsonObj = new JSONObject();
  JsonUtils.putValue(jsonObj, pushKey, pushValue);
  // The push key is both the JSON key and the name it is saved under.
  SecondaryFileStore.saveDownload2Json(jsonObj, pushKey);
  
  AppPrefs.putBoolean("bChaoPush", true);
  // The hospital id given at construction is the one kept as the push hospital.
  AppPrefs.putString("bChaoPushHosId", hosId);
  dialog.dismiss();
  }
}
