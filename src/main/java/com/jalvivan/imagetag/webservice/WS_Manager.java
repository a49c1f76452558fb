/*
 * Fetches categories and gallery records from a Retrofit API, stores in the local DatabaseHandler
 * each record whose id is not already there, then reports to a WebserviceCallBack. Requests are
 * enqueued, so each method returns at once and the work runs in the Retrofit callbacks. One
 * non-cancelable ProgressDialog is shared by all three methods. call_getCategory shows it and
 * leaves it showing on success. call_getGallery never shows it but dismisses it on its last page,
 * and call_getGallery_RecentData dismisses it on any successful HTTP reply.
 */
package com.jalvivan.imagetag.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalvivan.imagetag.Database.DatabaseHandler;
import com.jalvivan.imagetag.pojo.category.Category_Response_pojo;
import com.jalvivan.imagetag.pojo.gallery.Gallery_Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WS_Manager {

    Context activity;
    /**
     * Shared by every request; a dismiss in one callback closes the dialog that another method
     * showed.
     */
    ProgressDialog pd;
    private APIInterface apiInterface;
    /**
     * Queried by id before each insert so that rows already stored are skipped.
     */
    DatabaseHandler db;

    /**
     * Builds the dialog, database handler and API proxy once, so every call made through this
     * instance reuses them; the context must be able to host a dialog.
     */
    public WS_Manager(Context activity) {
        this.activity = activity;
        pd = new ProgressDialog(this.activity);
        pd.setCancelable(false);
        db = new DatabaseHandler(activity);
        apiInterface = ApiClient.getClient().create(APIInterface.class);

    }

    public void call_getCategory(final WebserviceCallBack callBack) {
        try {
            // Shown before the request is enqueued; on success this method leaves it open, and
            // only its own error paths close it.
            pd.show();
            Call<Category_Response_pojo> call = apiInterface.call_getCategory();
            call.enqueue(new Callback<Category_Response_pojo>() {

                @Override
                public void onResponse(Call<Category_Response_pojo> call, Response<Category_Response_pojo> response) {
                    try {

                        if (response.isSuccessful()) {
                            try {
                                // A null body also fails this test, so an empty successful reply
                                // falls to the else branch and closes the dialog.
                                if (response.body() instanceof Category_Response_pojo) {
                                    Category_Response_pojo objResponse = response.body();

                                    // Records whose id already exists are skipped, not updated, so
                                    // repeating the fetch adds only new categories.
                                    for (int i = 0; i < objResponse.getRecords().size(); i++) {

                                        if (!db.isIdExitsInCategory(objResponse.getRecords().get(i).getId())) {
                                            db.addCategory(objResponse.getRecords().get(i));
                                        }


                                    }
                                    // Reached only when the body is saved; the gallery call
                                    // dismisses the dialog.
                                    callBack.onResponse("ss");
                                } else {
                                    Log.i("TAG", "onResponse: No perfect response as per POJO");
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                    pd.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                            }

                        } else {
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        // Only logs; the dialog state is left as it was when the exception was
                        // thrown.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Category_Response_pojo> call, Throwable t) {
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();


        }
    }


    /**
     * Requests one page for the given offset, stores its new records, then follows the server's
     * offset page by page. The callback fires once, with the final page's body only, not the
     * records gathered from all pages. For example, offset "0" gives a reply with offset 20, which
     * leads to a call with "20". If that reply has a null offset, the dialog closes and the
     * callback gets the second page.
     */
    public void call_getGallery(String offset,final WebserviceCallBack callBack) {
        try {
            // Does not show the dialog, so when this runs on its own there may be nothing for the
            // dismiss calls to close.
            Call<Gallery_Response> call = apiInterface.call_getGallery(offset);
            call.enqueue(new Callback<Gallery_Response>() {

                @Override
                public void onResponse(Call<Gallery_Response> call, Response<Gallery_Response> response) {
                    try {

                        if (response.isSuccessful()) {
                            try {
                                if (response.body() instanceof Gallery_Response) {
                                    Gallery_Response objResponse = response.body();

                                    for (int i = 0; i < objResponse.getRecords().size(); i++) {

                                        // The id check keeps a record that appears on two pages,
                                        // or in an earlier fetch, from being inserted twice.
                                        if (!db.isIdExitsInGallery(objResponse.getRecords().get(i).getId())) {
                                            db.addGallery(objResponse.getRecords().get(i));
                                        }


                                    }
                                    // A non-null offset means more pages remain; fetch the next one
                                    if(objResponse.getOffset()==null)
                                    {
                                        pd.dismiss();
                                        callBack.onResponse(response.body());
                                    }
                                    else
                                    {
                                        // String concatenation turns the offset into text whatever
                                        // its type. Passing the same callBack lets the last page
                                        // reach the original caller.
                                        call_getGallery(""+objResponse.getOffset(),callBack);
                                    }
                                } else {
                                    pd.dismiss();
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                    Log.i("TAG", "onResponse: No perfect response as per POJO");

                                }

                            } catch (Exception e) {
                                // Only this path checks whether the dialog is showing before
                                // dismissing it.
                                if (pd != null && pd.isShowing())
                                    pd.dismiss();
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();

                            }


                        } else {
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Gallery_Response> call, Throwable t) {
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();


        }
    }


    /**
     * Makes one request for recent gallery data with no paging and stores new records with the
     * same id check as call_getGallery.
     */
    public void call_getGallery_RecentData(final WebserviceCallBack callBack) {
        try {
            Call<Gallery_Response> call = apiInterface.call_getGalleryRecentData();
            call.enqueue(new Callback<Gallery_Response>() {

                @Override
                public void onResponse(Call<Gallery_Response> call, Response<Gallery_Response> response) {
                    try {

                        if (response.isSuccessful()) {
                            // Dismissed as soon as the HTTP status is successful, before the body
                            // is parsed, so a malformed body still closes the dialog.
                            pd.dismiss();
                            try {
                                if (response.body() instanceof Gallery_Response) {
                                    Gallery_Response objResponse = response.body();

                                    for (int i = 0; i < objResponse.getRecords().size(); i++) {

                                        if (!db.isIdExitsInGallery(objResponse.getRecords().get(i).getId())) {
                                            db.addGallery(objResponse.getRecords().get(i));
                                        }


                                    }

                                    // The caller gets the whole response body, including records
                                    // that were already stored and so skipped.
                                    callBack.onResponse(response.body());
                                } else {
                                    Log.i("TAG", "onResponse: No perfect response as per POJO");
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Gallery_Response> call, Throwable t) {
                    // Network or conversion failures end here: the dialog is closed and no
                    // callback is made.
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();


        }
    }
}
