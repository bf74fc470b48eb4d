package com.dalsalio.yygh.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表: a ListView with a pull-down header. Pulling the list down from its top shows the
 * header; letting go once it is fully shown calls {@link RefreshListener#onRefresh()} and keeps the
 * header in its "refreshing" state until {@link #onRefreshComplete(String)}.
 * <p>
 * The header is the list's only header view; the screens count rows with it (first + visible - 2
 * is the last adapter row) and load further pages themselves when scrolled to the end.
 */
public class MyListView extends ListView {

	/** 下拉刷新 */
	private static final int STATE_PULL = 0;
	/** 松开刷新 */
	private static final int STATE_RELEASE = 1;
	/** 正在刷新 */
	private static final int STATE_REFRESHING = 2;
	/** 头部隐藏 */
	private static final int STATE_DONE = 3;

	/** The header moves by a third of the finger's way, so the pull feels heavy. */
	private static final int PULL_RATIO = 3;

	private LinearLayout headerView;
	private ProgressBar progressBar;
	private TextView stateText;
	private TextView timeText;
	private int headerHeight;

	private int state = STATE_DONE;
	private boolean recording = false;
	private float startY;

	private RefreshListener refreshListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (10 * density);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headerView.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(padding, padding, padding, padding);
		stateText = new TextView(context);
		stateText.setText("下拉刷新");
		texts.addView(stateText);
		timeText = new TextView(context);
		timeText.setTextSize(12);
		texts.addView(timeText);
		headerView.addView(texts);

		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView, null, false);
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Hides the header after a refresh. A non-empty time is shown as the last update time; null or
	 * "" leaves the shown time as it was.
	 */
	public void onRefreshComplete(String updatedTime) {
		setUpdatedTime(updatedTime);
		state = STATE_DONE;
		updateHeader();
	}

	/**
	 * Ends loading a further page (the screens load it themselves when scrolled to the end): only
	 * the last update time changes.
	 */
	public void onLoadMoreComplete(String updatedTime) {
		setUpdatedTime(updatedTime);
	}

	/**
	 * Forwarded from the screen's OnScrollListener (the screen keeps setOnScrollListener for
	 * itself). A pull may start only while the first row is shown; the list reads its position
	 * itself when touched, since not every screen forwards its scrolling, so nothing is kept here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isAtTop()) {
					recording = true;
					startY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && isAtTop()) {
					recording = true;
					startY = event.getY();
				}
				if (recording && state != STATE_REFRESHING) {
					int offset = (int) ((event.getY() - startY) / PULL_RATIO);
					if (offset > 0) {
						int newState = offset >= headerHeight ? STATE_RELEASE : STATE_PULL;
						if (newState != state) {
							state = newState;
							updateHeader();
						}
						setHeaderPadding(offset - headerHeight);
						setSelection(0);
					} else if (state != STATE_DONE) {
						state = STATE_DONE;
						updateHeader();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_RELEASE) {
					state = STATE_REFRESHING;
					updateHeader();
					refreshListener.onRefresh();
				} else if (state == STATE_PULL) {
					state = STATE_DONE;
					updateHeader();
				}
				recording = false;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0;
	}

	private void setUpdatedTime(String updatedTime) {
		if (!TextUtils.isEmpty(updatedTime)) {
			timeText.setText("最近更新：" + updatedTime);
		}
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(0, top, 0, 0);
	}

	private void updateHeader() {
		switch (state) {
		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			stateText.setText("下拉刷新");
			break;
		case STATE_RELEASE:
			progressBar.setVisibility(View.GONE);
			stateText.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			progressBar.setVisibility(View.VISIBLE);
			stateText.setText("正在刷新...");
			setHeaderPadding(0);
			break;
		default:
			progressBar.setVisibility(View.GONE);
			stateText.setText("下拉刷新");
			setHeaderPadding(-headerHeight);
			break;
		}
	}
}
