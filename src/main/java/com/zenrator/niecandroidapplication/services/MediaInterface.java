package com.zenrator.niecandroidapplication.services;

import com.zenrator.niecandroidapplication.objects.MediaObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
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
            String jsonText=null;

            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            request.setURI(new URI("http://www.college.example/api/media.php"));
            HttpResponse response = client.execute(request);
            InputStream ips  = response.getEntity().getContent();

            BufferedReader buf = new BufferedReader(new InputStreamReader(ips,"UTF-8"));

            StringBuilder sb=new StringBuilder();

            String s;
            while(true )
            {
                s = buf.readLine();
                // Reading stops at the first empty line, as in NewsInterface.
                if(s==null || s.length()==0)
                    break;
                sb.append(s);

            }

            buf.close();
            ips.close();

            jsonText = sb.toString();

            /*----parse JSONArray and store it in ArrayList---*/
            JSONArray entries = new JSONArray(jsonText);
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
