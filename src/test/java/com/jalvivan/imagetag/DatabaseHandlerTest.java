/*
 * Robolectric tests of DatabaseHandler, run in the test application context. They cover storing
 * and reading categories and gallery records, filtering by category, the lock update, clearing
 * both tables, refusing a record with no category, and an upgrade that drops the data. Each test
 * builds its own handler, and addGalleryWithoutCatidStoresNothing relies on starting from an empty
 * gallery table.
 */
package com.jalvivan.imagetag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvivan.imagetag.Database.DatabaseHandler;
import com.jalvivan.imagetag.pojo.category.Category_Fields_pojo;
import com.jalvivan.imagetag.pojo.category.Category_Records_pojo;
import com.jalvivan.imagetag.pojo.gallery.Gallery_Fields;
import com.jalvivan.imagetag.pojo.gallery.Gallery_RecordsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Builds a gallery record whose url is derived from the id (id g1 ends in /g1.png) and whose
     * createdTime is fixed, so reads can be compared field by field.
     */
    static Gallery_RecordsItem gallery(String id, List<String> catid, String isfree) {
        Gallery_Fields fields = new Gallery_Fields();
        fields.setUrl("http://localhost/" + id + ".png");
        fields.setCatid(catid);
        fields.setIsfree(isfree);
        Gallery_RecordsItem item = new Gallery_RecordsItem();
        item.setId(id);
        item.setFields(fields);
        item.setCreatedTime("2026-01-01T00:00:00.000Z");
        return item;
    }

    @Test
    public void storesAndReadsCategoriesAndGallery() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Category_Fields_pojo fields = new Category_Fields_pojo();
        fields.setName("Nature");
        Category_Records_pojo category = new Category_Records_pojo();
        category.setId("c1");
        category.setFields(fields);
        assertTrue(db.addCategory(category));

        List<Category_Records_pojo> categories = db.getAllCategoryData();
        // Two rows, not one: getAllCategoryData puts an All Images row with a null id ahead of the
        // stored categories.
        assertEquals(2, categories.size());
        assertNull(categories.get(0).getId());
        assertEquals("All Images", categories.get(0).getFields().getName());
        assertEquals("c1", categories.get(1).getId());
        assertEquals("Nature", categories.get(1).getFields().getName());
        // isIdExitsInCategory answers on the id alone; c2 was never stored.
        assertTrue(db.isIdExitsInCategory("c1"));
        assertFalse(db.isIdExitsInCategory("c2"));

        assertFalse(db.isDataInGallery());
        // g1 is stored under two category ids, g22 under c2 only.
        assertTrue(db.addGallery(gallery("g1", Arrays.asList("c1", "c2"), "1")));
        assertTrue(db.addGallery(gallery("g22", Collections.singletonList("c2"), "0")));
        assertTrue(db.isDataInGallery());
        assertTrue(db.isIdExitsInGallery("g1"));
        assertFalse(db.isIdExitsInGallery("g3"));

        List<Gallery_RecordsItem> all = db.getAllGalleryData();
        assertEquals(2, all.size());
        Gallery_RecordsItem first = all.get(0);
        assertEquals("g1", first.getId());
        assertEquals("http://localhost/g1.png", first.getFields().getUrl());
        // Only the first of g1's two category ids comes back from the database.
        assertEquals(Collections.singletonList("c1"), first.getFields().getCatid());
        assertEquals("1", first.getFields().getIsfree());
        assertEquals("2026-01-01T00:00:00.000Z", first.getCreatedTime());

        // Filtering by c2 finds g22 but not g1, because only g1's first id, c1, was kept; the
        // result is one record.
        List<Gallery_RecordsItem> byId = db.getAllGalleryByID("c2");
        assertEquals(1, byId.size());
        assertEquals("g22", byId.get(0).getId());

        // updateGalleryLock returns the number of rows changed: 1 for g1 and 0 for an unknown id.
        // For g1 it turns isfree from "1" into "0".
        assertEquals(1, db.updateGalleryLock("g1"));
        assertEquals("0", db.getAllGalleryByID("c1").get(0).getFields().getIsfree());
        assertEquals(0, db.updateGalleryLock("nope"));

        // The All Images row survives deleting the categories, so the count falls to 1, not 0.
        db.deleteAllGalleryDate();
        db.deleteAllCategory();
        assertFalse(db.isDataInGallery());
        assertEquals(1, db.getAllCategoryData().size());
    }

    @Test
    public void addGalleryWithoutCatidStoresNothing() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // An empty catid list makes addGallery return false and store no row.
        assertFalse(db.addGallery(gallery("g1", Collections.<String>emptyList(), "1")));
        assertFalse(db.isDataInGallery());
    }

    @Test
    public void upgradeRecreatesEmptyTables() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertTrue(db.addGallery(gallery("g1", Collections.singletonList("c1"), "1")));
        // Calling onUpgrade directly, from version 1 to 2, drops the stored gallery and leaves a
        // table that accepts the same id again.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertFalse(db.isDataInGallery());
        assertTrue(db.addGallery(gallery("g1", Collections.singletonList("c1"), "1")));
    }
}
