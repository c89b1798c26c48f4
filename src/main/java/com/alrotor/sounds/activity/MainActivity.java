/*
 * Shows stored sound items in a two-column grid, with a navigation drawer that switches between
 * all items, favorites and a submenu of related apps, and keeps the list and that submenu in step
 * with the server. onCreate first fills the grid from ContentStore. It then calls fetchContent and
 * fetchRelatedApps when the store is empty or Preferences reports that a sync is due. Each
 * response is saved into the store, and the grid or the menu is then reloaded from it. The static
 * currentFilter is shared state: the drawer and the back key set it, and ContentStore reads it to
 * pick which items a sync reloads. A rewarded video ad is requested at startup and on each resume,
 * and maybeShowAd decides whether to show it.
 */
package com.alrotor.sounds.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.adapter.SoundAdapter;
import com.alrotor.sounds.model.ApiResponse;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.model.RelatedApp;
import com.alrotor.sounds.model.enums.ResponseCodes;
import com.alrotor.sounds.storage.ApiConstants;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.ApiRequest;
import com.alrotor.sounds.util.DialogUtils;
import com.alrotor.sounds.util.NetworkHelper;
import com.alrotor.sounds.util.Preferences;
import com.alrotor.sounds.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Acts as the drawer listener, the rewarded ad listener and the retry target of the error dialogs,
 * so all of those callbacks arrive here.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener, DialogUtils.RetryListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.adView)
    AdView adView;
    private SoundAdapter adapter;
    private List<Content> contents = new ArrayList<>();
    /**
     * True only when the grid started empty; then fetchContent shows a progress dialog and retry
     * dialogs, while a background sync (false) fails without any dialog.
     */
    private boolean isLoading;
    private RewardedVideoAd rewardedAd;
    private Random random = new Random();
    /**
     * Apps currently listed in the drawer submenu; each menu item's id is its index here, which
     * onNavigationItemSelected relies on.
     */
    private List<RelatedApp> relatedApps = new ArrayList<>();
    private Menu navMenu;
    /**
     * Holds either "all" or "favorites"; it is static so that
     * ContentStore.getContentForCurrentFilter can read it.
     */
    public static String currentFilter = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView because it looks the bound views up in the inflated
        // layout; drawer and recyclerView are used right below.
        ButterKnife.bind(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(
                getApplicationContext(), R.dimen.grid_item_offset);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        adapter = new SoundAdapter(this, contents);
        recyclerView.setAdapter(adapter);
        // Items are added after the adapter is attached, so the assignColors and
        // notifyDataSetChanged calls below are what make them appear.
        contents.addAll(ContentStore.getInstance().getAllContent());
        adapter.assignColors();
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        navMenu = navigationView.getMenu();
        // Builds the submenu from related apps already stored; fetchRelatedApps may rebuild it
        // once the server answers.
        buildSimilarAppsMenu();
        Utils.loadAd(getApplicationContext(), adView);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadAd();
        // An empty store gets a blocking first load with dialogs; otherwise a silent refresh runs
        // only when a sync is due, and with neither no request is made.
        if (contents.isEmpty()) {
            isLoading = true;
            fetchContent();
            fetchRelatedApps();
        } else if (Preferences.getInstance().isSyncNeeded()) {
            isLoading = false;
            fetchContent();
            fetchRelatedApps();
        }
    }

    /**
     * Pads each cell so that neighbouring cells share a gap; it assumes two columns, matching the
     * span count of 2 given to the GridLayoutManager.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        GridSpacingDecoration(Context context, int resId) {
            this(context.getResources().getDimensionPixelSize(resId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Uses the adapter position as the column, so odd positions count as the right column.
            // For spacing 16, position 3 gets left 16 and 8 on the other sides, and position 2
            // gets right 16 and 8 elsewhere. A position of -1 gives -1 % 2 == -1 and takes the
            // else branch.
            int spanIndex = parent.getChildAdapterPosition(view);
            if (spanIndex % 2 == 1) {
                outRect.set(spacing, spacing / 2, spacing / 2, spacing / 2);
            } else {
                outRect.set(spacing / 2, spacing / 2, spacing, spacing / 2);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All and favorites reload the grid from the store and set currentFilter; any other id is
        // taken as a related-app index assigned by buildSimilarAppsMenu.
        switch (item.getItemId()) {
            case R.id.nav_all:
                getSupportActionBar().setTitle(R.string.app_name);
                contents.clear();
                contents.addAll(ContentStore.getInstance().getAllContent());
                adapter.assignColors();
                adapter.notifyDataSetChanged();
                currentFilter = "all";
                break;
            case R.id.nav_favorites:
                getSupportActionBar().setTitle(R.string.menu_favorites);
                contents.clear();
                contents.addAll(ContentStore.getInstance().getFavoriteContent());
                adapter.assignColors();
                adapter.notifyDataSetChanged();
                currentFilter = "favorites";
                break;
            default:
                try {
                    // An id outside relatedApps throws here, and the outer catch only logs it.
                    RelatedApp relatedApp = relatedApps.get(item.getItemId());
                    try {
                        // Tries a market: link first; when no activity handles it, the same
                        // package is opened on the store's web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" 
                                + relatedApp.getPackageName())));
                    } catch (ActivityNotFoundException exc) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/"
                                + "apps/details?id=" + relatedApp.getPackageName())));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onNavigationItemSelected: ", e);
                }
                break;
        }

        // Closes the drawer whatever was chosen, including after a failed related-app lookup.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onPause() {
        rewardedAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedAd.resume(this);
        // The counter is raised before maybeShowAd runs, so this resume already counts toward its
        // threshold.
        Preferences.getInstance().incrementAdCounter();
        loadAd();
        maybeShowAd();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Requests items newer than the highest stored id, saves them and reloads the grid. When
     * offline, the no-internet dialog appears only during a first load.
     */
    private void fetchContent() {
        if (NetworkHelper.isNetworkAvailable()) {
            if (isLoading) {
                DialogUtils.showProgressDialog(this);
            }
            new ApiRequest(Content[].class) {
                @Override
                public void onStart() {
                    // Sends the highest stored id with the key; this is 0 when the store is empty
                    // or the query fails.
                    int lastContentId = ContentStore.getInstance().getLastContentId();
                    setCall(getApiService().getContents(ApiConstants.apiKey, lastContentId));
                }

                @Override
                public void onResponse(ApiResponse response) {
                    Log.i("onResponse", response.getMessage());
                    // The progress dialog is dismissed before any outcome is handled, so a retry
                    // dialog never stacks on top of it.
                    if (isLoading) {
                        DialogUtils.dismissProgressDialog();
                    }
                    if (ResponseCodes.fromInt(response.getCode()).isSuccess()) {
                        // This local list holds only the response items; the field of the same
                        // name is reached through MainActivity.this.
                        List<Content> contents = new ArrayList<>(Arrays.asList(response.getData(Content[].class)));
                        Log.d(TAG, "onApiResponse: " + contents.size() + " new content found");
                        // Saves the new items, then reloads the stored items that currentFilter
                        // selects, newest first.
                        ContentStore.getInstance().saveContents(contents);
                        MainActivity.this.contents.clear();
                        MainActivity.this.contents.addAll(ContentStore.getInstance().getContentForCurrentFilter());
                        adapter.assignColors();
                        adapter.notifyDataSetChanged();
                        // The sync date is recorded only on success; failures leave it unchanged.
                        Preferences.getInstance().saveLastSyncDate();
                    } else if (ResponseCodes.fromInt(response.getCode()).isNotAuthorized()) {
                        if (isLoading) {
                            DialogUtils.showSWWDialogWithRetry(MainActivity.this);
                        }
                    } else {
                        if (isLoading) {
                            DialogUtils.showSWWDialogWithRetry(MainActivity.this);
                        }
                    }
                }
            }.execute();
        } else {
            if (isLoading) {
                DialogUtils.showNoInternetDialogWithRetry(this);
            }
        }
    }
    
    /**
     * Sends the sum of the stored related-app ids with the key, then replaces every stored app
     * with the response. The submenu is rebuilt only when it was empty, so a list already on
     * screen stays until the next build.
     */
    private void fetchRelatedApps() {
        if (NetworkHelper.isNetworkAvailable()) {
            new ApiRequest(RelatedApp[].class) {
                @Override
                public void onStart() {
                    int relatedAppIdSum = ContentStore.getInstance().getRelatedAppIdSum();
                    setCall(getApiService().getRelatedApps(ApiConstants.apiKey, relatedAppIdSum));
                }

                @Override
                public void onResponse(ApiResponse response) {
                    Log.i("onResponse", response.getMessage());
                    if (ResponseCodes.fromInt(response.getCode()).isSuccess()) {
                        List<RelatedApp> apps = new ArrayList<>(Arrays.asList(response.getData(RelatedApp[].class)));
                        Log.d(TAG, "onApiResponse: " + apps.size() + " new related app found");
                        ContentStore.getInstance().replaceRelatedApps(apps);
                        if (relatedApps.isEmpty()) {
                            relatedApps.addAll(ContentStore.getInstance().getRandomRelatedApps(10));
                            buildSimilarAppsMenu();
                        }
                    }
                }
            }.execute();
        }
    }

    @Override
    public void retry() {
        fetchContent();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then switches from favorites to all, and only then leaves;
        // as task root the task is sent to the back rather than the activity being finished.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (currentFilter.equals("favorites")) {
            getSupportActionBar().setTitle(R.string.app_name);
            contents.clear();
            contents.addAll(ContentStore.getInstance().getAllContent());
            adapter.assignColors();
            adapter.notifyDataSetChanged();
            currentFilter = "all";
        } else if (isTaskRoot()) {
            super.moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A load that finishes later, not only a resume, can trigger a show under the same counter
        // and chance rules.
        maybeShowAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    private void maybeShowAd() {
        // Needs a counter above 3, so at least four resumes since the last show, and
        // rewardedAd.isLoaded() returning true. It then shows with a 6-in-10 chance. The counter resets
        // only when an ad is shown.
        if (Preferences.getInstance().getAdCounter() > 3 && rewardedAd.isLoaded()) {
            if (random.nextInt(10) < 6){
                rewardedAd.show();
                Preferences.getInstance().setAdCounter(0);
            }
        }
    }

    private void loadAd() {
        // The result arrives later in onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad;
        // this call does not wait for it.
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Picks up to ten random stored apps and adds a fresh submenu. Each item's group and id are
     * its index i, and its order is i + 1, so id i maps back to relatedApps.get(i).
     */
    private void buildSimilarAppsMenu() {
        relatedApps.clear();
        relatedApps.addAll(ContentStore.getInstance().getRandomRelatedApps(10));
        // Drops the submenu of an earlier call, the only top-level item without an id.
        navMenu.removeItem(Menu.NONE);
        SubMenu subMenu = navMenu.addSubMenu(getString(R.string.similar_apps));
        for (int i = 0; i < relatedApps.size(); i++) {
            RelatedApp relatedApp = relatedApps.get(i);
            subMenu.add(i, i, i + 1, relatedApp.getName())
                    .setIcon(R.drawable.ic_get_app_black);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }
}
