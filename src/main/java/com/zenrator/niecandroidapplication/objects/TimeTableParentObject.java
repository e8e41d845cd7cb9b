/*
 * Groups a heading with a list of TimeTableChildObject entries, forming one parent over its
 * children.
 */
package com.zenrator.niecandroidapplication.objects;

import java.util.ArrayList;

public class TimeTableParentObject 
{
	private String heading;
	private ArrayList<TimeTableChildObject> childList;

		
		public TimeTableParentObject(String heading, ArrayList<TimeTableChildObject> childList)
		{
			this.heading = heading;
			// Stores the caller's list itself, so later edits to that list are seen through
			// getChildList; a null list is kept as null.
			this.childList = childList;
		}
		
		public String getHeading()
		{
			return heading;
		}
		public void setHeading(String heading)
		{
			this.heading = heading;
		}
		
		public ArrayList<TimeTableChildObject> getChildList()
		{
			return childList;
		}
		public void setChildList(ArrayList<TimeTableChildObject> childList)
		{
			this.childList = childList;
		}		
}
