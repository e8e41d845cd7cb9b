/*
 * Scrapes three college web pages with Jsoup and turns their HTML tables into lists for the app's
 * list views. Each method fetches its page with the same browser user agent, a 3000 ms timeout and
 * redirects followed, then narrows to the floated content block under div#content. The curriculum
 * and time table pages are read as groups of fieldsets, each becoming a parent object with a
 * heading and its child rows; the lecture plan page becomes a flat list. On any exception each
 * method prints the stack trace and returns null.
 */
package com.zenrator.niecandroidapplication.services;

import com.zenrator.niecandroidapplication.objects.CurriculumChildObject;
import com.zenrator.niecandroidapplication.objects.CurriculumParentObject;
import com.zenrator.niecandroidapplication.objects.LecturePlanObject;
import com.zenrator.niecandroidapplication.objects.TimeTableChildObject;
import com.zenrator.niecandroidapplication.objects.TimeTableParentObject;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class StudentsSectionInterface {

    /*---Retrieve Curriculum Info for ExpandableListView---*/
    public ArrayList<CurriculumParentObject> getStudentCurriculum(){

        ArrayList<CurriculumParentObject> parentList=new ArrayList<CurriculumParentObject>();
        Document document;
        try {
                String url="http://www.college.example/academics/curriculum/";
                Elements content;
                // A response slower than 3000 ms throws, and the catch turns that into a null
                // result.
                document = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.110 Safari/537.36")
                        .timeout(3000)
                        .followRedirects(true)
                        .execute()
                        .parse();
                content = document.select("div#content > div.floatleft");

                Elements fieldset=content.select("fieldset");
                // Parents are paired by index: the n-th fieldset uses the n-th legend.big4 and the
                // n-th table.threecol found across all fieldsets, so fewer legends or tables than
                // fieldsets throws and the method returns null.
                int langGrpCount=fieldset.size();

                for(int parentIterator=0; parentIterator<langGrpCount; parentIterator++)
                {
                    ArrayList<CurriculumChildObject> childList=new ArrayList<CurriculumChildObject>();


                    /*---Retrieving and Processing parent text ie the scheme heading---*/
                    String headingString=(fieldset.select("legend.big4").get(parentIterator).text());


                    /*---Retrieve child text ie semester-wise schemes and their link---*/
                    Elements table_tbody=fieldset.select("table.threecol").get(parentIterator).select("tbody > tr");
                    int childCount=table_tbody.size();

                    // Starts at 1, so the first row of each table never becomes a child; a table
                    // with 4 rows yields 3 children.
                    for(int childIterator=1; childIterator<childCount; childIterator++)
                    {
                        String programmeName=fieldset.select("table.threecol").get(parentIterator).select("tbody > tr:eq("+childIterator+") > td:eq(0)").text();
                        // The link comes from the anchor in the third cell; attr gives an empty
                        // string when that cell holds no link.
                        String programmeNameLink= fieldset.select("table.threecol").get(parentIterator).select("tbody > tr:eq("+childIterator+") > td:eq(2) > a[href]").attr("href");
                        childList.add(new CurriculumChildObject(programmeName,programmeNameLink));
                    }
                    parentList.add(new CurriculumParentObject(headingString, childList));
                }

        }catch (Exception ex){
            ex.printStackTrace();
            // A failure after some parents were added still discards all of them.
            parentList=null;
        }

        return parentList;
    }



    /*---Retrieve Lecture Plans---*/
    public ArrayList<LecturePlanObject> getLecturePlans(){

        try{
                String url="http://www.college.example/uploads/lecture_plans/";
                ArrayList<LecturePlanObject>  lectureplanList=new ArrayList<LecturePlanObject>();
                String text, link, text2, link2;
                Document document=Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.110 Safari/537.36")
                        .timeout(3000)
                        .followRedirects(true)
                        .execute()
                        .parse();

                Elements content = document.select("div#content > div.floatleft");

                Elements table_rows=content.select("table > tbody > tr");
                // Counts rows across every table in the content block, and each tr:eq(i) select
                // below joins the matching cells of all those tables.
                int rowCount=table_rows.size();

                for(int i=0; i<rowCount; i++)
                {
                    text=content.select("table > tbody > tr:eq("+i+") > td:eq(0)").text();
                    link=content.select("table > tbody > tr:eq("+i+") > td:eq(0) > a[href]").attr("href");
                    // Each row adds two objects, one per column, so the list holds twice rowCount
                    // entries, the first row included, with empty text and link for a missing
                    // cell.
                    lectureplanList.add(new LecturePlanObject(text,link));
                    text2=content.select("table > tbody > tr:eq("+i+") > td:eq(1)").text();
                    link2=content.select("table > tbody > tr:eq("+i+") > td:eq(1) > a[href]").attr("href");
                    lectureplanList.add(new LecturePlanObject(text2,link2));
                }

                return lectureplanList;

        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }



    /*---Retrieve Time Table for ExpandableListView---*/
    public ArrayList<TimeTableParentObject> getTimeTable(){

        /*---List to store the time table info for expandable view---*/
        ArrayList<TimeTableParentObject> parentList=new ArrayList<TimeTableParentObject>();
        Document document;
        try {
            String url="http://www.college.example/uploads/time_table/time_table/";
            document = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.110 Safari/537.36")
                    .timeout(3000)
                    .followRedirects(true)
                    .execute()
                    .parse();
            Elements content = document.select("div#content > div.floatleft");
            Elements fieldset=content.select("fieldset");
            int langGrpCount=fieldset.size();

            for(int parentIterator=0; parentIterator<langGrpCount; parentIterator++)
            {
                ArrayList<TimeTableChildObject> childList=new ArrayList<TimeTableChildObject>();

                String headingString=(fieldset.select("legend.big4").get(parentIterator).text());
                Elements table_tbody=fieldset.select("table.threecol").get(parentIterator).select("tbody > tr");
                int childCount=table_tbody.size();

                // Same pairing and skipped first row as the curriculum method, but here the link
                // is in the second cell and the third cell supplies a date text.
                for(int childIterator=1; childIterator<childCount; childIterator++)
                {
                    String programmeName=fieldset.select("table.threecol").get(parentIterator).select("tbody > tr:eq("+childIterator+") > td:eq(0)").text();
                    String programmeNameLink= fieldset.select("table.threecol").get(parentIterator).select("tbody > tr:eq("+childIterator+") > td:eq(1) > a[href]").attr("href");
                    String programmeDate=fieldset.select("table.threecol").get(parentIterator).select("tbody > tr:eq("+childIterator+") > td:eq(2)").text();
                    childList.add(new TimeTableChildObject(programmeName,programmeNameLink,programmeDate));
                }
                parentList.add(new TimeTableParentObject(headingString, childList));
            }

        }catch (Exception ex){
            ex.printStackTrace();
            // As in the curriculum method, parents already built are discarded on failure.
            parentList=null;
        }

        return parentList;
    }

}
