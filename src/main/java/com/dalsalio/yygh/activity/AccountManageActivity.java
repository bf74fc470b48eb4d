/*
 * Shows a fixed list of four account-name strings in a ListView through StringListAdapter, with an
 * icon-id array passed to the same adapter, and sends row taps to AccountManageItemClickListener.
 * The screen closes when a result for request code 33 comes back with result code 4.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.StringListAdapter;
import com.dalsalio.yygh.util.DebounceGuard;

import java.util.Arrays;

public class AccountManageActivity
  extends BaseActivity
{
  private StringListAdapter accountAdapter;
  /**
   * The adapter shows one row per entry here, so the list always has four rows.
   */
  private final String[] accountNames = { "", "", "", "" };
  private AdapterView.OnItemClickListener itemClickListener = new AccountManageItemClickListener(this);
  DebounceGuard clickGuard = new DebounceGuard();
  private final int[] selectedIndexes = new int[0];
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Super is not called, so the base class's logout on result code 7 does not run for this
    // screen; only request 33 with result 4 finishes it.
    if ((paramInt1 == 33) && (paramInt2 == 4)) {
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_exchange_patient);
    setTitleText("");
    ListView localListView = (ListView)findViewById(R.id.lv);
    this.accountAdapter = new StringListAdapter(this);
    // Arrays.asList wraps the array itself, so the adapter's list has a fixed size and cannot grow
    // or shrink.
    this.accountAdapter.setItems(Arrays.asList(this.accountNames));
    this.accountAdapter.setIconResIds(this.selectedIndexes);
    localListView.setAdapter(this.accountAdapter);
    localListView.setOnItemClickListener(this.itemClickListener);
  }
}
