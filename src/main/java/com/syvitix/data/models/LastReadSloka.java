package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds where the user stopped reading. Its field names match columns of UserLastReadSlokaDao,
 * which stores them per user.
 */
public class LastReadSloka implements Serializable {

    @SerializedName("UserUID")
    @Expose
    private String userUID;
    @SerializedName("BookUID")
    @Expose
    private String bookUID;

    @SerializedName("ChapterUID")
    @Expose
    private String chapterUID;
    @SerializedName("SlokaUID")
    @Expose
    private String slokaUID;

    /**
     * Unlike the four fields above, this field and the others below have no Gson annotations.
     */
    private String subName;
    /**
     * Starts at -1, which no list index can be, so an unset position is distinct from the first
     * one (0). The DAO's SUB_POS column is NOT NULL, so -1 is stored as is.
     */
    private int subPos = -1;

    private String chName;

    private String chUdid;

    /**
     * Same -1 "not set" default as subPos. The DAO maps it to SLO_POS, which is also NOT NULL.
     */
    private int sloPos = -1;

    /**
     * Fixed so existing serialized instances stay readable after compatible changes.
     */
    private static final long serialVersionUID = -1241102358635198980L;

    /**
     *
     * @return
     * The userUID
     */
    public String getUserUID() {
        return userUID;
    }

    /**
     *
     * @param userUID
     * The UserUID
     */
    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    /**
     *
     * @return
     * The bookUID
     */
    public String getBookUID() {
        return bookUID;
    }

    /**
     *
     * @param bookUID
     * The BookUID
     */
    public void setBookUID(String bookUID) {
        this.bookUID = bookUID;
    }

    /**
     *
     * @return
     * The chapterUID
     */
    public String getChapterUID() {
        return chapterUID;
    }

    /**
     *
     * @param chapterUID
     * The ChapterUID
     */
    public void setChapterUID(String chapterUID) {
        this.chapterUID = chapterUID;
    }

    /**
     *
     * @return
     * The slokaUID
     */
    public String getSlokaUID() {
        return slokaUID;
    }

    /**
     *
     * @param slokaUID
     * The SlokaUID
     */
    public void setSlokaUID(String slokaUID) {
        this.slokaUID = slokaUID;
    }

    /**
     *
     * @return
     * The subName
     */
    public String getSubName() {
        return subName;
    }

    /**
     *
     * @param subName
     * The subName
     */
    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     *
     * @return
     * The subPos
     */
    public int getSubPos() {
        return subPos;
    }

    /**
     *
     * @param subPos
     * The subPos
     */
    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    /**
     *
     * @return
     * The chName
     */
    public String getChName() {
        return chName;
    }

    /**
     *
     * @param chName
     * The chName
     */
    public void setChName(String chName) {
        this.chName = chName;
    }

    /**
     *
     * @return
     * The chUdid
     */
    public String getChUdid() {
        return chUdid;
    }

    /**
     *
     * @param chUdid
     * The chUdid
     */
    public void setChUdid(String chUdid) {
        this.chUdid = chUdid;
    }

    /**
     *
     * @return
     * The sloPos
     */
    public int getSloPos() {
        return sloPos;
    }

    /**
     *
     * @param sloPos
     * The sloPos
     */
    public void setSloPos(int sloPos) {
        this.sloPos = sloPos;
    }
}
