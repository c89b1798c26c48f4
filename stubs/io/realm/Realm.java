// Stand-in for Realm, whose native core does not load on a JVM: an in-memory store of the objects
// it is given, each class a table keyed by its @PrimaryKey field.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    final Map<Class<?>, Map<Object, Object>> tables = new HashMap<>();

    /**
     * Empty here, unlike Realm, which loads its native library.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call gives a new, empty store; Realm instances of one configuration share data.
        return new Realm();
    }

    /**
     * Runs the transaction; when it throws, every table is put back as it was.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, Map<Object, Object>> saved = new HashMap<>();
        for (Map.Entry<Class<?>, Map<Object, Object>> table : tables.entrySet()) {
            saved.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Restores only which objects each table holds; field changes made inside stay, unlike
            // Realm's rollback.
            tables.clear();
            tables.putAll(saved);
            throw e;
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E> E copyToRealmOrUpdate(E object) {
        table(object.getClass()).put(primaryKey(object), object);
        return object;
    }

    public void insertOrUpdate(Collection<?> objects) {
        for (Object object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    Map<Object, Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + clazz.getName());
    }

    private static Object primaryKey(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return value(object, field.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
