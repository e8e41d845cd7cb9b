package com.zenrator.niecandroidapplication.objects;

/**
 * One row of the Students Section, Placement and BBD Campus menus: a drawable resource id and the
 * name shown beside it.
 */
public class StudentsSectionObject {

	private int imageId;
	private String name;

	public StudentsSectionObject(int imageId, String name)
	{
		this.imageId = imageId;
		this.name = name;
	}

	public int getImageId()
	{
		return imageId;
	}

	public String getName()
	{
		return name;
	}
}
