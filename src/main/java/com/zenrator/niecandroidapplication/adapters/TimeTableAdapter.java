/*
 * Feeds an expandable list where each group is a TimeTableParentObject heading and each child row
 * shows a programme name and date from that group's child list. The list widget reads counts from
 * getGroupCount and getChildrenCount. It then asks getGroupView and getChildView to fill rows one
 * at a time, offering an older view to reuse when there is one. Each view stores a holder in its
 * tag, so its text views are looked up once. Group rows use the curriculum parent layout and its
 * ids, so both expandable lists share one heading layout.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.TimeTableChildObject;
import com.zenrator.niecandroidapplication.objects.TimeTableParentObject;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, read on every call, so changes to it show up on later calls.
	 */
	private ArrayList<TimeTableParentObject> parentList;

	public TimeTableAdapter(Context mContext,
			ArrayList<TimeTableParentObject> parentList) {
		mInflater = LayoutInflater.from(mContext);
		this.parentList = parentList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parentList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Built from both positions, for example group 1 child 2 gives 1 * 3 + 2 = 5.
		return groupPosition * 3 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			// Replaced by the tagged holder whenever a view is reused.
			ChildViewHolder childHolder = new ChildViewHolder();

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								com.zenrator.niecandroidapplication.R.layout.time_table_expandable_list_child_list_item,
								parent, false);
				childHolder.programmeName = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.time_table_expandable_list_child_programmeName);

				childHolder.programmeDate = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.time_table_expandable_list_child_programmeDate);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildViewHolder) convertView.getTag();
			}

			// Exceptions from this lookup or the binding are printed, and the view is returned
			// anyway.
			TimeTableChildObject timeTableChild = parentList
					.get(groupPosition).getChildList().get(childPosition);

			// A null child sets neither field, leaving a reused row's old name and date.
			if (timeTableChild != null) {
				childHolder.programmeName.setText(timeTableChild
						.getProgrammeName());
				childHolder.programmeDate.setText(timeTableChild
						.getProgrammeDate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;

		// A null child list counts as no children.
		if ((parentList.get(groupPosition).getChildList()) != null) {
			size = parentList.get(groupPosition).getChildList().size();
		}

		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try {
			ParentViewHolder parentHolder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(
						com.zenrator.niecandroidapplication.R.layout.curriculum_expandable_list_parent_list_item,
						parent, false);
				parentHolder = new ParentViewHolder();
				parentHolder.heading = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.curriculum_expandable_parent_text);
				convertView.setTag(parentHolder);
			} else {
				parentHolder = (ParentViewHolder) convertView.getTag();
			}

			TimeTableParentObject parentObj = parentList.get(groupPosition);

			if (parentObj != null) {
				String heading = parentObj.getHeading();
				parentHolder.heading.setText(heading);
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed group row is returned as null.
			return null;
		}

	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, so they are not claimed to be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ParentViewHolder {
		TextView heading;
	}

	static class ChildViewHolder {
		TextView programmeName;
		TextView programmeDate;

	}
}
