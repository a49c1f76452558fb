/*
 * Tests WS_Manager's three requests against a MockWebServer, with a real DatabaseHandler on the
 * same Robolectric activity. Categories are stored without duplicating an existing id, gallery
 * pages are followed through offset to the last one, recent data is stored and handed back, and a
 * server error shows a toast and dismisses the progress dialog without calling back. Every
 * callback appends to responses, so a test waits until that list is non-empty. idleUntil and
 * record are shared with MainActivityTest and MainExample.
 */
package com.jalvivan.imagetag.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvivan.imagetag.Database.DatabaseHandler;
import com.jalvivan.imagetag.pojo.category.Category_Fields_pojo;
import com.jalvivan.imagetag.pojo.category.Category_Records_pojo;
import com.jalvivan.imagetag.pojo.gallery.Gallery_Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WS_ManagerTest {

    /**
     * Started in setUp and shut down after each test, so each test has its own queue of responses.
     */
    MockWebServer server = new MockWebServer();
    List<Object> responses = new ArrayList<>();
    /**
     * Collects every callback argument in order; tests check both the values and how many calls
     * arrived.
     */
    WebserviceCallBack callBack = response -> responses.add(response);
    DatabaseHandler db;
    WS_Manager manager;

    /** The HTTP call runs on its own thread and posts its callback to the main looper. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second limit; the assertion then fails the test with "timed out" instead of
        // looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks already posted to the main looper; the sleep gives the network thread
            // time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds one gallery record as JSON. The url points at an app drawable, so image loading needs
     * no network, and catid becomes a one-element list.
     */
    public static String record(String id, String catid, String isfree, String createdTime) {
        return "{\"id\":\"" + id + "\",\"createdTime\":\"" + createdTime + "\",\"fields\":{\"url\":\"android.resource://com.jalvivan.imagetag/drawable/frame_teal"
                + "\",\"catid\":[\"" + catid + "\"],\"isfree\":\"" + isfree + "\"}}";
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before WS_Manager is built so that its client targets this server.
        ApiClient.BASE_URL = server.url("/").toString();
        // A plain activity is enough to host the manager's dialog and toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = new DatabaseHandler(activity);
        manager = new WS_Manager(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void categoriesAreStoredOnce() throws Exception {
        Category_Records_pojo stored = new Category_Records_pojo();
        stored.setId("c1");
        stored.setFields(new Category_Fields_pojo());
        stored.getFields().setName("Nature");
        // c1 is already stored; the response repeats it and adds c2.
        db.addCategory(stored);
        server.enqueue(new MockResponse().setBody("{\"records\":[{\"id\":\"c1\",\"fields\":{\"name\":\"Nature\"}},"
                + "{\"id\":\"c2\",\"fields\":{\"name\":\"City\"}}]}"));

        manager.call_getCategory(callBack);
        idleUntil(() -> !responses.isEmpty());

        // WS_Manager calls back with the fixed string "ss" once the categories are stored.
        assertEquals("ss", responses.get(0));
        assertEquals("/categories", server.takeRequest().getPath());
        List<Category_Records_pojo> categories = db.getAllCategoryData();
        // Three rows: All Images, c1 once, and the new City. A duplicated c1 would make four.
        assertEquals(3, categories.size());
        assertEquals("c1", categories.get(1).getId());
        assertEquals("City", categories.get(2).getFields().getName());
    }

    @Test
    public void galleryFollowsOffsets() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("g1", "c1", "1", "2026-01-01")
                + "," + record("g2", "c2", "0", "2026-01-02") + "],\"offset\":\"2\"}"));
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("g3", "c1", "0", "2026-01-03") + "]}"));
        // Shown by hand so the test can check that finishing the last page dismisses it.
        manager.pd.show();

        manager.call_getGallery(null, callBack);
        idleUntil(() -> !responses.isEmpty());

        // The first request carries no offset; the second carries the offset 2 that the first page
        // returned.
        assertEquals("/gallery", server.takeRequest().getPath());
        assertEquals("/gallery?offset=2", server.takeRequest().getPath());
        // Records from both pages are stored: two plus one.
        assertEquals(3, db.getAllGalleryData().size());
        // Waits a little longer and drains the looper to catch any late second callback; exactly
        // one callback must arrive, carrying the last page.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, responses.size());
        assertEquals("g3", ((Gallery_Response) responses.get(0)).getRecords().get(0).getId());
        // The handed-back page is the last one, so its offset is null.
        assertNull(((Gallery_Response) responses.get(0)).getOffset());
        assertFalse(manager.pd.isShowing());
    }

    @Test
    public void recentDataIsStoredAndHandedBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("g9", "c1", "1", "2026-02-01") + "]}"));

        manager.call_getGallery_RecentData(callBack);
        idleUntil(() -> !responses.isEmpty());

        // The recent request uses APIInterface's fixed sort query and no offset.
        assertEquals("/gallery?sort=createdTime&direction=desc", server.takeRequest().getPath());
        assertEquals("g9", ((Gallery_Response) responses.get(0)).getRecords().get(0).getId());
        assertTrue(db.isIdExitsInGallery("g9"));
    }

    @Test
    public void serverErrorShowsToastAndDismissesDialog() throws Exception {
        // A 500 reply to the category call.
        server.enqueue(new MockResponse().setResponseCode(500));

        manager.call_getCategory(callBack);
        // The dialog is up while the request is in flight.
        assertTrue(manager.pd.isShowing());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Some thing wrong from server side", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.pd.isShowing());
        // No callback on failure, so MainActivity would not go on to fetch the gallery.
        assertTrue(responses.isEmpty());
    }
}
