/*
 * Common base for the app's screens. It caches a LayoutInflater, sets up the shared title bar
 * (title text, hidden more button, back-button listener) and reuses one Toast for messages. Its
 * onActivityResult logs out and finishes whenever a child screen returns result code 7, before
 * passing the result to the framework.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.LogoutHelper;

public class BaseActivity
  extends Activity
{
  protected LayoutInflater inflater;
  protected Button moreButton = null;
  protected Toast toast;
  protected Button backButton = null;
  protected TextView titleView = null;
  
  protected final View getContentView()
  {
    return ((ViewGroup)findViewById(16908290)).getChildAt(0);
  }
  
  /**
   * Must be called after setContentView, because it looks the title-bar views up in the inflated
   * layout; a layout without them causes a NullPointerException here.
   */
  public void setTitleText(String paramString)
  {
    this.titleView = ((TextView)findViewById(R.id.tv_titlebar));
    this.backButton = ((Button)findViewById(R.id.iv_backtitle));
    this.moreButton = ((Button)findViewById(R.id.btn_more));
    this.titleView.setText(paramString);
    this.moreButton.setVisibility(View.GONE);
    this.backButton.setOnClickListener(new BaseFinishClickListener(this));
  }
  
  protected final void showToast(String paramString)
  {
    // One Toast is created on first use and then reused with new text, so a new message replaces
    // the previous one instead of stacking a second toast.
    if (this.toast == null)
    {
      this.toast = Toast.makeText(this, paramString, Toast.LENGTH_SHORT);
    }
    else
    {
      this.toast.setText(paramString);
      // A duration of 0 is Toast.LENGTH_SHORT, the same value used when the toast was first made.
      this.toast.setDuration(0);
    }
    this.toast.show();
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Result 7 from any request code logs out and closes the screen. Subclasses that override this
    // method without calling super lose that behaviour.
    if (paramInt2 == 7)
    {
      LogoutHelper.logout();
      finish();
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.inflater = getLayoutInflater();
  }
  
  /**
   * Does the same title-bar wiring as setTitleText but takes a string resource id, and binds a
   * different back-listener class.
   */
  @Override
  public void setTitle(int paramInt)
  {
    this.titleView = ((TextView)findViewById(R.id.tv_titlebar));
    this.backButton = ((Button)findViewById(R.id.iv_backtitle));
    this.moreButton = ((Button)findViewById(R.id.btn_more));
    this.titleView.setText(paramInt);
    this.moreButton.setVisibility(View.GONE);
    this.backButton.setOnClickListener(new BaseActivityFinishClickListener(this));
  }
}
