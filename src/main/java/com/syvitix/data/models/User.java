package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of the account calls: the user and the last sloka that the server holds for them.
 */
public class User extends AppResponse {

    @SerializedName("Data")
    @Expose
    private Data data;

    private final static long serialVersionUID = 7351029486623810457L;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("UserUID")
        @Expose
        private String userUID;
        @SerializedName("LastRead")
        @Expose
        private LastReadSloka lastRead;

        private final static long serialVersionUID = -4418207369215530914L;

        public String getUserUID() {
            return userUID;
        }

        public LastReadSloka getLastRead() {
            return lastRead;
        }
    }
}
