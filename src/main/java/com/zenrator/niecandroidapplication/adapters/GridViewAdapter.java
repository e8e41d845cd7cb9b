/*
 * Fills a grid of icon tiles from two parallel arrays, one of names and one of drawable ids, and
 * reuses each tile's view through a holder stored in its tag. The names array decides how many
 * tiles there are, so the id array needs at least as many entries; for five names, ids are read at
 * positions 0 through 4.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int[] imageIdArray;
	private String[] iconNameArray;

	public GridViewAdapter(Context mContext, String[] iconNameArray,
			int[] imageIdArray) {
		this.iconNameArray = iconNameArray;
		this.imageIdArray = imageIdArray;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return iconNameArray.length;
	}

	@Override
	public Object getItem(int position) {
		return iconNameArray[position];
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
						com.zenrator.niecandroidapplication.R.layout.niec_home_grid_layout, parent, false);

				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.grid_layout_image_view);
				holder.text = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.grid_layout_text_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The drawable goes in as the background, not as the image content.
			holder.image.setBackgroundResource(imageIdArray[position]);
			holder.text.setText(iconNameArray[position]);

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while binding is printed, and the tile view returned is null.
			return null;
		}
	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}

}
