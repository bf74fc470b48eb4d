/*
 * Base for list adapters: keeps the context, a LayoutInflater built once from it, a replaceable
 * item list and a title. getCount reports zero for a null list; subclasses supply rows.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context		context;
	protected List			items	= new ArrayList();

	private String			title;
	protected LayoutInflater	inflater;
	protected boolean 		loaded = false;
	
	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given list reference itself; null is accepted and counts as empty.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

}
