package com.zenrator.niecandroidapplication.objects;

/**
 * A media item: title, publication, release date, category, page and the name of its image.
 */
public class MediaObject {

	private String title;
	private String publication;
	private String releaseDate;
	private String category;
	private String page;
	private String imageLink;

	public MediaObject(String title, String publication, String releaseDate, String category, String page, String imageLink)
	{
		this.title = title;
		this.publication = publication;
		this.releaseDate = releaseDate;
		this.category = category;
		this.page = page;
		this.imageLink = imageLink;
	}

	public String getTitle()
	{
		return title;
	}

	public String getPublication()
	{
		return publication;
	}

	// Turns a "year-month-day" date into "day Mon year", by NoticeObject's rules
	public String getReleaseDate()
	{
		NoticeObject noticeObject = new NoticeObject();
		noticeObject.setNoticeDate(releaseDate);
		return noticeObject.getNoticeDate();
	}

	public String getCategory()
	{
		return category;
	}

	public String getPage()
	{
		return page;
	}

	public String getImageLink()
	{
		return imageLink;
	}
}
