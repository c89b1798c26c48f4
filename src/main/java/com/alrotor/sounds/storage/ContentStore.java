/*
 * Wraps one Realm database that stores sound items and related apps, and offers the queries the
 * activity needs for display and sync. getOrCreate creates the shared instance, and getInstance
 * returns null until it has run. Writes run in Realm transactions, and item reads are sorted by
 * id, highest first. getContentForCurrentFilter reads MainActivity.currentFilter, so its result
 * depends on which drawer item was chosen last.
 */
package com.alrotor.sounds.storage;

import android.app.Application;
import android.util.Log;

import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.model.RelatedApp;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentStore {

    private static final String TAG = ContentStore.class.getSimpleName();
    /**
     * Realm instances are confined to the thread that opened them, so every method here must run
     * on the thread that built the store.
     */
    private final Realm realm;
    private static ContentStore instance;

    public ContentStore(Application application) {
        // Realm.init must run before getInstance; the configuration comes from buildRealmConfig.
        Realm.init(application);
        realm = Realm.getInstance(buildRealmConfig());
    }

    public static ContentStore getInstance() {
        return instance;
    }

    public static ContentStore getOrCreate(Application application) {
        if (instance == null) {
            instance = new ContentStore(application);
        }
        return instance;
    }

    /**
     * When the stored schema no longer matches the model classes, the file is deleted and
     * recreated rather than migrated, so stored items and favorites are lost.
     */
    private static RealmConfiguration buildRealmConfig() {
        return new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Copies all stored apps, shuffles the copy and returns at most size of them. For example, 15
     * stored with size 10 gives 10 random apps, and 4 stored gives all 4; the shorter result is a
     * subList view of the shuffled copy.
     */
    public List<RelatedApp> getRandomRelatedApps(int size) {
        RealmResults<RelatedApp> relatedApps = realm.where(RelatedApp.class).findAll();
        List<RelatedApp> newList = new ArrayList<>(relatedApps);
        Collections.shuffle(newList);
        return newList.size() > size ? newList.subList(0, size) : newList;
    }

    public void saveContent(final Content content) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(content);
            }
        });
    }

    /**
     * Objects whose primary key is already stored are overwritten and the rest are added, all
     * within one transaction.
     */
    public void saveContents(final List<Content> contents) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(contents);
            }
        });
    }

    public Content getContentById(int id) {
        Content content = realm.where(Content.class)
                .equalTo("id", id)
                .findFirst();
        // Returns null when no item has this id; otherwise it returns copy() of the stored item.
        return content == null ? null : content.copy();
    }

    /**
     * Returns the Realm results themselves rather than copies, unlike getContentForCurrentFilter.
     */
    public List<Content> getAllContent() {
        return realm.where(Content.class)
                .findAllSorted("id", Sort.DESCENDING);
    }

    /**
     * Deletes every stored app and inserts the new list in one transaction, so an empty response
     * leaves no related apps at all.
     */
    public void replaceRelatedApps(final List<RelatedApp> apps) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RelatedApp.class)
                        .findAll()
                        .deleteAllFromRealm();
                realm.insertOrUpdate(apps);
            }
        });
    }

    public List<Content> getFavoriteContent() {
        return realm.where(Content.class)
                .equalTo("favorite", true)
                .findAllSorted("id", Sort.DESCENDING);
    }

    /**
     * Returns favorites when currentFilter is "favorites"; any other value is treated as all. Each
     * result is passed through copy() into a plain list.
     */
    public List<Content> getContentForCurrentFilter() {
        List<Content> newList = new ArrayList<>();
        if (MainActivity.currentFilter.equals("favorites")) {
            RealmResults<Content> contents = realm.where(Content.class)
                    .equalTo("favorite", true)
                    .findAllSorted("id", Sort.DESCENDING);
            for (Content item : contents) {
                newList.add(item.copy());
            }
        } else {
            RealmResults<Content> contents = realm.where(Content.class)
                    .findAllSorted("id", Sort.DESCENDING);
            for (Content item : contents) {
                newList.add(item.copy());
            }
        }
        return newList;
    }

    public int getLastContentId() {
        try {
            RealmResults<Content> contents = realm.where(Content.class)
                    .findAllSorted("id", Sort.DESCENDING);
            // The first item of the descending sort has the highest id; an empty store, or a query
            // that throws, yields 0.
            return contents.isEmpty() ? 0 : contents.get(0).getId();
        } catch (Exception e) {
            Log.e(TAG, "getLastContentId: ", e);
            return 0;
        }
    }

    /**
     * Adds up every stored related-app id; for example, ids 3, 5 and 9 give 17, and an empty store
     * gives 0.
     */
    public int getRelatedAppIdSum() {
        int sum = 0;
        for (RelatedApp item : realm.where(RelatedApp.class).findAll()) {
            sum += item.getId();
        }
        return sum;
    }
}
