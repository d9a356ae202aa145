/*
 * Holds one course: id, title, description, cost and duration as strings, plus its tags both as a
 * list and as a single title string.
 */
package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course of the signed-in teacher, as /Api/Course/index lists it.
 */
public class CourseInfo implements Serializable {
    private String id;
    private String title;
    private String description;
    private String cost;
    private String duration;
    /**
     * getTags returns this list itself, so changes made through it change this object.
     */
    private ArrayList<String> tags;
    private String tags_title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCost() {
        return cost;
    }

    public String getDuration() {
        return duration;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTags_title() {
        return tags_title;
    }
}
