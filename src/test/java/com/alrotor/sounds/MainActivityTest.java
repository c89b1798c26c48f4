/*
 * Drives MainActivity in Robolectric, either on clips seeded into ContentStore with today's sync
 * date so no request is made, or against a local BackendServer while waitFor pumps the looper. The
 * tests check the first screen, the first and later syncs, the offline and error dialogs, the
 * similar-apps drawer section, filtering and back navigation, and grid spacing. They also check
 * the pieces these screens rest on: ApiResponse parsing, ContentStore's related apps and
 * SoundAdapter's tile colours. shownMessage reads text from the latest Robolectric dialog, and ids
 * turns content lists into ordered id lists for comparisons.
 */
package com.alrotor.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.TextView;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.adapter.SoundAdapter;
import com.alrotor.sounds.model.ApiResponse;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.model.RelatedApp;
import com.alrotor.sounds.model.enums.ResponseCodes;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.NetworkHelper;
import com.alrotor.sounds.util.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

public class MainActivityTest extends AppTest {

    /**
     * setup runs create, start, resume and visible, so views are laid out before the caller reads
     * them.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Null when no dialog was shown, when the latest one is dismissed, or when it has no
     * messageTextView; only the most recent dialog is ever read.
     */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.messageTextView);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Clip 1 is a favorite and clip 2 is not, which the favorites tests depend on; today's sync
     * date stops the screen from asking the server.
     */
    private void storeTwoClipsSyncedToday() {
        ContentStore.getInstance().saveContents(Arrays.asList(clip(1, "One", "a.wav", true), clip(2, "Two", "b.wav", false)));
        Preferences.getInstance().saveLastSyncDate();
    }

    @Test
    public void startOpensMainScreenWithStoredClips() {
        // The default Robolectric network counts as available, and the media folder is expected to
        // exist before any activity opens.
        assertTrue(NetworkHelper.isNetworkAvailable());
        assertTrue(new File(app().getFilesDir(), "media").isDirectory());
        storeTwoClipsSyncedToday();

        MainActivity activity = start();

        assertEquals("Motivational Sounds", title(activity));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("All", menu.findItem(R.id.nav_all).getTitle());
        assertEquals("Favorites", menu.findItem(R.id.nav_favorites).getTitle());
        assertEquals(2, ((GridLayoutManager) grid(activity).getLayoutManager()).getSpanCount());
        // Position 0 holds Two, the higher of the two ids, so the grid lists higher ids first.
        RecyclerView.ViewHolder first = grid(activity).findViewHolderForAdapterPosition(0);
        assertEquals("Two", ((TextView) first.itemView.findViewById(R.id.textView)).getText());
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void firstLoadStoresEveryClipAndShowsThemNewestFirst() throws Exception {
        startServer();
        // Only create has run, so the progress dialog can be checked while the first sync is still
        // under way.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MainActivity activity = controller.start().resume().visible().get();

        // Twelve is how many clips the server's files yield; by then the progress dialog must be
        // dismissed and all twelve stored.
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 12);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, ContentStore.getInstance().getAllContent().size());
        // The extra 100 ms lets the grid lay out its new items so findViewHolderForAdapterPosition
        // finds a holder for position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder first = grid(activity).findViewHolderForAdapterPosition(0);
        assertEquals("Be Unstoppable", ((TextView) first.itemView.findViewById(R.id.textView)).getText());
        assertEquals(0xff5e35b1, ((ColorDrawable) first.itemView.getBackground()).getColor());
        assertFalse(Preferences.getInstance().isSyncNeeded());
    }

    @Test
    public void offlineShowsNoInternetAndCancelClosesTheScreen() {
        goOffline();
        MainActivity activity = start();

        // Offline, the screen shows the no-internet dialog instead of syncing, and its negative
        // button finishes the activity.
        assertEquals("No internet connection", shownMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorsShowSomethingWentWrongAndRetryAsksAgain() throws Exception {
        // A server holding another key refuses the app's requests, which the screen reports as
        // Something went wrong.
        BackendServer refusing = startServer("another-key");
        MainActivity activity = start();
        waitFor(() -> "Something went wrong".equals(shownMessage()));
        Dialog refused = ShadowDialog.getLatestDialog();
        // With the refusing server stopped, retry fails again for lack of a server; comparing
        // against refused makes sure a new dialog appeared rather than the old one still showing.
        refusing.stop();

        refused.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != refused && "Something went wrong".equals(shownMessage()));

        // Once a server with the app's key runs, the next retry completes the first sync and the
        // screen stays open.
        startServer();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 12);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterSyncAddsOnlyClipsAboveTheHighestStoredId() throws Exception {
        startServer();
        // The highest stored id is 10, and the last sync date is set two days back, written
        // straight into the app's preference file as an int in yyyyMMdd form.
        ContentStore.getInstance().saveContents(Arrays.asList(clip(10, "Kept", "a.wav", true)));
        long twoDaysBack = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
        app().getSharedPreferences("com.example.motivationalsounds", 0).edit().putInt("lastSyncDate",
                Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(twoDaysBack)))).commit();

        // A stored clip plus an old sync date means a quiet sync with no progress dialog. The
        // expected result is 12, 11, 10: only ids above 10 come from the server, and clip 10 keeps
        // its stored title Kept.
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 3);

        assertEquals(Arrays.asList(12, 11, 10), ids(ContentStore.getInstance().getAllContent()));
        assertEquals("Kept", ContentStore.getInstance().getContentById(10).getTitle());
        assertFalse(Preferences.getInstance().isSyncNeeded());
    }

    @Test
    public void similarAppsListUpToTenAndOpenTheirStorePage() throws Exception {
        startServer();
        MainActivity activity = start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The last drawer item is the similar-apps section, which fills up to ten entries; 78 is
        // the sum of the related-app ids expected in ContentStore, a check that does not depend on
        // their order.
        waitFor(() -> menu.getItem(menu.size() - 1).getSubMenu().size() == 10);
        assertEquals(78, ContentStore.getInstance().getRelatedAppIdSum());
        SubMenu apps = menu.getItem(menu.size() - 1).getSubMenu();
        assertEquals("Similar apps", menu.getItem(menu.size() - 1).getTitle());
        // The store path is built from the tapped entry's title, lowercased with spaces removed,
        // so the check holds whichever app is drawn first.
        String store = "details?id=com.example." + apps.getItem(0).getTitle().toString().toLowerCase().replace(" ", "");

        // With activity checks still off, the market link is recorded as started even though
        // nothing handles it.
        activity.onNavigationItemSelected(apps.getItem(0));
        assertEquals("market://" + store, shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering a browser for https and turning on activity checks leaves the market link
        // with no handler, so the app is expected to open the store's web page instead.
        ComponentName browser = new ComponentName("com.browser", "com.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app()).checkActivities(true);
        activity.onNavigationItemSelected(apps.getItem(0));
        assertEquals("https://play.google.com/store/apps/" + store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerFiltersAndBackStepsOutOfThem() {
        storeTwoClipsSyncedToday();
        MainActivity activity = start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Favorites shows only clip 1 and changes the toolbar title; All brings back the default
        // title and both clips.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_favorites));
        assertEquals("Favorites", title(activity));
        assertEquals(Arrays.asList(1), ids(ContentStore.getInstance().getContentForCurrentFilter()));
        assertEquals(1, grid(activity).getAdapter().getItemCount());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_all));
        assertEquals("Motivational Sounds", title(activity));
        assertEquals(2, grid(activity).getAdapter().getItemCount());

        // Back with the drawer open only closes the drawer and keeps the filter. The loop runs 16
        // ms frames plus computeScroll until the close animation ends, for at most 100 frames.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_favorites));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Favorites", title(activity));

        // Back from a filter returns to all clips and resets currentFilter; back again on the
        // unfiltered screen moves the task to the background instead of finishing.
        activity.onBackPressed();
        assertEquals("Motivational Sounds", title(activity));
        assertEquals(2, grid(activity).getAdapter().getItemCount());
        assertEquals(MainActivity.currentFilter, "all");

        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gridSpacingPutsTheWideGapOnTheOuterSide() {
        storeTwoClipsSyncedToday();
        RecyclerView grid = grid(start());
        Rect left = new Rect();
        Rect right = new Rect();
        // Offsets depend on the column. The left tile's right offset is twice its left, the right
        // tile's left offset is twice its right, and top equals bottom; a null state is passed
        // because the decoration is called outside a layout pass.
        grid.getItemDecorationAt(0).getItemOffsets(left, grid.getChildAt(0), grid, null);
        grid.getItemDecorationAt(0).getItemOffsets(right, grid.getChildAt(1), grid, null);
        assertEquals(left.left * 2, left.right);
        assertEquals(right.right * 2, right.left);
        assertEquals(left.top, left.bottom);
    }

    @Test
    public void repliesTheAppCannotUseBecomeUnknownOrCarryNoData() {
        // The date pattern matches the sample reply. A non-JSON body becomes UNKNOWN with message
        // unknown, and a refused reply is not a success and exposes no data even though it sent an
        // empty array.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        ApiResponse garbled = ApiResponse.build().fromJson(gson, "<html>502</html>", Content[].class);
        assertEquals(ResponseCodes.UNKNOWN.toInt(), garbled.getCode());
        assertEquals("unknown", garbled.getMessage());
        ApiResponse refused = ApiResponse.build().fromJson(gson, "{\"code\":401,\"message\":\"not authorized\",\"data\":[]}", Content[].class);
        assertFalse(refused.isSuccess());
        assertNull(refused.getData());
        ApiResponse ok = ApiResponse.build().fromJson(gson,
                "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":7,\"date\":\"2026-11-07 09:00:00\"}]}", Content[].class);
        // A successful reply yields typed Content items, and a code the enum lacks, such as 500,
        // maps to unknown.
        assertEquals(7, ok.getData(Content[].class)[0].getId());
        assertTrue(ResponseCodes.fromInt(500).isUnknown());
    }

    @Test
    public void relatedAppsAreReplacedAndDrawnAtMostTheAskedNumber() {
        ContentStore store = ContentStore.getInstance();
        // The second replace discards the first list, so the sum is 4 + 5 = 9. Asking for 1 gives
        // 1, asking for 10 gives only the 2 stored, and with no content stored the last content id
        // is 0.
        store.replaceRelatedApps(Arrays.asList(app(1), app(2), app(3)));
        store.replaceRelatedApps(Arrays.asList(app(4), app(5)));
        assertEquals(9, store.getRelatedAppIdSum());
        assertEquals(1, store.getRandomRelatedApps(1).size());
        assertEquals(2, store.getRandomRelatedApps(10).size());
        assertEquals(0, store.getLastContentId());
    }

    @Test
    public void tileColoursCycleThroughThePalette() {
        List<Content> clips = new ArrayList<>();
        // Fourteen clips reach position 13, whose background must match position 0's, while its
        // text still follows its own clip.
        for (int id = 1; id <= 14; id++) {
            clips.add(clip(id, "Clip " + id, "a.wav", false));
        }
        SoundAdapter adapter = new SoundAdapter(app(), clips);
        RecyclerView parent = new RecyclerView(app());
        // The parent gets a two-column grid, as in MainActivity, before tiles are created against
        // it.
        parent.setLayoutManager(new GridLayoutManager(app(), 2));
        RecyclerView.ViewHolder first = adapter.createViewHolder(parent, 0);
        RecyclerView.ViewHolder fourteenth = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(fourteenth, 13);
        assertEquals(((ColorDrawable) first.itemView.getBackground()).getColor(),
                ((ColorDrawable) fourteenth.itemView.getBackground()).getColor());
        assertEquals("Clip 14", ((TextView) fourteenth.itemView.findViewById(R.id.textView)).getText());
    }

    private static RelatedApp app(int id) {
        RelatedApp app = new RelatedApp();
        app.setId(id);
        return app;
    }

    /**
     * Keeps list order, so comparing id lists also checks ordering.
     */
    static List<Integer> ids(List<Content> contents) {
        List<Integer> ids = new ArrayList<>();
        for (Content content : contents) {
            ids.add(content.getId());
        }
        return ids;
    }
}
