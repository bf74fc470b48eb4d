package com.dalsalio.yygh.view;

/**
 * Told by {@link MyListView} when the user has pulled the list down far enough and let go: the
 * screen reloads its first page and ends with {@link MyListView#onRefreshComplete(String)}.
 */
public interface RefreshListener {
	void onRefresh();
}
