package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;

import com.zenrator.niecandroidapplication.objects.StudentsSectionObject;

import java.util.ArrayList;

/**
 * The Placement and BBD Campus menus: the same icon and name rows as StudentsSectionAdapter.
 */
public class PlacementAdapter extends StudentsSectionAdapter {

	public PlacementAdapter(Context mContext, ArrayList<StudentsSectionObject> mList) {
		super(mContext, mList);
	}
}
