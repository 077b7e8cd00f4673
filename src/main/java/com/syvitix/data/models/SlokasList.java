/*
 * Holds one sloka as Gson reads it from JSON, with each annotated field bound to a capitalized key
 * such as "SlokaUID", and carries its translations as a list of SlokasOtherLang entries. Chapter
 * keeps a list of these objects, and every type in that chain implements Serializable, so a whole
 * chapter can go through Java serialization together with its slokas and their translations.
 */
package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SlokasList implements Serializable {

    @SerializedName("SlokaUID")
    @Expose
    private String slokaUID;
    @SerializedName("SanskritSloka")
    @Expose
    private String sanskritSloka;
    @SerializedName("SlokaAudioPath")
    @Expose
    private String slokaAudioPath;
    @SerializedName("SlokaDescription")
    @Expose
    private String slokaDescription;
    @SerializedName("SlokaImage")
    @Expose
    private String slokaImage;
    private String slokaName = "";
    /**
     * Starts as an empty list, so when the JSON has no SlokasOtherLang key, callers that iterate
     * it see zero entries instead of null. setSlokasOtherLang can still replace it with null.
     */
    @SerializedName("SlokasOtherLang")
    @Expose
    private List<SlokasOtherLang> slokasOtherLang = new ArrayList<>();

    /**
     * A fixed version id keeps serialized copies readable after changes to the class that do not
     * affect its serialized form.
     */
    private final static long serialVersionUID = -5428289179183976967L;

    /**
     * 
     * @return
     *     The slokaUID
     */
    public String getSlokaUID() {
        return slokaUID;
    }

    /**
     * 
     * @param slokaUID
     *     The SlokaUID
     */
    public void setSlokaUID(String slokaUID) {
        this.slokaUID = slokaUID;
    }

    /**
     * 
     * @return
     *     The sanskritSloka
     */
    public String getSanskritSloka() {
        return sanskritSloka;
    }

    /**
     * 
     * @param sanskritSloka
     *     The SanskritSloka
     */
    public void setSanskritSloka(String sanskritSloka) {
        this.sanskritSloka = sanskritSloka;
    }

    /**
     * 
     * @return
     *     The slokaAudioPath
     */
    public String getSlokaAudioPath() {
        return slokaAudioPath;
    }

    /**
     * 
     * @param slokaAudioPath
     *     The SlokaAudioPath
     */
    public void setSlokaAudioPath(String slokaAudioPath) {
        this.slokaAudioPath = slokaAudioPath;
    }

    /**
     * 
     * @return
     *     The slokaDescription
     */
    public String getSlokaDescription() {
        return slokaDescription;
    }

    /**
     * 
     * @param slokaDescription
     *     The SlokaDescription
     */
    public void setSlokaDescription(String slokaDescription) {
        this.slokaDescription = slokaDescription;
    }

    /**
     * 
     * @return
     *     The slokaImage
     */
    public String getSlokaImage() {
        return slokaImage;
    }

    /**
     * 
     * @param slokaImage
     *     The SlokaImage
     */
    public void setSlokaImage(String slokaImage) {
        this.slokaImage = slokaImage;
    }

    /**
     * 
     * @return
     *     The slokasOtherLang
     */
    public List<SlokasOtherLang> getSlokasOtherLang() {
        // Returns the stored list itself rather than a copy, so adding or removing entries through
        // the returned list changes this sloka.
        return slokasOtherLang;
    }

    /**
     * 
     * @param slokasOtherLang
     *     The SlokasOtherLang
     */
    public void setSlokasOtherLang(List<SlokasOtherLang> slokasOtherLang) {
        this.slokasOtherLang = slokasOtherLang;
    }

    public String getSlokaName() {
        return slokaName;
    }

    public void setSlokaName(String slokaName) {
        this.slokaName = slokaName;
    }
}
