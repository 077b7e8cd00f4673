/*
 * Holds one alternate-language rendering of a sloka, which Gson maps from the keys "LanguageUID",
 * "SLanguageType", "LanguageName" and "LanguageSloka". Instances sit in the list held by a
 * SlokasList, and the accessors are plain getter and setter pairs with no checks, so any field may
 * be null.
 */
package com.syvitix.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlokasOtherLang implements Serializable {

    @SerializedName("LanguageUID")
    @Expose
    private String languageUID;
    /**
     * The JSON key begins with a capital S while the field and its accessors use a lower-case s,
     * so renaming the field must keep this annotation value.
     */
    @SerializedName("SLanguageType")
    @Expose
    private String sLanguageType;
    @SerializedName("LanguageName")
    @Expose
    private String languageName;
    @SerializedName("LanguageSloka")
    @Expose
    private String languageSloka;
    /**
     * This class must stay Serializable with a fixed id because SlokasList holds these objects in
     * a field that is serialized along with it.
     */
    private final static long serialVersionUID = -8008670103909390268L;

    /**
     * 
     * @return
     *     The languageUID
     */
    public String getLanguageUID() {
        return languageUID;
    }

    /**
     * 
     * @param languageUID
     *     The LanguageUID
     */
    public void setLanguageUID(String languageUID) {
        this.languageUID = languageUID;
    }

    /**
     * 
     * @return
     *     The sLanguageType
     */
    public String getSLanguageType() {
        return sLanguageType;
    }

    /**
     * 
     * @param sLanguageType
     *     The SLanguageType
     */
    public void setSLanguageType(String sLanguageType) {
        this.sLanguageType = sLanguageType;
    }

    /**
     * 
     * @return
     *     The languageName
     */
    public String getLanguageName() {
        return languageName;
    }

    /**
     * 
     * @param languageName
     *     The LanguageName
     */
    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * 
     * @return
     *     The languageSloka
     */
    public String getLanguageSloka() {
        return languageSloka;
    }

    /**
     * 
     * @param languageSloka
     *     The LanguageSloka
     */
    public void setLanguageSloka(String languageSloka) {
        this.languageSloka = languageSloka;
    }
}
