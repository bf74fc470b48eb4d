/*
 * Lists saved account records by name and ID number, marking the row whose ID card equals the last
 * successful one stored in AppPrefs. A delete-mode flag switches the head icon for every row;
 * getView reads the flag at each bind, so rows already on screen change only after the list is
 * redrawn.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AccountRecord;
import com.dalsalio.yygh.data.AppPrefs;

public final class ExchangeAdapter extends BaseListAdapter {
	
	/**
	 * Setting this does not itself trigger a redraw of visible rows.
	 */
	private boolean deleteMode = false;
	
	public ExchangeAdapter(Context _context) {
		super(_context);
	}
	
	public void setDeleteMode(boolean state) {
		this.deleteMode = state;
	}
	
	public boolean isDeleteMode() {
		return this.deleteMode;
	}

	@Override
	public final int getCount() {
		// An unset item list counts as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int _position) {
		return this.items.get(_position);
	}

	@Override
	public final long getItemId(int _position) {
		return 0;
	}

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		if (_view == null) {
			_view = inflater.inflate(R.layout.exchange_item, _parent, false);
		}
		
		AccountRecord vo = (AccountRecord) this.items.get(_position);
		if (vo != null) {
			String name = vo.getName();
			String idNo = vo.getIdCard();
			
			((TextView) _view.findViewById(R.id.tv_name)).setText(name);
			((TextView) _view.findViewById(R.id.tv_id)).setText(idNo);
			
			ImageView tag = (ImageView) _view.findViewById(R.id.img_tag);
			String lastIdCard = AppPrefs.getString("lastSuccessIdCard", "");
			// With nothing stored the default is an empty string, so a non-empty ID never matches;
			// visibility is set in both branches because recycled rows may still show the tag from
			// another record.
			if (idNo.equals(lastIdCard)) {
				tag.setVisibility(View.VISIBLE);
			} else {
				tag.setVisibility(View.GONE);
			}
			
			ImageView imgHead = (ImageView) _view.findViewById(R.id.img_head);
			if(deleteMode){
				imgHead.setImageResource(R.drawable.ic_account_del);
			}else{
				imgHead.setImageResource(R.drawable.ic_exchange_user);
			}
			
		}
		
		return _view;
	}
}
