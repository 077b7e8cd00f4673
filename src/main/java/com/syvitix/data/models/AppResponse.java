package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What every answer of the server carries: whether the call succeeded and, when not, why.
 */
public class AppResponse implements Serializable {

    @SerializedName("Success")
    @Expose
    private boolean success;
    @SerializedName("Message")
    @Expose
    private String message;

    private final static long serialVersionUID = 4127658347215438121L;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
