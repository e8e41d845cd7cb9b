package com.zenrator.niecandroidapplication.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a placeholder at once, then fetches an image off the UI thread and sets it on the view,
 * unless the view has since been given another url (a recycled list row).
 */
public class ImageLoader {

	protected Context mContext;

	public ImageLoader(Context context) {
		this.mContext = context;
	}

	public void DisplayImage(String url, int stubId, ImageView imageView) {
		imageView.setImageResource(stubId);
		imageView.setTag(url);
		// The thread pool keeps image fetches from queueing behind the screens' own tasks.
		new LoadImageTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

		String url;
		ImageView imageView;

		LoadImageTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream input = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (url.equals(imageView.getTag()) && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
