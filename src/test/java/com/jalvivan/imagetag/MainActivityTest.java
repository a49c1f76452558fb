/*
 * Drives MainActivity end to end under Robolectric against a MockWebServer. The server answers the
 * category call and then the full gallery call, which is the one made because the fresh database
 * has no gallery rows. The test waits for the grid to fill, then checks the spinner, the lock
 * markers, category filtering, a label click, and that every frame cell finishes loading. The tall
 * screen qualifier lets every cell lay out at once, so child counts equal record counts.
 */
package com.jalvivan.imagetag;

import static com.jalvivan.imagetag.webservice.WS_ManagerTest.idleUntil;
import static com.jalvivan.imagetag.webservice.WS_ManagerTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.etsy.android.grid.StaggeredGridView;
import com.jalvivan.imagetag.webservice.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainActivityTest {

    /**
     * One server per test, shut down in tearDown along with Glide so that image loads do not
     * outlive the test.
     */
    MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        server.shutdown();
    }

    /**
     * Counts the laid-out cells whose lock marker is visible; cells off screen would not be
     * children, hence the tall screen.
     */
    static int visibleLocks(StaggeredGridView grid) {
        int locks = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.txt_lock).getVisibility() == View.VISIBLE) locks++;
        }
        return locks;
    }

    @Test
    public void syncsAndShowsEveryPart() throws Exception {
        // Responses are served in request order: categories first, then one gallery page with no
        // offset, so the sync stops after that page.
        server.enqueue(new MockResponse().setBody("{\"records\":[{\"id\":\"c1\",\"fields\":{\"name\":\"Nature\"}},"
                + "{\"id\":\"c2\",\"fields\":{\"name\":\"City\"}}]}"));
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("g1", "c1", "1", "2026-01-01") + ","
                + record("g2", "c2", "0", "2026-01-02") + "," + record("g3", "c1", "0", "2026-01-03") + "]}"));
        // Must be set before the activity is built, because ApiClient reads BASE_URL each time it
        // makes a client.
        ApiClient.BASE_URL = server.url("/").toString();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Spinner spinner = activity.findViewById(R.id.spinner_category);
        final StaggeredGridView grid = activity.findViewById(R.id.grid_gallery);
        // Three gallery cells appear only after the sync rereads the categories and the spinner
        // reports All Images again.
        idleUntil(() -> grid.getChildCount() == 3);

        assertEquals("All Images", ((TextView) spinner.getSelectedView().findViewById(R.id.listitem_txt_category)).getText());
        assertEquals(3, spinner.getCount());
        // g1 has isfree "1", so exactly one of the three cells shows a lock.
        assertEquals(1, visibleLocks(grid));

        // Position 2 is City (c2), after All Images and Nature. Only g2 belongs to it, and g2 is
        // free.
        spinner.setSelection(2);
        idleUntil(() -> grid.getChildCount() == 1);
        assertEquals(0, visibleLocks(grid));

        RecyclerView rv_label = activity.findViewById(R.id.rv_label);
        // The second label is label_green, and its drawable id becomes the tag's background.
        rv_label.getChildAt(1).performClick();
        assertEquals(R.drawable.label_green, shadowOf(activity.findViewById(R.id.txt_tag).getBackground()).getCreatedFromResId());

        final StaggeredGridView grid_frame = activity.findViewById(R.id.grid_frame);
        // Each frame cell must hide its progress view and hold a drawable. The assertion inside
        // fails at once on a cell that hid its progress without an image.
        idleUntil(() -> {
            for (int i = 0; i < grid_frame.getChildCount(); i++) {
                View cell = grid_frame.getChildAt(i);
                if (cell.findViewById(R.id.frame_progress).getVisibility() != View.GONE) return false;
                assertNotNull(((ImageView) cell.findViewById(R.id.imgView)).getDrawable());
            }
            return grid_frame.getChildCount() == 3;
        });
    }
}
