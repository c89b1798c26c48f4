package com.alrotor.sounds.storage;

import android.app.Application;
import android.util.Log;

import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.model.RelatedApp;

import io.realm.aa;
import io.realm.k;
import io.realm.n;
import io.realm.v;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one static instance. getInstance returns null until getOrCreate has run.
 */
public class ContentStore {

    private static final String TAG = ContentStore.class.getSimpleName();
    private final k realm;
    private static ContentStore instance;

    public ContentStore(Application application) {
        k.a(application);
        realm = k.b(buildRealmConfig());
    }

    public static ContentStore getInstance() {
        return instance;
    }

    /**
     * Not synchronized. The first caller's Application is the one kept for every later call.
     */
    public static ContentStore getOrCreate(Application application) {
        if (instance == null) {
            instance = new ContentStore(application);
        }
        return instance;
    }

    private static n buildRealmConfig() {
        return new n.a_2()
                .a()
                .b();
    }

    /**
     * Shuffles a copy of all related apps and returns at most size of them. With 15 stored and
     * size 10 it returns 10; with 4 stored it returns all 4.
     */
    public List<RelatedApp> getRandomRelatedApps(int size) {
        v relatedApps = realm.a(RelatedApp.class).a();
        List<RelatedApp> newList = new ArrayList<>(relatedApps);
        Collections.shuffle(newList);
        return newList.size() > size ? newList.subList(0, size) : newList;
    }

    public void saveContent(final Content content) {
        realm.a(new k.a_2() {
            @Override
            public void a(k realm) {
                realm.b(content);
            }
        });
    }

    public void saveContents(final List<Content> contents) {
        realm.a(new k.a_2() {
            @Override
            public void a(k realm) {
                realm.a(contents);
            }
        });
    }

    public Content getContentById(int id) {
        Content realmAdvice = (Content) realm.a(Content.class)
                .a("id", id)
                .b();
        return realmAdvice.copy();
    }

    public List<Content> getAllContent() {
        v contents = realm.a(Content.class)
                .a("id", aa.DESCENDING);
        return contents;
    }

    /**
     * Deletion and insertion run in the same callback, so the old entries are cleared before the
     * new list is added.
     */
    public void replaceRelatedApps(final List<RelatedApp> apps) {
        realm.a(new k.a_2() {
            @Override
            public void a(k realm) {
                realm.a(RelatedApp.class)
                        .a()
                        .a();
                realm.a(apps);
            }
        });
    }

    public List<Content> getFavoriteContent() {
        v favorites = realm.a(Content.class)
                .a("favorite", true)
                .a("id", aa.DESCENDING);
        return favorites;
    }

    /**
     * The result follows MainActivity.currentFilter. "favorites" gives only favorite items; any
     * other value gives everything. Both are ordered by id, highest first.
     */
    public List<Content> getContentForCurrentFilter() {
        List<Content> newList = new ArrayList<>();
        if (MainActivity.currentFilter.equals("favorites")) {
            v contents = realm.a(Content.class)
                    .a("favorite", true)
                    .a("id", aa.DESCENDING);
            for (Object item : contents) {
                newList.add(((Content) item).copy());
            }
        } else {
            v contents = realm.a(Content.class)
                    .a("id", aa.DESCENDING);
            for (Object item : contents) {
                newList.add(((Content) item).copy());
            }
        }
        return newList;
    }

    /**
     * Returns the highest stored id, or 0 when nothing is stored or the query throws. MainActivity
     * sends this id with the content request.
     */
    public int getLastContentId() {
        try {
            v contents = realm.a(Content.class)
                    .a("id", aa.DESCENDING);
            return contents.isEmpty() ? 0 : ((Content)contents.get(0)).getId();
        } catch (Exception e) {
            Log.e(TAG, "getLastContentId: ", e);
            return 0;
        }
    }

    /**
     * Sums the ids of all related apps, giving 0 when there are none. Ids 3, 5 and 9 give 17.
     * MainActivity sends this sum with the related-apps request.
     */
    public int getRelatedAppIdSum() {
        int sum = 0;
        for (Object item : realm.a(RelatedApp.class).a()) {
            sum += ((RelatedApp) item).getId();
        }
        return sum;
    }
}
