/*
 * Boots the app end to end in Robolectric against a local BackendServer that listens on the port
 * of ApiConstants.baseUrl and serves files from stubs/backend. It then prints the main screen's
 * toolbar title, each grid tile's text and the drawer entries. The launcher activity comes from
 * the package manager's launch intent rather than a fixed class, so the program follows whatever
 * the manifest declares. Between launch and printing it pumps the main looper until the first sync
 * has filled both the grid and the drawer's last submenu, or ten seconds pass.
 */
package com.alrotor.sounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.storage.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

import backend.BackendServer;

/**
 * Starts the program: the backend stand-in on the app's base URL, then the app in Robolectric as its
 * manifest declares it (MyApplication, then the launcher activity). It lets the first sync finish
 * and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Only the port of the base URL is taken, so the app's own requests land on this server,
        // and the app's own API key is passed so both sides use the same key.
        BackendServer server = new BackendServer(URI.create(ApiConstants.baseUrl).getPort(),
                ApiConstants.apiKey, new File("stubs/backend")).start();
        Application app = RuntimeEnvironment.getApplication();
        // With no launcher activity declared this intent is null, and launch.getComponent() on the
        // next line throws a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the intent's component, hence the unchecked
        // cast; setup() runs create, start, resume and visible before get() returns the instance.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>)
                Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Polls for at most ten seconds in 20 ms steps. It stops as soon as the grid has an item
        // and the drawer's last item has a submenu with a visible entry. On timeout it carries on
        // and prints whatever is shown at that point.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (grid.getAdapter().getItemCount() == 0
                || !drawer.getItem(drawer.size() - 1).hasSubMenu()
                || !drawer.getItem(drawer.size() - 1).getSubMenu().hasVisibleItems()); Thread.sleep(20)) {
            // Idling the main looper runs whatever the sync threads posted to it; without this
            // their results never reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Tiles are created and bound straight from the adapter instead of read from laid-out
            // children, so every item prints even if only some are on screen; view type 0 is used
            // for every position.
            RecyclerView.ViewHolder tile = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(tile, i);
            System.out.println("  tile: " + ((TextView) tile.itemView.findViewById(R.id.textView)).getText());
        }
        for (int i = 0; i < drawer.size(); i++) {
            MenuItem item = drawer.getItem(i);
            // Plain items print their title; a submenu entry prints only when it has children,
            // followed by each child's title indented one level further.
            if (!item.hasSubMenu()) {
                System.out.println("  drawer: " + item.getTitle());
            } else if (item.getSubMenu().size() > 0) {
                System.out.println("  drawer: " + item.getTitle());
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    System.out.println("    " + item.getSubMenu().getItem(j).getTitle());
                }
            }
        }
        server.stop();
    }
}
