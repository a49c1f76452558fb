/*
 * Gson fills records from the JSON; there is no setter, and records stays null if the key is
 * absent.
 */
package com.jalvivan.imagetag.pojo.category;

import java.util.List;

/**
 * The categories answer of the web service: {"records": [...]}.
 */
public class Category_Response_pojo {

    private List<Category_Records_pojo> records;

    public List<Category_Records_pojo> getRecords() {
        return records;
    }
}
