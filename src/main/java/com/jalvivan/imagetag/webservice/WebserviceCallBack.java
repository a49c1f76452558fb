/*
 * A single-method callback, so tests pass it as a lambda. WS_ManagerTest expects no call after a
 * server error.
 */
package com.jalvivan.imagetag.webservice;

/**
 * WS_Manager hands it "ss" when the categories are stored, and the Gallery_Response of the last
 * gallery page.
 */
public interface WebserviceCallBack {
    void onResponse(Object response);
}
