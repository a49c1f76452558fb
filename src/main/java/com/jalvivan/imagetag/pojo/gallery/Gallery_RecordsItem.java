/*
 * One gallery record: its id, its fields object, and createdTime, a timestamp kept as text. The
 * recent-data request sorts by createdTime, and DatabaseHandlerTest expects it to read back from
 * the database unchanged.
 */
package com.jalvivan.imagetag.pojo.gallery;

public class Gallery_RecordsItem {

    private String id;
    private Gallery_Fields fields;
    private String createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Gallery_Fields getFields() {
        return fields;
    }

    public void setFields(Gallery_Fields fields) {
        this.fields = fields;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
