/*
 * Gson fills both fields. WS_Manager keeps requesting pages while offset is set, and its callback
 * receives only the last page, whose offset is null, as WS_ManagerTest checks.
 */
package com.jalvivan.imagetag.pojo.gallery;

import java.util.List;

/**
 * One page of the gallery answer of the web service. offset is set while more pages remain and
 * null on the last page.
 */
public class Gallery_Response {

    private List<Gallery_RecordsItem> records;
    private String offset;

    public List<Gallery_RecordsItem> getRecords() {
        return records;
    }

    public String getOffset() {
        return offset;
    }
}
