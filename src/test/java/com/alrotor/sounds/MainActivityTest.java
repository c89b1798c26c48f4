package com.alrotor.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.NetworkHelper;
import com.alrotor.sounds.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

public class MainActivityTest extends AppTest {

    @Test
    public void startOpensMainScreenWithStoredClips() {
        assertTrue(NetworkHelper.isNetworkAvailable());
        assertTrue(new File(app().getFilesDir(), "media").isDirectory());
        ContentStore.getInstance().saveContents(Arrays.asList(clip(1, "One", "a.wav", false), clip(2, "Two", "b.wav", false)));
        Preferences.getInstance().saveLastSyncDate();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Motivational Sounds", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("All", nav.getMenu().findItem(R.id.nav_all).getTitle());
        assertEquals("Favorites", nav.getMenu().findItem(R.id.nav_favorites).getTitle());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(0));
    }
}
