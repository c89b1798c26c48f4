/*
 * Stores another app's name and package name as a Realm object keyed by id. It has only a
 * no-argument constructor, so values are filled in through the setters, each of which writes
 * through its realmSet$ method, and the getters read through realmGet$ in the same way.
 */
package com.alrotor.sounds.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RelatedAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RelatedApp extends RealmObject
        implements RelatedAppRealmProxyInterface {

    /**
     * Primary key; stays 0 until setId is called.
     */
    @PrimaryKey
    private int id;
    private String name, packageName;

    public RelatedApp() {
        // Sets up the object context only when the instance is a RealmObjectProxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPackageName() {
        return realmGet$packageName();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$packageName() {
        return packageName;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    @Override
    public String toString() {
        // Reads every field through realmGet$, so the text matches what the getters return.
        return "RelatedApp{" +
                "id=" + realmGet$id() +
                ", name='" + realmGet$name() + '\'' +
                ", packageName='" + realmGet$packageName() + '\'' +
                '}';
    }

}
