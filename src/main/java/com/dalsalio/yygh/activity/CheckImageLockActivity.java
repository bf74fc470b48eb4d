/*
 * Shows a title-less screen built around a NinePointLineView, whose gestures go to
 * PasswordInputListener, and a text view whose taps go to ForgetGestureClickListener. It answers
 * its caller with result 7 when back is pressed, which the report screens treat as logout. It
 * answers with result 1 when a screen it started under request code 5 returns 1.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.dalsalio.yygh.R;

public class CheckImageLockActivity
  extends BaseActivity
{
  int failCount = 0;
  Handler handler = new Handler();
  DialogInterface.OnClickListener forgetDialogListener = new ForgetPasswordDialogListener(this);
  TextView messageView = null;
  Runnable clearInputRunnable = new ClearInputRunnable(this);
  private TextView forgotView = null;
  NinePointLineView patternView = null;
  SmallPointView smallPointView = null;
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Passes result 1 straight through to this screen's own caller and closes, so both screens
    // leave the stack together.
    if ((paramInt1 == 5) && (paramInt2 == 1))
    {
      setResult(1);
      finish();
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // requestWindowFeature must run before setContentView, otherwise Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_check_image_lock);
    this.patternView = ((NinePointLineView)findViewById(R.id.npv1));
    this.smallPointView = ((SmallPointView)findViewById(R.id.spv1));
    this.messageView = ((TextView)findViewById(R.id.tv1));
    this.forgotView = ((TextView)findViewById(R.id.tv2));
    this.messageView.setText("");
    this.patternView.setGestureListener(new PasswordInputListener(this));
    this.forgotView.setOnClickListener(new ForgetGestureClickListener(this));
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Back is consumed here, so pressing it returns result 7 instead of the default
    // RESULT_CANCELED.
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
    {
      setResult(7);
      finish();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
