/*
 * Unlike the tests, it sets no BASE_URL, so it reaches whatever service listens at ApiClient's
 * default address. Native graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.jalvivan.imagetag;

import static com.jalvivan.imagetag.webservice.WS_ManagerTest.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start here, with Robolectric as the host: launches MainActivity against the web-service
 * stand-in (see README), lets the sync finish, prints the screen and writes it to target/main.png.
 * mvn -B test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class MainExample {

    /**
     * True once every shown cell's imgView has a drawable. An empty grid also counts as loaded,
     * which is why run also waits for a non-empty gallery.
     */
    static boolean imagesLoaded(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.imgView)).getDrawable() == null) return false;
        }
        return true;
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_category);
        ViewGroup grid = activity.findViewById(R.id.grid_gallery), frames = activity.findViewById(R.id.grid_frame);
        // Waits, within idleUntil's ten seconds, for more than the All Images row, at least one
        // gallery cell, and images in both grids.
        idleUntil(() -> spinner.getCount() > 1 && grid.getChildCount() > 0 && imagesLoaded(grid) && imagesLoaded(frames));

        for (int i = 0; i < spinner.getCount(); i++) {
            // getDropDownView builds each row fresh from the adapter, so every category is
            // printed, not only the selected one.
            View row = spinner.getAdapter().getDropDownView(i, null, spinner);
            System.out.println("spinner: " + ((TextView) row.findViewById(R.id.listitem_txt_category)).getText());
        }
        System.out.println("gallery: " + grid.getChildCount() + " cells shown");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A visible txt_lock marks a locked image, as in MainActivityTest.
            boolean locked = grid.getChildAt(i).findViewById(R.id.txt_lock).getVisibility() == View.VISIBLE;
            System.out.println("gallery cell " + i + ": " + (locked ? "locked" : "free"));
        }
        ViewGroup labels = activity.findViewById(R.id.rv_label);
        System.out.println("labels: " + labels.getChildCount() + ", frames: " + frames.getChildCount());

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the 400 by 1000 dp
        // qualifier.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist. The quality value of 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/main.png");
    }
}
