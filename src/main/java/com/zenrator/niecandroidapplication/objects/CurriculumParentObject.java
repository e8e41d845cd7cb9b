/*
 * Groups a heading with a list of CurriculumChildObject entries, forming one parent over its
 * children.
 */
package com.zenrator.niecandroidapplication.objects;

import java.util.ArrayList;

public class CurriculumParentObject 
{
	private String heading;
	private ArrayList<CurriculumChildObject> childList;

		
		public CurriculumParentObject(String heading, ArrayList<CurriculumChildObject> childList)
		{
			this.heading = heading;
			// Keeps the caller's list itself rather than a copy, so later edits to that list show
			// through getChildList; a null list stays null.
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
		
		public ArrayList<CurriculumChildObject> getChildList()
		{
			return childList;
		}
		public void setChildList(ArrayList<CurriculumChildObject> childList)
		{
			this.childList = childList;
		}		
}
