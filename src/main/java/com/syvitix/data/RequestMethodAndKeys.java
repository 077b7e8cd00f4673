/*
 * Holds, as string constants, the endpoint method names and request parameter keys of the book and
 * user API.
 */
package com.syvitix.data;

public class RequestMethodAndKeys {

    /**
     * The method names match the last path segments in RestApi; for example, LIST_CHAPTER_SLOKAS
     * matches Books/ListChapterSlokas.
     */
    public static final String AUTHENTICATE = "Authenticate";
    public static final String CREATE_ACCOUNT = "CreateAccount";
    public static final String REQUEST_PASSWORD = "RequestPassword";
    public static final String UPDATE_ACCOUNT = "UpdateAccount";
    public static final String LIST_BOOK_CHAPTERS = "ListBooksChapters";
    public static final String LIST_CHAPTER_SLOKAS = "ListChapterSlokas";
    public static final String UPDATE_LAST_READ_SLOKA = "UpdateLastReadSloka";
    /**
     * Keys from here down are the exact form or query field names the server reads, so their
     * spelling and case must stay as they are. E and EMAIL both exist because login and password
     * reset send e while account creation sends email.
     */
    public static final String FIRST_NAME = "fname";
    public static final String MIDDLE_NAME = "mname";
    public static final String LAST_NAME = "lname";
    public static final String USER_NAME = "uname";
    public static final String E = "e";
    public static final String EMAIL = "email";
    public static final String PWD = "pwd";
    public static final String PASSWORD = "password";
    public static final String CONTACT_NO = "contactNo";
    public static final String C_UID = "cuid";
    public static final String UG_UID = "uguid";
    public static final String CHP_UID = "chpUID";
    public static final String SLK_UID = "slkuid";
    public static final String BOOK_UID = "bookuid";
}
