package com.zenrator.niecandroidapplication.services;

import com.zenrator.niecandroidapplication.objects.MediaObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaInterface {

    //---List to store Media objects
    ArrayList<MediaObject> mediaList=null;


    /*---Function to retrieve media items from the college website---*/
    public ArrayList<MediaObject> getMediaJson() {
        try
        {
            mediaList= new ArrayList<MediaObject>();

            JSONArray entries = NoticesInterface.readJsonArray("http://www.college.example/api/media.php");
            for (int i = 0; i < entries.length(); i++)
            {
                // A missing key throws, and the whole call then returns null.
                JSONObject post = entries.getJSONObject(i);
                String mediaTitle = post.getString("media_title");
                String mediaPublication = post.getString("media_publication");
                String mediaDate = post.getString("media_date");
                String mediaCategory = post.getString("media_category");
                String mediaPage = post.getString("media_page");
                String mediaImage = post.getString("media_image");

                /*---Create an object and store data---*/
                MediaObject mediaObject = new MediaObject(mediaTitle, mediaPublication, mediaDate, mediaCategory, mediaPage, mediaImage);
                mediaList.add(mediaObject);

            }
        }catch (Exception e) {
            e.printStackTrace();
            // Null means the fetch or the parse failed.
            return null;
        }
        return mediaList;
    }

}
