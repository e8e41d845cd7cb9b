/*
 * Shows one semester name per row from a list of LecturePlanObject entries kept by reference.
 * getCount and getItem read that list directly. getView inflates a row only when no old one is
 * offered, and caches its text view in a holder set as the view's tag. Item ids are just
 * positions.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.LecturePlanObject;

import java.util.ArrayList;

public class LecturePlanAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<LecturePlanObject> lectureList;

	public LecturePlanAdapter(Context mContext,
			ArrayList<LecturePlanObject> lectureList) {
		mInflater = LayoutInflater.from(mContext);
		this.lectureList = lectureList;
	}

	@Override
	public int getCount() {
		return lectureList.size();
	}

	@Override
	public Object getItem(int position) {
		return lectureList.get(position);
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
				convertView = mInflater.inflate(
						com.zenrator.niecandroidapplication.R.layout.lecture_plan_grid_view_list_item, parent,
						false);
				holder = new ViewHolder();
				holder.semesterName = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.lecture_plan_semester_name_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LecturePlanObject displayObj = lectureList.get(position);

			// A null entry leaves a reused row showing its previous semester name.
			if (displayObj != null) {
				holder.semesterName.setText(displayObj.getSemesterName());
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// If inflating or binding throws, the error is printed and null is returned for the
			// row.
			return null;
		}
	}

	static class ViewHolder {
		TextView semesterName;
	}
}
