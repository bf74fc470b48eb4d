/*
 * Opens a message's detail page: on click it logs an analytics event and starts PayWebActivity
 * with a fixed title and a URL made from a fixed prefix plus the message's link path. The message
 * and context are fixed when MessageAdapter builds the row.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.activity.PayWebActivity;
import com.dalsalio.yygh.data.BulletinItem;

/**
 * 讲座活动条目的点击事件
 *
 */
final class MessageClickListener implements View.OnClickListener {
	final MessageAdapter messageAdapter;
	
	private final BulletinItem message;
	private final Context context;

	
	MessageClickListener(MessageAdapter messageAdapter,
			final Context context,
			final BulletinItem message) {
		this.messageAdapter = messageAdapter;
		this.context = context;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {

	
		MobclickAgent.onEvent(context, "jzhdItemClickEvent");

			Intent intent =new Intent();
			intent.putExtra("title", "讲座活动");
			// Example: a link path of a/1 yields the prefix followed by a/1; a null path appends
			// the text null.
			intent.putExtra("contents", "http://www.booking.example/title/client/"+this.message.getLinkPath());
			intent.setClass(context, PayWebActivity.class);
			
			context.startActivity(intent);
			

	}
	
}
