/*
 * Lists notices, each row showing the content and date of the NoticeObject at that position in a
 * list kept by reference. A row view is inflated only when none is offered for reuse. It carries a
 * holder in its tag with both text views, so reused rows skip the lookups. Item ids are plain
 * positions.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.NoticeObject;

import java.util.ArrayList;

public class NoticesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	protected Context mContext;
	private ArrayList<NoticeObject> mList;

	public NoticesAdapter(Context mContext, ArrayList<NoticeObject> mlist) {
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
				convertView = mInflater.inflate(com.zenrator.niecandroidapplication.R.layout.notices_list_item,
						parent, false);
				holder = new ViewHolder();

				holder.noticeContent = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.notices_ContentTextView);
				holder.noticeDate = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.notices_DateTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NoticeObject detail = mList.get(position);

			// For a null notice nothing is set, and a reused row keeps its old content and date.
			if (detail != null) {
				holder.noticeContent.setText(detail.getNoticeContent());
				holder.noticeDate.setText(detail.getNoticeDate());
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while inflating or binding is printed, and null is returned for the
			// row.
			return null;
		}
	}

	static class ViewHolder {
		TextView noticeContent;
		TextView noticeDate;
	}
}
