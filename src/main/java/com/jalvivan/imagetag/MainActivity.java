/*
 * Builds the main screen: a category spinner that filters a staggered gallery grid read from the
 * local database, a horizontal row of three colour labels that set the tag text's background, and
 * a grid of frames built from the frame_urls string array. On start, the spinner and gallery are
 * filled from whatever the database already holds. Then the categories are fetched, and once they
 * answer, either every gallery page or only the recent records are fetched, after which showData
 * rereads the categories. The gallery grid is set only from the spinner's selection listener, so
 * showing new data relies on the spinner reporting a selection after its adapter is replaced.
 */
package com.jalvivan.imagetag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etsy.android.grid.StaggeredGridView;
import com.jalvivan.imagetag.Adapter.Adpt_Category;
import com.jalvivan.imagetag.Adapter.Adpt_Frame;
import com.jalvivan.imagetag.Adapter.Adpt_Gallery;
import com.jalvivan.imagetag.Adapter.LabelAdapter;
import com.jalvivan.imagetag.Database.DatabaseHandler;
import com.jalvivan.imagetag.pojo.category.Category_Records_pojo;
import com.jalvivan.imagetag.pojo.stickerModel.AllTimeItem;
import com.jalvivan.imagetag.webservice.WS_Manager;
import com.jalvivan.imagetag.webservice.WebserviceCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Local store that both the spinner and the gallery read; it also decides between a full
     * gallery fetch and a recent one.
     */
    DatabaseHandler db;
    WS_Manager ws_manager;
    Spinner spinner_category;
    StaggeredGridView grid_gallery;
    TextView txt_tag;
    /**
     * Replaced on every showData call. The selection listener indexes it by spinner position, so
     * it must be the same list the current spinner adapter was built from.
     */
    List<Category_Records_pojo> arrayList_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        spinner_category = findViewById(R.id.spinner_category);
        grid_gallery = findViewById(R.id.grid_gallery);
        txt_tag = findViewById(R.id.txt_tag);
        db = new DatabaseHandler(this);
        ws_manager = new WS_Manager(this);

        // "All Images" has no id and shows every record; a category shows only its own.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String catid = arrayList_category.get(position).getId();
                // A fresh adapter is built on every selection, so the grid reflects the database
                // at that moment, including records stored by a sync that has finished since.
                grid_gallery.setAdapter(new Adpt_Gallery(MainActivity.this,
                        catid == null ? db.getAllGalleryData() : db.getAllGalleryByID(catid)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows stored data before any network call, so an earlier sync's categories and images
        // appear at once, even when the fetch below fails.
        showData();

        RecyclerView rv_label = findViewById(R.id.rv_label);
        rv_label.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list holds drawable resource ids; labelSelect receives one of them and applies it
        // directly as a background, so only drawable ids may go in this list.
        rv_label.setAdapter(new LabelAdapter(new ArrayList<>(Arrays.asList(R.drawable.label_red,
                R.drawable.label_green, R.drawable.label_blue)), new LabelAdapter.LabelCallBack() {
            @Override
            public void labelSelect(int id) {
                txt_tag.setBackgroundResource(id);
            }
        }));

        // Each frame URL from resources becomes an AllTimeItem with only its url set.
        ArrayList<AllTimeItem> arrayList_frame = new ArrayList<>();
        for (String url : getResources().getStringArray(R.array.frame_urls)) {
            AllTimeItem item = new AllTimeItem();
            item.setUrl(url);
            arrayList_frame.add(item);
        }
        ((StaggeredGridView) findViewById(R.id.grid_frame)).setAdapter(new Adpt_Frame(this, arrayList_frame));

        // Categories first, then the gallery on the same manager, which dismisses the dialog.
        ws_manager.call_getCategory(new WebserviceCallBack() {
            @Override
            public void onResponse(Object response) {
                WebserviceCallBack galleryCallBack = new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        showData();
                    }
                };
                // This runs after the categories are stored. An empty gallery table means no
                // earlier sync, so every page is fetched starting from a null offset; otherwise
                // only the newest page is fetched.
                if (!db.isDataInGallery()) {
                    ws_manager.call_getGallery(null, galleryCallBack);
                } else {
                    ws_manager.call_getGallery_RecentData(galleryCallBack);
                }
            }
        });
    }

    private void showData() {
        // Rereading the database picks up the categories the sync stored, with the All Images row
        // first.
        arrayList_category = db.getAllCategoryData();
        spinner_category.setAdapter(new Adpt_Category(this, arrayList_category));
    }
}
