/*
 * Declares the HTTP calls Retrofit turns into requests: form-encoded POSTs for the user account
 * actions and the last-read update, and GETs for book data. Each method returns a Call that
 * callers such as Slokans enqueue, and the Gson converter set in ApiHelper converts the replies.
 */
package com.syvitix.data;

import com.syvitix.data.models.AppResponse;
import com.syvitix.data.models.Book;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestApi {
    /**
     * FormUrlEncoded is required for Field parameters, and each Field name becomes a key in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("Users/Authenticate")
    Call<User> authenticate(@Field("e") String e, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("Users/CreateAccount")
    Call<User> createAccount(@Field("fname") String fname, @Field("mname") String mname, @Field("lname") String lname,
                             @Field("uname") String uname, @Field("email") String email, @Field("password") String password,
                             @Field("contactNo") String number);

    @GET("Books/ListBooksChapters")
    Call<Book> getListBooksChapters();

    /**
     * cuid goes in the URL query, as in Books/ListChapterSlokas?cuid=abc.
     */
    @GET("Books/ListChapterSlokas")
    Call<Book> getListChapterSlokas(@Query("cuid") String cuid);

    @FormUrlEncoded
    @POST("Users/RequestPassword")
    Call<AppResponse> requestPassword(@Field("e") String email);

    /**
     * Slokans calls this on logout with the user, book, chapter and sloka UIDs from the stored
     * LastReadSloka, in that order.
     */
    @FormUrlEncoded
    @POST("Users/UpdateLastReadSloka")
    Call<LastReadSloka> updateLastReadSloka(@Field("uguid") String uguid, @Field("bookuid") String bookuid, @Field("chpUID") String chpUID, @Field("slkuid") String slkuid);

}
