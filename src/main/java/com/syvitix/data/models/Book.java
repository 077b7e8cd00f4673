package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the book calls: the subjects with their chapters, and for one chapter its slokas.
 */
public class Book extends AppResponse {

    @SerializedName("Data")
    @Expose
    private Data data;

    private final static long serialVersionUID = -2986421175313287061L;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("Subjects")
        @Expose
        private List<Subject> subjects = new ArrayList<>();

        private final static long serialVersionUID = 1873654021938475620L;

        public List<Subject> getSubjects() {
            return subjects;
        }
    }
}
