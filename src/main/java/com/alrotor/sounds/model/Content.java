/*
 * Stores one sound item, made of id, category, title, text, photo and media strings, a date and a
 * favorite flag, as a Realm object keyed by id. Every public getter and setter goes through a
 * realmGet$ or realmSet$ method, so a subclass that overrides those pairs changes where all of
 * them read and write. Both constructors call realm$injectObjectContext only when the instance is
 * a RealmObjectProxy; on a plain instance the fields are used directly. copy gives a detached
 * snapshot of the current values.
 */
package com.alrotor.sounds.model;

import io.realm.ContentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Content extends RealmObject
        implements ContentRealmProxyInterface {

    /**
     * An Integer, so the category may be null; favorite defaults to false.
     */
    private Integer categoryId;
    private String title, text, photo, media;
    private Date date;
    private boolean favorite;
    /**
     * The primary key: two Content objects with the same id refer to one stored record.
     */
    @PrimaryKey
    private int id;

    public Content() {
        // Runs only for proxy instances, so their object context is set before any accessor is
        // used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Content(int id, Integer categoryId, String title, String text, String photo,
                   String media, Date date, boolean favorite) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values are set through the realmSet$ methods rather than the fields, so an overriding
        // subclass receives them.
        realmSet$id(id);
        realmSet$categoryId(categoryId);
        realmSet$title(title);
        realmSet$text(text);
        realmSet$photo(photo);
        realmSet$media(media);
        realmSet$date(date);
        realmSet$favorite(favorite);
    }
    /**
     * Uses new Content, so the result is a plain Content, never a proxy; the Date object is shared
     * with the source, not cloned.
     */
    public Content copy(){
        return new Content(realmGet$id(), realmGet$categoryId(), realmGet$title(), realmGet$text(), realmGet$photo(),
                realmGet$media(), realmGet$date(), realmGet$favorite());
    }

    public Integer getCategoryId() {
        return realmGet$categoryId();
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * Returns the primary key; a Content made with the no-argument constructor has id 0 until it
     * is set.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isFavorite() {
        return realmGet$favorite();
    }

    @Override
    public Integer realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$categoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$media(String media) {
        this.media = media;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Each public setter delegates to its realmSet$ counterpart rather than the field, keeping a
     * single write path.
     */
    public void setCategoryId(Integer categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public String toString() {
        // Lists every field in constructor order, reading through the realmGet$ methods.
        return "Photo{" +
                "id=" + realmGet$id() +
                ", categoryId=" + realmGet$categoryId() +
                ", title='" + realmGet$title() + '\'' +
                ", text='" + realmGet$text() + '\'' +
                ", photo='" + realmGet$photo() + '\'' +
                ", media='" + realmGet$media() + '\'' +
                ", date=" + realmGet$date() +
                ", favorite=" + realmGet$favorite() +
                '}';
    }

}
