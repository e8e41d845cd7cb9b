/*
 * Holds one notice's link, content, attention text, category and date, and turns numeric months
 * into three-letter names. getNoticeDate reformats the stored date through getMonthFromDate, which
 * NewsObject also calls on an instance built with no arguments. The other getters return stored
 * values unchanged.
 */
package com.zenrator.niecandroidapplication.objects;

public class NoticeObject {

		private String noticeContentLink;
		private String noticeContent;
		private String noticeAttention;
		private String noticeCategory;
		private String noticeDate;

		public NoticeObject(String noticeContentLink, String noticeContent, String noticeAttention, String noticeCategory, String noticeDate)
		{					
			this.noticeContentLink = noticeContentLink;
			this.noticeContent = noticeContent;
			this.noticeAttention = noticeAttention;
			this.noticeCategory = noticeCategory;
			this.noticeDate = noticeDate;							
		}


		/**
		 * Leaves all fields null; NewsObject uses it only to reach getMonthFromDate, and
		 * getNoticeDate on such an instance throws.
		 */
		public NoticeObject()
		{
		}

		public String getNoticeContent()
		{
			return noticeContent;
		}
		public void setNoticeContent(String noticeContent)
		{
			this.noticeContent = noticeContent;
		}
		public String getNoticeAttention()
		{
			return noticeAttention;
		}
		public void setNoticeAttention(String noticeAttention)
		{
			this.noticeAttention = noticeAttention;
		}
		public String getNoticeCategory()
		{
			return noticeCategory;
		}
		public void setNoticeCategory(String noticeCategory)
		{
			this.noticeCategory = noticeCategory;
		}
		// Turns a "year-month-day" date into "day Mon year"
		public String getNoticeDate()
		{
			// Follows the same rules as NewsObject: a date without two dashes stays as it is, and a
			// null date throws. Example: "2014-11-05" gives "05 Nov 2014".
			String tempDate = noticeDate;		
			// indexOf and lastIndexOf differ only when there are at least two dashes; with more
			// than two, the day keeps the rest, so "2014-11-05-x" gives "05-x Nov 2014".
			if (noticeDate.indexOf('-') != noticeDate.lastIndexOf('-'))
			{
				String year = noticeDate.substring(0, noticeDate.indexOf('-'));
				String newDate = noticeDate.substring(noticeDate.indexOf('-') + 1);
				String month = newDate.substring(0, newDate.indexOf('-'));
				month = getMonthFromDate(month);
				
				String onlyDate = newDate.substring(newDate.indexOf('-') + 1);
				
				tempDate = onlyDate +" "+ month +" "+ year;
			}
			
			return tempDate;
		}
		public void setNoticeDate(String noticeDate)
		{
			this.noticeDate = noticeDate;
		}

		public String getNoticeContentLink()
		{
			return noticeContentLink;
		}
		public void setNoticeContentLink(String noticeContentLink)
		{
			this.noticeContentLink = noticeContentLink;
		}
		
		/**
		 * Maps "1" to "12", with an optional leading zero for 1 to 9, onto "Jan" to "Dec". The
		 * comparison is exact, so "13", "00", " 5" or "010" fall through to the empty default, and
		 * a null argument throws.
		 */
		public String getMonthFromDate(String monthInInteger)
		{
			String mth = "";
			if(monthInInteger.equals("01") || monthInInteger.equals("1"))
				mth = "Jan";
			else if(monthInInteger.equals("02") || monthInInteger.equals("2"))
				mth = "Feb";
			else if(monthInInteger.equals("03") || monthInInteger.equals("3"))
				mth = "Mar";
			else if(monthInInteger.equals("04") || monthInInteger.equals("4"))
				mth = "Apr";
			else if(monthInInteger.equals("05") || monthInInteger.equals("5"))
				mth = "May";
			else if(monthInInteger.equals("06") || monthInInteger.equals("6"))
				mth = "Jun";
			else if(monthInInteger.equals("07") || monthInInteger.equals("7"))
				mth = "Jul";
			else if(monthInInteger.equals("08") || monthInInteger.equals("8"))
				mth = "Aug";
			else if(monthInInteger.equals("09") || monthInInteger.equals("9"))
				mth = "Sep";
			else if(monthInInteger.equals("10"))
				mth = "Oct";
			else if(monthInInteger.equals("11"))
				mth = "Nov";
			else if(monthInInteger.equals("12"))
				mth = "Dec";
			
			return mth;
		}	
				
}
