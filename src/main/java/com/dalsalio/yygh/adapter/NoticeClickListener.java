/*
 * Opens a dialog with a notice's full title and content, each converted from HTML to plain text.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.util.DialogUtils;

/**
 * 通知条目的展开事件：列表只显示前120个字，点击后显示通知全文
 */
final class NoticeClickListener implements View.OnClickListener {
	final NoticeAdapter noticeAdapter;

	private final Context context;

	private final BulletinItem notice;

	NoticeClickListener(NoticeAdapter noticeAdapter, Context context, BulletinItem notice) {
		this.noticeAdapter = noticeAdapter;
		this.context = context;
		this.notice = notice;
	}

	@Override
	public final void onClick(View v) {
		// A null field becomes an empty string before Html.fromHtml, and tags are stripped, so
		// "<b>A</b>" shows as "A".
		String title = notice.getTitle() == null ? "" : Html.fromHtml(notice.getTitle()).toString();
		String content = notice.getContent() == null ? "" : Html.fromHtml(notice.getContent()).toString();
		DialogUtils.showDialog(context, title, content);
	}
}
