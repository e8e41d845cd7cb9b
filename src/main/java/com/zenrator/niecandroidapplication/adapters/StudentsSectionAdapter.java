/*
 * Binds a list of StudentsSectionObject to rows of students_section_list_item. A ViewHolder kept
 * in each row's tag lets recycled rows skip the view lookups. PlacementAdapter reuses it
 * unchanged, and an item's position doubles as its id.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.StudentsSectionObject;

import java.util.ArrayList;

/**
 * One row per StudentsSectionObject, showing its icon and name.
 */
public class StudentsSectionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	protected Context mContext;
	ArrayList<StudentsSectionObject> mList;

	public StudentsSectionAdapter(Context mContext, ArrayList<StudentsSectionObject> mList) {
		this.mContext = mContext;
		// The adapter keeps the caller's list itself, so changes the caller makes appear after
		// notifyDataSetChanged.
		this.mList = mList;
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
		// Ids are positions, so an item's id changes when rows before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed and null is returned for that row.
		try {
			ViewHolder holder = null;

			// Rows are inflated only when none can be recycled, and both views are cached in the
			// holder tag.
			if (convertView == null) {
				convertView = mInflater.inflate(com.zenrator.niecandroidapplication.R.layout.students_section_list_item,
						parent, false);
				holder = new ViewHolder();

				holder.image = (ImageView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.students_section_imageView);
				holder.name = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.students_section_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			StudentsSectionObject detail = mList.get(position);

			// A null entry is skipped, so a recycled row keeps whatever it last showed.
			if (detail != null) {
				holder.image.setImageResource(detail.getImageId());
				holder.name.setText(detail.getName());
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Holds the two views looked up once per inflated row.
	 */
	static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
