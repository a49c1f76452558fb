/*
 * Keeps a local SQLite copy of categories and gallery images so the app's lists can be built from
 * stored rows. The add methods write one record per call and open and close the database each
 * time. The getAll methods rebuild record objects from every row, and getAllCategoryData puts an
 * "All Images" entry with no id first. The tables have no keys, so callers can check
 * isIdExitsInGallery or isIdExitsInCategory before inserting. updateGalleryLock clears the flag
 * that Adpt_Gallery uses to show its lock label.
 */
package com.jalvivan.imagetag.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalvivan.imagetag.pojo.category.Category_Fields_pojo;
import com.jalvivan.imagetag.pojo.category.Category_Records_pojo;
import com.jalvivan.imagetag.pojo.gallery.Gallery_Fields;
import com.jalvivan.imagetag.pojo.gallery.Gallery_RecordsItem;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    String TAG = "DatabaseHandler";
    /**
     * Raising this makes onUpgrade drop both tables and recreate them empty, so every stored row
     * is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "imagetag";

    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_GALLERY = "gallery";

    private static final String category_id = "id";
    private static final String category_name = "name";

    private static final String gallery_id = "id";
    private static final String gallery_url = "url";
    private static final String gallery_catid = "catid";
    /**
     * Holds the record's isfree value; the column is spelled isfress, so all SQL and ContentValues
     * must go through this constant.
     */
    private static final String gallery_isfress = "isfress";
    private static final String gallery_date = "gallerydate";

    /**
     * Every column is TEXT with no primary key or unique constraint, so inserting the same id
     * twice gives two rows.
     */
    private static final String CREATE_TABLE_GALLERY = "CREATE TABLE " + TABLE_GALLERY + " ("
            + gallery_id + " TEXT,"
            + gallery_url + " TEXT,"
            + gallery_catid + " TEXT,"
            + gallery_date + " TEXT,"
            + gallery_isfress + " TEXT"
            + ")";

    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_CATEGORY + " ("
            + category_id + " TEXT,"
            + category_name + " TEXT"
            + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, CREATE_TABLE_CATEGORY);
        Log.e(TAG, CREATE_TABLE_GALLERY);

        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL(CREATE_TABLE_GALLERY);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY);
        onCreate(db);
    }

    /**
     * Returns false when an exception is thrown, for example when getFields() returns null, and
     * true otherwise.
     */
    public boolean addCategory(Category_Records_pojo category_map) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(category_id, category_map.getId());
            values.put(category_name, category_map.getFields().getName());

            // Inserting Row
            db.insert(TABLE_CATEGORY, null, values);

            //close db connection
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;

        }

        return true;
    }

    public boolean addGallery(Gallery_RecordsItem gallery_records_pojo) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(gallery_id, gallery_records_pojo.getId());
            values.put(gallery_url, gallery_records_pojo.getFields().getUrl());
            // Only the first category id is stored; an empty catid list throws here, and the
            // method then returns false.
            values.put(gallery_catid, gallery_records_pojo.getFields().getCatid().get(0));
            values.put(gallery_isfress, gallery_records_pojo.getFields().getIsfree());
            values.put(gallery_date, gallery_records_pojo.getCreatedTime());

            // Inserting Row
            db.insert(TABLE_GALLERY, null, values);

            //close db connection
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;

        }

        return true;
    }

    public List<Category_Records_pojo> getAllCategoryData() {
        List<Category_Records_pojo> arrayList_category = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY;

            Cursor c = db.rawQuery(selectQuery, null);
            // The default entry is added before any rows are read, so an empty table still gives a
            // one-element list. Example: with two stored categories the result holds three
            // entries, with "All Images" at index 0 and its id unset.
            Category_Records_pojo records_pojo_default = new Category_Records_pojo();
            Category_Fields_pojo fields_pojo_default = new Category_Fields_pojo();
            fields_pojo_default.setName("All Images");
            records_pojo_default.setFields(fields_pojo_default);
            arrayList_category.add(records_pojo_default);

            if (c.moveToFirst()) {
                do {
                    Category_Records_pojo records_pojo = new Category_Records_pojo();
                    records_pojo.setId(c.getString(c.getColumnIndex(category_id)));
                    Category_Fields_pojo fields_pojo = new Category_Fields_pojo();
                    fields_pojo.setName(c.getString(c.getColumnIndex(category_name)));
                    records_pojo.setFields(fields_pojo);

                    arrayList_category.add(records_pojo);
                } while (c.moveToNext());
            }

            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList_category;
    }

    public List<Gallery_RecordsItem> getAllGalleryData() {
        List<Gallery_RecordsItem> arrayList_gallery = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "SELECT  * FROM " + TABLE_GALLERY;
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    Gallery_RecordsItem records_pojo = new Gallery_RecordsItem();
                    Gallery_Fields fields_pojo = new Gallery_Fields();
                    // Each row gives a one-element catid list, because only one category id is
                    // stored per image.
                    ArrayList<String> list = new ArrayList<>();
                    fields_pojo.setUrl(c.getString(c.getColumnIndex(gallery_url)));
                    fields_pojo.setIsfree(c.getString(c.getColumnIndex(gallery_isfress)));
                    list.add(c.getString(c.getColumnIndex(gallery_catid)));
                    fields_pojo.setCatid(list);

                    records_pojo.setFields(fields_pojo);
                    records_pojo.setId(c.getString(c.getColumnIndex(gallery_id)));
                    records_pojo.setCreatedTime(c.getString(c.getColumnIndex(gallery_date)));

                    arrayList_gallery.add(records_pojo);
                } while (c.moveToNext());
            }

            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList_gallery;
    }

    /**
     * True when the gallery table holds at least one row.
     */
    public boolean isDataInGallery() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  * FROM " + TABLE_GALLERY;
        Log.d(TAG, query);
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        boolean returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }

    public void deleteAllGalleryDate() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // Removes every gallery row but keeps the table.
            db.execSQL("DELETE FROM " + TABLE_GALLERY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    public void deleteAllCategory() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM " + TABLE_CATEGORY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    public List<Gallery_RecordsItem> getAllGalleryByID(String data) {
        List<Gallery_RecordsItem> arrayList_gallery = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Matching is exact on the single stored catid, which was the first id in the record's
            // list at insert time. An image listed under a category only in a later slot is
            // therefore not returned.
            String selectQuery = "SELECT * FROM " + TABLE_GALLERY + " where " + gallery_catid + "= ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{data});

            if (c.moveToFirst()) {
                do {
                    Gallery_RecordsItem records_pojo = new Gallery_RecordsItem();
                    Gallery_Fields fields_pojo = new Gallery_Fields();
                    ArrayList<String> list = new ArrayList<>();
                    fields_pojo.setUrl(c.getString(c.getColumnIndex(gallery_url)));
                    fields_pojo.setIsfree(c.getString(c.getColumnIndex(gallery_isfress)));
                    list.add(c.getString(c.getColumnIndex(gallery_catid)));
                    fields_pojo.setCatid(list);

                    records_pojo.setFields(fields_pojo);
                    records_pojo.setId(c.getString(c.getColumnIndex(gallery_id)));
                    records_pojo.setCreatedTime(c.getString(c.getColumnIndex(gallery_date)));

                    arrayList_gallery.add(records_pojo);
                } while (c.moveToNext());
            }

            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList_gallery;
    }

    public int updateGalleryLock(String id) {

        // -1 is returned only if an exception occurs before or during the update.
        int rows = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(gallery_isfress, "0");


            // update Row
            rows = db.update(TABLE_GALLERY, values, gallery_id + " = ?",
                    new String[]{String.valueOf(id)});

        } catch (Exception ex) {
            ex.printStackTrace();

        }


        return rows;
    }

    /**
     * True when at least one gallery row has this id; inserts don't reject duplicate ids, so this
     * check is the way to avoid them.
     */
    public boolean isIdExitsInGallery(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  * FROM " + TABLE_GALLERY + " WHERE " + gallery_id + " = ?";
        Log.d(TAG, query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();

        Log.i(TAG, "isDataInInstrumentTable getCount: " + cursor.getCount());
        boolean returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }

    /**
     * True when at least one category row has this id; works the same way as the gallery check.
     */
    public boolean isIdExitsInCategory(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  * FROM " + TABLE_CATEGORY + " WHERE " + category_id + " = ?";
        Log.d(TAG, query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();

        Log.i(TAG, "isDataInInstrumentTable getCount: " + cursor.getCount());
        boolean returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }
}
