/*
 * Builds the "my service" screen: a grid of nine icon-and-title tiles whose taps go to
 * MyServiceItemClickListener, and a header. onResume switches the header between a logged-in and a
 * logged-out layout, depending on whether the "token" preference is empty. The logged-in header
 * shows the user name, a masked ID card and a credit line rendered from HTML, and opens the
 * exchange screen. The logged-out header opens login or registration through
 * MyServiceLoginClickListener. clickGuard is read by the item, login and title listeners to filter
 * taps, and openCheckReport holds the routing for the third tile.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.StringListAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.NumberUtils;

import java.util.Arrays;

public final class MyServiceFragment extends Fragment
{

    public MyServiceFragment()
    {
        clickGuard = new DebounceGuard();
        // Both arrays hold nine entries in the same order. The item listener switches on grid
        // position 0 to 8, so a tile's destination is fixed by its position. Reordering these
        // arrays changes labels and icons, not where a tile leads.
        menuIcons = (new int[] {
            R.drawable.ic_my_1, R.drawable.ic_my_2, R.drawable.ic_my_3, R.drawable.ic_my_4, R.drawable.ic_my_5, R.drawable.ic_my_6, R.drawable.ic_my_7, R.drawable.ic_my_8, R.drawable.ic_my_9
        });
        menuTitles = (new String[] {
            "\u6700\u8FD1\u9884\u7EA6", "\u6211\u7684\u533B\u751F", "\u68C0\u9A8C\u62A5\u544A", "\u6392\u961F\u53EB\u53F7", "\u836F\u54C1\u67E5\u8BE2", "\u8D26\u6237\u7BA1\u7406", "\u7535\u8BDD\u9884\u7EA6", "\u610F\u89C1\u53CD\u9988", "\u4FE1\u8A89\u79EF\u5206"
        });
        // The listener is created once here and reused by each onCreateView call.
        itemClickListener = new MyServiceItemClickListener(this);
    }

    // Opens the lab report screen, going through login or the image lock first when needed.
    static void openCheckReport(MyServiceFragment fragment)
    {
        MobclickAgent.onEvent(fragment.getActivity(), "checkClickEvent");
        Intent intent1 = new Intent();
        // Without a token, "0007" is stored under "0000" before login opens. The same pair is
        // written before the image-lock path below.
        if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
        {
            AppPrefs.putString("0000", "0007");
            intent1.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent1);
            return;
        }
        // When "currentHandPassword" is true, the per-user lock check is skipped and CheckActivity
        // opens directly.
        if (AppPrefs.getBoolean("currentHandPassword", false))
        {
            intent1.setClass(fragment.getActivity(), CheckActivity.class);
            fragment.startActivity(intent1);
            return;
        }
        Boolean bool = Boolean.valueOf(false);
        if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
        {
            String s1 = AppPrefs.getString("idcard", null);
            // If no idcard is stored, bool stays false and the report opens without the lock
            // screen.
            if (s1 != null)
            {
                StringBuilder stringbuilder = new StringBuilder(String.valueOf(s1));
                // The per-user lock flag key is the idcard value followed by "flag". For example,
                // idcard abc gives the key abcflag, which defaults to false.
                String s2 = (new StringBuilder(String.valueOf(stringbuilder.toString()))).append("flag").toString();
                Boolean boolean1 = Boolean.valueOf(AppPrefs.getBoolean(s2, false));
                bool = boolean1;
            }
        }
        if (bool.booleanValue())
        {
            AppPrefs.putString("0000", "0007");
            intent1.setClass(fragment.getActivity(), CheckImageLockActivity.class);
            // The lock screen is started for a result, with request code 18.
            fragment.startActivityForResult(intent1, 18);
            return;
        } else
        {
            intent1.setClass(fragment.getActivity(), CheckActivity.class);
            fragment.startActivity(intent1);
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        // Inflating with attachToRoot false leaves adding the view to the container that called
        // onCreateView.
        rootView = layoutinflater.inflate(R.layout.fragment_my, viewgroup, false);
        ((ImageView)rootView.findViewById(R.id.iv_titlebar)).setOnClickListener(new MyServiceTitleClickListener(this));
        GridView gridview = (GridView)rootView.findViewById(R.id.gv);
        menuAdapter = new StringListAdapter(getActivity());
        menuAdapter.setIconResIds(menuIcons);
        menuAdapter.setItems(Arrays.asList(menuTitles));
        gridview.setAdapter(menuAdapter);
        gridview.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onEvent(getActivity(), "comeMyServiceActivity");
        // The header is rebuilt on every resume, so a login or logout done on another screen shows
        // when the user returns. rootView must already be set by onCreateView.
        LinearLayout linearlayout = (LinearLayout)rootView.findViewById(R.id.ly_login);
        LinearLayout linearlayout1 = (LinearLayout)rootView.findViewById(R.id.ly_nologin);
        if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
        {
            linearlayout.setVisibility(View.VISIBLE);
            linearlayout1.setVisibility(View.GONE);
            TextView textview = (TextView)rootView.findViewById(R.id.patient_name);
            String s = AppPrefs.getString("username", "");
            textview.setText(s);
            TextView textview1 = (TextView)rootView.findViewById(R.id.tv_idcard);
            String s1 = NumberUtils.maskIdCard(AppPrefs.getString("idcard", null));
            textview1.setText(s1);
            TextView textview2 = (TextView)rootView.findViewById(R.id.tv_xyjf);
            // The credit line is "信誉积分", then xydString plus two spaces, then xydsmString wrapped
            // in a font tag. For example, "80" and "good" become 信誉积分80 followed by "good" in the
            // given color.
            String s2 = (new StringBuilder(String.valueOf(AppPrefs.getString("xydString", "")))).append("  ").toString();
            String s3 = (new StringBuilder("<font color='#01c73e'>")).append(AppPrefs.getString("xydsmString", "")).append("</font>").toString();
            Spanned spanned = Html.fromHtml((new StringBuilder("信誉积分")).append(s2).append(s3).toString());
            textview2.setText(spanned);
            ((LinearLayout)rootView.findViewById(R.id.ll_login)).setOnClickListener(new MyServiceExchangeClickListener(this));
        } else
        {
            linearlayout1.setVisibility(View.VISIBLE);
            linearlayout.setVisibility(View.GONE);
            ((ImageView)rootView.findViewById(R.id.img_nologin)).setOnClickListener(new MyServiceLoginClickListener(this));
        }
    }

    /**
     * Package-private so the listener classes in this package can call isAllowed on it.
     */
    DebounceGuard clickGuard;
    private AdapterView.OnItemClickListener itemClickListener;
    private final int menuIcons[];
    private StringListAdapter menuAdapter;
    private final String menuTitles[];
    /**
     * Set in onCreateView and read in onResume to find the header views.
     */
    private View rootView;
}
