/*
 * Feeds an expandable list whose groups are CurriculumParentObject headings and whose children are
 * the programme names in each parent's child list. The list widget reads counts from getGroupCount
 * and getChildrenCount. It then asks getGroupView and getChildView to fill one row at a time,
 * offering an older view to reuse when it has one. Each row view carries a holder in its tag, so
 * its text views are looked up only once. The parent list is kept by reference and read on every
 * call.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.objects.CurriculumChildObject;
import com.zenrator.niecandroidapplication.objects.CurriculumParentObject;

import java.util.ArrayList;

public class CurriculumAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	/**
	 * Same list object the caller passed in; every count and lookup reads it directly.
	 */
	private ArrayList<CurriculumParentObject> parentList;

	public CurriculumAdapter(Context mContext,
			ArrayList<CurriculumParentObject> parentList) {
		mInflater = LayoutInflater.from(mContext);
		this.parentList = parentList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parentList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Derived from both positions, for example group 2 child 1 gives 2 * 3 + 1 = 7.
		return groupPosition * 3 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			// A new holder is built first but is swapped for the one stored in the tag when a view
			// is reused.
			ChildViewHolder childHolder = new ChildViewHolder();

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								com.zenrator.niecandroidapplication.R.layout.curriculum_expandable_list_child_list_item,
								parent, false);
				childHolder.programmeName = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.curriculum_expandable_list_child_programmeName);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildViewHolder) convertView.getTag();
			}

			// Any exception from this lookup or the binding is caught below and printed, and the
			// view is still returned.
			CurriculumChildObject curriculumChild = parentList
					.get(groupPosition).getChildList().get(childPosition);

			// A null child leaves a reused view showing the text it last held.
			if (curriculumChild != null) {
				childHolder.programmeName.setText(curriculumChild
						.getProgrammeName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;

		// A group with a null child list reports zero children instead of failing.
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

			CurriculumParentObject parentObj = parentList.get(groupPosition);

			if (parentObj != null) {
				String heading = parentObj.getHeading();
				parentHolder.heading.setText(heading);
			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the group row is null rather than a half-filled view.
			return null;
		}

	}

	@Override
	public boolean hasStableIds() {
		// Ids are rebuilt from positions, so they are not declared stable.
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

	}
}
