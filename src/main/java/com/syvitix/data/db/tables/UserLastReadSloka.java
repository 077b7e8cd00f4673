/*
 * Holds one user's saved reading state, keyed by userUID: the cached subject and slokas JSON
 * strings, plus the chosen subject, chapter and sloka with their ids, names and int positions.
 * DbHelper loads it by userUID and saves it with insertOrReplace, so each user keeps at most one
 * row and a new save overwrites the old one. Setters and getters only copy values, and nothing
 * here checks them.
 */
package com.syvitix.data.db.tables;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * The reading position of one user, with the book and slokas JSON that were cached when the user
 * logged out. UserLastReadSlokaDao maps it to the table USER_LAST_READ_SLOKA.
 */
@Entity
public class UserLastReadSloka {

    /**
     * As the primary key, this value decides which row insertOrReplace overwrites and what
     * DbHelper's load matches; a null key cannot be loaded back by user.
     */
    @Id
    @Index(unique = true)
    private String userUID;
    /**
     * Stored as raw JSON text; parsing it back is up to the caller.
     */
    private String subjectJson;
    private String bookUID;
    private String subName;
    /**
     * A plain int with no range check; a default-constructed row leaves it at 0, which cannot be
     * told apart from a stored 0.
     */
    private int subPos;
    private String chapterUID;
    private String chName;
    private String chUdid;
    /**
     * Cached JSON text kept next to slokaUID and sloPos, holding no more than the caller put in
     * it.
     */
    private String slokanJson;
    private String slokaUID;
    private int sloPos;

    /**
     * Arguments follow the field order; chapterUID and chUdid are separate String fields and are
     * easy to swap by mistake.
     */
    public UserLastReadSloka(String userUID, String subjectJson, String bookUID, String subName, int subPos,
                             String chapterUID, String chName, String chUdid, String slokanJson, String slokaUID,
                             int sloPos) {
        this.userUID = userUID;
        this.subjectJson = subjectJson;
        this.bookUID = bookUID;
        this.subName = subName;
        this.subPos = subPos;
        this.chapterUID = chapterUID;
        this.chName = chName;
        this.chUdid = chUdid;
        this.slokanJson = slokanJson;
        this.slokaUID = slokaUID;
        this.sloPos = sloPos;
    }

    /**
     * Leaves all nine String fields null and both ints 0.
     */
    public UserLastReadSloka() {
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getSubjectJson() {
        return subjectJson;
    }

    public void setSubjectJson(String subjectJson) {
        this.subjectJson = subjectJson;
    }

    public String getBookUID() {
        return bookUID;
    }

    public void setBookUID(String bookUID) {
        this.bookUID = bookUID;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getSubPos() {
        return subPos;
    }

    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    public String getChapterUID() {
        return chapterUID;
    }

    public void setChapterUID(String chapterUID) {
        this.chapterUID = chapterUID;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getChUdid() {
        return chUdid;
    }

    public void setChUdid(String chUdid) {
        this.chUdid = chUdid;
    }

    public String getSlokanJson() {
        return slokanJson;
    }

    public void setSlokanJson(String slokanJson) {
        this.slokanJson = slokanJson;
    }

    public String getSlokaUID() {
        return slokaUID;
    }

    public void setSlokaUID(String slokaUID) {
        this.slokaUID = slokaUID;
    }

    public int getSloPos() {
        return sloPos;
    }

    public void setSloPos(int sloPos) {
        this.sloPos = sloPos;
    }
}
