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

	// Turns a "year-month-day" date into "day Mon year"
	public String getReleaseDate()
	{
		// Same rules as NewsObject.getNewsEndDate: it needs two dashes or substring throws, and a
		// null date throws. Example: "2014-03-07" gives "07 Mar 2014".
		String tempDate = releaseDate;
		if (releaseDate.contains("-"))
		{
			String year = releaseDate.substring(0, releaseDate.indexOf('-'));
			String newDate = releaseDate.substring(releaseDate.indexOf('-') + 1);
			String month = newDate.substring(0, newDate.indexOf('-'));
			NoticeObject noticeObject = new NoticeObject();

			month = noticeObject.getMonthFromDate(month);

			String onlyDate = newDate.substring(newDate.indexOf('-') + 1);

			tempDate = onlyDate +" "+ month +" "+ year;
		}

		return tempDate;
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
