/*
 * Holds one news item's title, full text, short text and end date, and can be written to and
 * rebuilt from an Android Parcel. Getters return stored values unchanged except the end date,
 * which is reformatted using NoticeObject's month lookup.
 */
package com.zenrator.niecandroidapplication.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsObject implements Parcelable
{
	private String newsTitle; //name of Newsitem
	private String newsFullText;
	private String newsShortText;
	private String newsEndDate;

	public NewsObject(String newsTitle, String newsFullText, String newsShortText, String newsEndDate)
	{					
		this.newsTitle = newsTitle;
		this.newsFullText = newsFullText;
		this.newsShortText = newsShortText;
		this.newsEndDate = newsEndDate;					
	}

	public String getNewsTitle()
	{
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle)
	{
		this.newsTitle = newsTitle;
	}
	public String getNewsFullText()
	{
		return newsFullText;
	}
	public void setNewsFullText(String newsFullText)
	{
		this.newsFullText = newsFullText;
	}		
	public String getNewsShortText()
	{
		return newsShortText;
	}
	public void setNewsShortText(String newsShortText)
	{
		this.newsShortText = newsShortText;
	}
	// Turns a "year-month-day" date into "day Mon year"
	public String getNewsEndDate()
	{
		// A date without two dashes stays as it is; a null date throws.
		String tempDate = newsEndDate;		
		if (newsEndDate.indexOf('-') != newsEndDate.lastIndexOf('-'))
		{
			String year = newsEndDate.substring(0, newsEndDate.indexOf('-'));
			String newDate = newsEndDate.substring(newsEndDate.indexOf('-') + 1);
			String month = newDate.substring(0, newDate.indexOf('-'));
			// A bare NoticeObject serves only to reach getMonthFromDate; its own fields stay null.
			NoticeObject noticeObject = new NoticeObject();
			
			month = noticeObject.getMonthFromDate(month);
			
			// Everything after the second dash becomes the day, so "2014-3-07" gives "07 Mar
			// 2014"; a month outside 1 to 12 gives an empty name, leaving two spaces between day
			// and year.
			String onlyDate = newDate.substring(newDate.indexOf('-') + 1);
			
			tempDate = onlyDate +" "+ month +" "+ year;
		}
		
		return tempDate;
	}
	public void setNewsEndDate(String newsEndDate)
	{
		this.newsEndDate = newsEndDate;
	}
	
	/**
	 * Leaves every field null, so getNewsEndDate throws until setNewsEndDate is called.
	 */
	public NewsObject()
	{}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newsTitle);
		dest.writeString(newsFullText);
		dest.writeString(newsShortText);
		dest.writeString(newsEndDate);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public NewsObject createFromParcel(Parcel in) {
			return new NewsObject(in);
		}

		public NewsObject[] newArray(int size) {
			return new NewsObject[size];
		}
	}; 

	/**
	 * Reads the four strings in the same order writeToParcel writes them; changing one order
	 * without the other swaps field values.
	 */
	public NewsObject(Parcel in){
		newsTitle = in.readString();
		newsFullText = in.readString();
		newsShortText = in.readString();
		newsEndDate = in.readString();
	}
}
