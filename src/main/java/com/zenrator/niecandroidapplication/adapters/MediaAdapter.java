/*
 * Binds media entries to list rows that show a title, publication, release date, category, page
 * and an image. getView reuses row views through a holder in the tag and copies the five text
 * fields from the entry at that position. It then picks the image source by connectivity: with a
 * network it asks an ImageLoader for a picture at a fixed base address plus the entry's image
 * link, and without one it shows the logo drawable. The context is kept because both the network
 * check and the loader need it.
 */
package com.zenrator.niecandroidapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.controllers.ImageLoader;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.objects.MediaObject;

import java.util.ArrayList;

public class MediaAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * Package-visible and kept by reference; getCount and getItem read it on each call.
	 */
	ArrayList<MediaObject> mList;

	public MediaAdapter(Context mContext, ArrayList<MediaObject> mList) {
		this.mContext = mContext;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(com.zenrator.niecandroidapplication.R.layout.media_list_item,
						parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_textView);
				holder.publication = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_publication_textView);
				holder.date = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_date_textView);
				holder.category = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_category_textView);
				holder.page = (TextView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_page_textView);
				holder.image = (ImageView) convertView
						.findViewById(com.zenrator.niecandroidapplication.R.id.media_imageView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Null entries skip all binding, image included, so a reused row keeps what it showed
			// before.
			MediaObject selectedMediaObj = mList.get(position);

			if (selectedMediaObj != null) {
				holder.title.setText(selectedMediaObj.getTitle());
				holder.publication.setText(selectedMediaObj.getPublication());
				holder.date.setText(selectedMediaObj.getReleaseDate());
				holder.category.setText(selectedMediaObj.getCategory());
				holder.page.setText(selectedMediaObj.getPage());

				// Connectivity is checked every time a row is bound. With no network, no image is
				// requested and a recycled row drops its earlier item's picture and url.
				NetworkChecking checkNetwork = new NetworkChecking();
				if (checkNetwork.isNetworkAvailable(mContext)) {
					// A new loader is built for every bound row, and the logo id is handed over
					// alongside the url and the target view.
					ImageLoader imageLoader = new ImageLoader(mContext);
					// The entry holds only the part after the base path, for example an image link
					// a.jpg is requested as media_images/a.jpg.
					imageLoader.DisplayImage("http://www.college.example/about/media_images/"
							+ selectedMediaObj.getImageLink(),
							com.zenrator.niecandroidapplication.R.drawable.logo, holder.image);
				} else {
					holder.image.setImageResource(com.zenrator.niecandroidapplication.R.drawable.logo);
					holder.image.setTag(null);
				}

			}

			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while binding is printed and yields a null row.
			return null;
		}
	}

	static class ViewHolder {
		TextView title;
		TextView publication;
		TextView date;
		TextView category;
		TextView page;
		ImageView image;
	}
}
