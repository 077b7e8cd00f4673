package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Chapter implements Serializable {

    @SerializedName("ChapterUID")
    @Expose
    private String chapterUID;
    @SerializedName("ChapterName")
    @Expose
    private String chapterName;
    @SerializedName("ChapterDescription")
    @Expose
    private String chapterDescription;
    @SerializedName("ChapterImage")
    @Expose
    private String chapterImage;
    /**
     * Starts as an empty list, so a chapter built without data returns an empty list here rather
     * than null.
     */
    @SerializedName("SlokasList")
    @Expose
    private List<SlokasList> slokasList = new ArrayList<>();
    /**
     * Fixed so stored serialized chapters still deserialize after compatible class changes.
     * Changing it makes old serialized data unreadable.
     */
    private final static long serialVersionUID = -3225566925073003145L;

    /**
     * 
     * @return
     *     The chapterUID
     */
    public String getChapterUID() {
        return chapterUID;
    }

    /**
     * 
     * @param chapterUID
     *     The ChapterUID
     */
    public void setChapterUID(String chapterUID) {
        this.chapterUID = chapterUID;
    }

    /**
     * 
     * @return
     *     The chapterName
     */
    public String getChapterName() {
        return chapterName;
    }

    /**
     * 
     * @param chapterName
     *     The ChapterName
     */
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * 
     * @return
     *     The chapterDescription
     */
    public String getChapterDescription() {
        return chapterDescription;
    }

    /**
     * 
     * @param chapterDescription
     *     The ChapterDescription
     */
    public void setChapterDescription(String chapterDescription) {
        this.chapterDescription = chapterDescription;
    }

    /**
     * 
     * @return
     *     The chapterImage
     */
    public String getChapterImage() {
        return chapterImage;
    }

    /**
     * 
     * @param chapterImage
     *     The ChapterImage
     */
    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }

    /**
     * 
     * @return
     *     The slokasList
     */
    public List<SlokasList> getSlokasList() {
        return slokasList;
    }

    /**
     * 
     * @param slokasList
     *     The SlokasList
     */
    public void setSlokasList(List<SlokasList> slokasList) {
        // Keeps the caller's list reference, not a copy.
        this.slokasList = slokasList;
    }

    /**
     * Two chapters are equal when their chapterUID values match. Name, description, image and
     * slokas are ignored. A chapter without a UID equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof Chapter && this.chapterUID != null && this.chapterUID.equals(((Chapter)obj).chapterUID));
    }

    @Override
    public int hashCode() {
        return chapterUID != null ? chapterUID.hashCode() : 0;
    }
}
