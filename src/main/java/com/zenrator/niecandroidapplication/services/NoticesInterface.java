package com.zenrator.niecandroidapplication.services;

import com.zenrator.niecandroidapplication.objects.NoticeObject;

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

public class NoticesInterface {

    //---List to store Notice objects
    ArrayList<NoticeObject> noticeList=null;


    /*---Function to retrieve notices start..end (both inclusive) from the college website---*/
    public ArrayList<NoticeObject> getNoticesJson(int start, int end) {
        try
        {
            noticeList= new ArrayList<NoticeObject>();

            JSONArray entries = readJsonArray("http://www.college.example/api/notices.php?start=" + start + "&end=" + end);
            for (int i = 0; i < entries.length(); i++)
            {
                // A missing key throws, and the whole call then returns null.
                JSONObject post = entries.getJSONObject(i);
                String noticeLink = post.getString("notice_link");
                String noticeContent = post.getString("notice_content");
                String noticeAttention = post.getString("notice_attention");
                String noticeCategory = post.getString("notice_category");
                String noticeDate = post.getString("notice_date");

                /*---Create an object and store data---*/
                NoticeObject noticeObject = new NoticeObject(noticeLink, noticeContent, noticeAttention, noticeCategory, noticeDate);
                noticeList.add(noticeObject);

            }
        }catch (Exception e) {
            e.printStackTrace();
            // Null means the fetch or the parse failed.
            return null;
        }
        return noticeList;
    }


    /*---Fetches a feed of the college website and parses it, read as NewsInterface reads its feed---*/
    static JSONArray readJsonArray(String url) throws Exception {
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet();
        request.setURI(new URI(url));
        HttpResponse response = client.execute(request);
        InputStream ips  = response.getEntity().getContent();

        BufferedReader buf = new BufferedReader(new InputStreamReader(ips,"UTF-8"));

        StringBuilder sb=new StringBuilder();

        String s;
        while(true )
        {
            s = buf.readLine();
            // Reading stops at the end of the body, as in NewsInterface.
            if(s==null)
                break;
            sb.append(s);

        }

        buf.close();
        ips.close();

        return new JSONArray(sb.toString());
    }

}
