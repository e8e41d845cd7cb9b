/*
 * Holds one timetable entry: a programme name, its link and a date string, all given to the
 * constructor and replaceable by setters. Unlike NoticeObject and NewsObject, getProgrammeDate
 * returns the date exactly as stored, with no reformatting.
 */
package com.zenrator.niecandroidapplication.objects;

public class TimeTableChildObject {
		
		private String programmeName;
		private String programmeNameLink; 
		private String programmeDate; 
					
		public TimeTableChildObject(String programmeName,String programmeNameLink, String programmeDate)
		{					
			this.programmeName = programmeName;	
			this.programmeNameLink = programmeNameLink;		
			this.programmeDate = programmeDate;					
		}
		
		public String getProgrammeName()
		{
			return programmeName;
		}
		public void setProgrammeName(String programmeName)
		{
			this.programmeName = programmeName;
		}
		public String getProgrammeNameLink()
		{
			return programmeNameLink;
		}
		public void setProgrammeNameLink(String programmeNameLink)
		{
			this.programmeNameLink = programmeNameLink;
		}
		
		public String getProgrammeDate()
		{
			return programmeDate;
		}
		public void setProgrammeDate(String programmeDate)
		{
			this.programmeDate = programmeDate;
		}
}
