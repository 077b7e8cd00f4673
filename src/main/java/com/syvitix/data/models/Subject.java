/*
 * Gson fills this from one element of a Subjects array, matching each field by its SerializedName
 * key.
 */
package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One subject (book) with its chapters.
 */
public class Subject implements Serializable {

    @SerializedName("BookUID")
    @Expose
    private String bookUID;
    @SerializedName("BookName")
    @Expose
    private String bookName;
    @SerializedName("Chapters")
    @Expose
    private List<Chapter> chapters = new ArrayList<>();

    private final static long serialVersionUID = 6530871270478235573L;

    public String getBookUID() {
        return bookUID;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * Returns the live list, so a caller's changes alter this subject.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }
}
