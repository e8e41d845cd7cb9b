/*
 * Lists news items, each row showing a title and an end date from the NewsObject at the same
 * position in a list held by reference. Row views are inflated only when the list offers none to
 * reuse. Each keeps its two text views in a holder set as its tag, so later binds skip the
 * lookups.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.NewsObject;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	protected Context mContext;
	ArrayList<NewsObject> mList;

	public NewsAdapter(Context mContext, ArrayList<NewsObject> mlist) {
		this.mContext = mContext;
		this.mList = mlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(com.zenrator.niecandroidapplication.R.layout.news_list_item,
						parent, false);
				holder = new ViewHolder();

				holder.newsTitle = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.news_ContentTextView);
				holder.newsEndDate = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.news_DateTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NewsObject detail = mList.get(position);

			// A null item binds nothing, so a reused row keeps its earlier title and date.
			if (detail != null) {
				holder.newsTitle.setText(detail.getNewsTitle());
				holder.newsEndDate.setText(detail.getNewsEndDate());
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// Errors in inflating or binding are printed, and the row comes back null.
			return null;
		}
	}

	static class ViewHolder {
		TextView newsTitle;
		TextView newsEndDate;
	}
}
