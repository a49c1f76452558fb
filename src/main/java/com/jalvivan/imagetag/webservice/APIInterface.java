/*
 * Retrofit declarations of the three requests, each path relative to ApiClient.BASE_URL. Retrofit
 * leaves a null query parameter out, so the first gallery request goes to plain /gallery.
 */
package com.jalvivan.imagetag.webservice;

import com.jalvivan.imagetag.pojo.category.Category_Response_pojo;
import com.jalvivan.imagetag.pojo.gallery.Gallery_Response;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    @GET("categories")
    Call<Category_Response_pojo> call_getCategory();

    // A null or empty offset asks for the first page.
    @GET("gallery")
    Call<Gallery_Response> call_getGallery(@Query("offset") String offset);

    // The newest records by createdTime, newest first, in one page.
    @GET("gallery?sort=createdTime&direction=desc")
    Call<Gallery_Response> call_getGalleryRecentData();
}
