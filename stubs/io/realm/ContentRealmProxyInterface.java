// Stand-in for Realm, whose native core does not load on a JVM: the accessors its generated
// proxy would give Content.
package io.realm;

import java.util.Date;

public interface ContentRealmProxyInterface {
    Integer realmGet$categoryId();

    Date realmGet$date();

    boolean realmGet$favorite();

    int realmGet$id();

    String realmGet$media();

    String realmGet$photo();

    String realmGet$text();

    String realmGet$title();

    void realmSet$categoryId(Integer categoryId);

    void realmSet$date(Date date);

    void realmSet$favorite(boolean favorite);

    void realmSet$media(String media);

    void realmSet$photo(String photo);

    void realmSet$text(String text);

    void realmSet$title(String title);
}
