/*
 * Downloads the events feed as a JSON array over HTTP, turns each entry into a NewsObject and
 * returns them as a list. The body is read line by line into one string and parsed with org.json.
 * Relative anchor links in the texts are rewritten to absolute ones before each object is built.
 * Any failure along the way, from the request to a missing key, makes the method return null
 * instead of a partial list.
 */
package com.zenrator.niecandroidapplication.services;

import com.zenrator.niecandroidapplication.objects.NewsObject;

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

public class NewsInterface {

    //---List to store News objects
    ArrayList<NewsObject> newsList=null;


    /*---Function to retrieve latest news from the college website---*/
    public ArrayList<NewsObject> getLatestNewsJson() {
        try
        {
            newsList= new ArrayList<NewsObject>();
            String jsonText=null;

            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            request.setURI(new URI("http://www.college.example/api/events.php"));
            HttpResponse response = client.execute(request);
            InputStream ips  = response.getEntity().getContent();

            BufferedReader buf = new BufferedReader(new InputStreamReader(ips,"UTF-8"));

            // Lines are appended without their separators, and the joined text is parsed as one
            // JSON string.
            StringBuilder sb=new StringBuilder();

            String s;
            while(true )
            {
                s = buf.readLine();
                // Reading stops at the end of the body; a blank line inside it adds nothing.
                if(s==null)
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
                JSONObject post = entries.getJSONObject(i);
                // getString throws when a key is absent, so one incomplete entry sends the whole
                // call to the catch and null.
                String newsTitle = post.getString("event_title");
                String newsFullText = post.getString("event_full");
                String newsShortText = post.getString("event_short");
                String  newsEndDate= post.getString("event_end_date");

                /*-----Make relative links in the news texts absolute---*/
                if(newsFullText.contains("<a href=\"/about"))
                {
                    // Only the full text gets its /about links made absolute and only the short
                    // text gets its /uploads links; each replace covers every occurrence of that
                    // exact form.
                    newsFullText = newsFullText.replace("<a href=\"/about", "<a href=\"http://www.college.example/about");
                }
                else if(newsFullText.contains("<a href = \"/about"))
                {
                    newsFullText = newsFullText.replace("<a href = \"/about", "<a href=\"http://www.college.example/about");
                }
                if(newsShortText.contains("<a href=\"/uploads"))
                {
                    newsShortText = newsShortText.replace("<a href=\"/uploads", "<a href=\"http://www.college.example/uploads");
                }
                else if(newsShortText.contains("<a href = \"/uploads"))
                {
                    newsShortText = newsShortText.replace("<a href = \"/uploads", "<a href=\"http://www.college.example/uploads");
                }

                /*---Create an object and store data---*/
                NewsObject newsObject = new NewsObject(newsTitle, newsFullText, newsShortText, newsEndDate);
                newsList.add(newsObject);

            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return newsList;
    }

}
