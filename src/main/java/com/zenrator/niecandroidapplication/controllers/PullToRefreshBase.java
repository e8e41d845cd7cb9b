package com.zenrator.niecandroidapplication.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * State shared by pull-to-refresh views: the listener to call, the direction of the last pull and
 * whether a refresh is running.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
	}

	protected OnRefreshListener mOnRefreshListener;
	protected Mode mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
	protected boolean mRefreshing = false;

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * The direction of the pull that started the latest refresh.
	 */
	public Mode getCurrentMode() {
		return mCurrentMode;
	}
}
