/*
 * Pairs a semester name with a lecture link string; both come from the constructor, may be
 * replaced through setters, and are returned unchanged by the getters.
 */
package com.zenrator.niecandroidapplication.objects;

public class LecturePlanObject {
		
		private String semesterName;
		private String lectureLink; 
					
		public LecturePlanObject(String semesterName,String lectureLink)
		{					
			this.semesterName = semesterName;	
			this.lectureLink = lectureLink;		
					
		}
		
		public String getSemesterName()
		{
			return semesterName;
		}
		public void setSemesterName(String semesterName)
		{
			this.semesterName = semesterName;
		}
		public String getLectureLink()
		{
			return lectureLink;
		}
		public void setLectureLink(String lectureLink)
		{
			this.lectureLink = lectureLink;
		}
}
