/*
 * Lists lecture and activity messages from the list given at construction, showing each one's
 * date, HTML title and content, and image. getView builds a fresh row unless the recycled view has
 * no tag, and the row's open area gets a MessageClickListener holding that row's message.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.DateUtils;

import java.util.ArrayList;

public final  class MessageAdapter extends BaseListAdapter {

	/**
	 * Separate from the base class's items; getCount reads it directly, so it must not be null.
	 */
	private ArrayList messages;
	
	public MessageAdapter(Context _context, ArrayList _messages) {
		super(_context);
		this.messages = _messages;
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int _position) {
		return this.messages.get(_position);
	}

	@Override
	public final long getItemId(int _position) {
		return _position;
	}

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		
		Context aContext=_parent.getContext();
		
		boolean notReuse=true;
		
			//没有消息tag的旧View直接复用，其余都重新创建
			if (_view!=null) {
				BulletinItem currentItem =(BulletinItem) _view.getTag();
				if(currentItem==null){
					notReuse=false;
				}
			}
		
		if (notReuse == true) {
			if (this.messages != null && !this.messages.isEmpty()) {
				_view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.jzhd_item, _parent, false);
				
				TextView tv_biaoti = (TextView) _view.findViewById(R.id.message_title);
				TextView tv_riqi = (TextView) _view.findViewById(R.id.message_date);
				_view.findViewById(R.id.message_from);
				ImageView img = (ImageView) _view.findViewById(R.id.message_detail_img);
				TextView xiangqing= (TextView) _view.findViewById(R.id.message_content);
				//通知全部
				LinearLayout notice_all_ly=(LinearLayout) _view.findViewById(R.id.ly_open);
				
				
				BulletinItem vo = (BulletinItem) this.messages.get(_position);
				if (vo != null) {
					// The date field must parse as a long before it is formatted as yyyy-MM-dd; a
					// non-numeric value throws NumberFormatException.
					tv_riqi.setText(DateUtils.formatDate(Long.parseLong(vo.getDate()), "yyyy-MM-dd"));
					tv_biaoti.setText(Html.fromHtml(vo.getTitle()));
					xiangqing.setText(Html.fromHtml(vo.getContent()));
					
					
					CachedImageLoader.displayImage(img, vo.getImageUrl(), FileStore.getTmpDir());
					
					// Tagging the view as built means the next getView for it rebuilds rather than
					// reuses it.
					_view.setTag(this.messages.get(_position));
					
					// Each build attaches a new listener bound to this row's message.
					notice_all_ly.setOnClickListener(new MessageClickListener(this, aContext,vo));
				}
			}
		}
		return _view;
	}
}
