package com.dalsalio.yygh.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * 通过Html中的图片资源id获取其drawable对象
 */
final class DrawableGetter implements Html.ImageGetter {
	final ReportAdapter adapter;

	DrawableGetter(ReportAdapter reportAdapter) {
		adapter = reportAdapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The source must be the decimal text of a resource id; Integer.parseInt throws
		// NumberFormatException for anything else.
		int id = Integer.parseInt(source);
		Drawable drawable = adapter.context.getResources().getDrawable(id);
		// A drawable placed in spanned text is drawn within its bounds, so without this line it
		// would have zero size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
