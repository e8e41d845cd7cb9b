/*
 * Holds one programme entry as a name paired with a link string; both come from the constructor,
 * can be replaced through setters and are returned unchanged, with no check for null or empty
 * values.
 */
package com.zenrator.niecandroidapplication.objects;

public class CurriculumChildObject {
		
		private String programmeName;
		private String programmeNameLink; 
					
		public CurriculumChildObject(String programmeName,String programmeNameLink)
		{					
			this.programmeName = programmeName;	
			this.programmeNameLink = programmeNameLink;		
					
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
}
