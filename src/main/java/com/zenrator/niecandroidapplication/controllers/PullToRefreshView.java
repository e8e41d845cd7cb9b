package com.zenrator.niecandroidapplication.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header is the pull header. Dragging down at the top of the list, or up at its
 * end, starts a refresh in that direction. The header is added before any adapter is set, so the
 * screen's rows start at list position 1.
 */
public class PullToRefreshView extends PullToRefreshBase {

	static final String PULL_LABEL = "Pull to refresh";
	static final String REFRESHING_LABEL = "Refreshing...";
	// Pixels a finger must travel before a pull counts.
	static final int PULL_THRESHOLD = 50;

	private ListView mListView;
	private TextView mHeaderText;
	private TextView mLastUpdatedText;
	private float mDownY;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		header.setPadding(0, 10, 0, 10);

		mHeaderText = new TextView(context);
		mHeaderText.setText(PULL_LABEL);
		mHeaderText.setGravity(Gravity.CENTER);
		header.addView(mHeaderText);

		mLastUpdatedText = new TextView(context);
		mLastUpdatedText.setGravity(Gravity.CENTER);
		mLastUpdatedText.setVisibility(View.GONE);
		header.addView(mLastUpdatedText);

		mListView = new ListView(context);
		mListView.addHeaderView(header);
		addView(mListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return mListView;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedText.setText(label);
		mLastUpdatedText.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets the header, ends the refresh and tells the screen's adapter that its list changed.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderText.setText(PULL_LABEL);

		ListAdapter adapter = mListView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float distance = ev.getY() - mDownY;
			if (distance > PULL_THRESHOLD && isReadyForPullDown()) {
				startRefresh(Mode.PULL_DOWN_TO_REFRESH);
			} else if (-distance > PULL_THRESHOLD && isReadyForPullUp()) {
				startRefresh(Mode.PULL_UP_TO_REFRESH);
			}
			break;
		}
		// The list still gets every event, so it scrolls and clicks as usual.
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh(Mode mode) {
		if (mRefreshing)
			return;
		mRefreshing = true;
		mCurrentMode = mode;
		mHeaderText.setText(REFRESHING_LABEL);
		if (mOnRefreshListener != null)
			mOnRefreshListener.onRefresh();
	}

	// At the top: the first row is fully shown, or the list has no rows laid out.
	private boolean isReadyForPullDown() {
		if (mListView.getChildCount() == 0)
			return true;
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	// At the end: the last row is fully shown, or the list has no rows laid out.
	private boolean isReadyForPullUp() {
		int childCount = mListView.getChildCount();
		if (childCount == 0)
			return true;
		return mListView.getLastVisiblePosition() == mListView.getCount() - 1
				&& mListView.getChildAt(childCount - 1).getBottom() <= mListView
						.getHeight() - mListView.getPaddingBottom();
	}
}
