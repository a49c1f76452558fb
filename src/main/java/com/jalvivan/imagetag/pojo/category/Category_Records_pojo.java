/*
 * One category record from the web service: an id and a nested fields object with the name. The
 * database's All Images row has a null id.
 */
package com.jalvivan.imagetag.pojo.category;

public class Category_Records_pojo {

    private String id;
    private Category_Fields_pojo fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Category_Fields_pojo getFields() {
        return fields;
    }

    public void setFields(Category_Fields_pojo fields) {
        this.fields = fields;
    }
}
