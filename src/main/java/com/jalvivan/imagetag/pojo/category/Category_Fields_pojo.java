/*
 * Holds the fields object of a category record, which carries only its display name.
 */
package com.jalvivan.imagetag.pojo.category;

public class Category_Fields_pojo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
