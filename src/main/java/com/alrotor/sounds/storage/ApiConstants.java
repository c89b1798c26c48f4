/*
 * Holds the API base URL and key, both read once when the interface initializes.
 */
package com.alrotor.sounds.storage;

import com.alrotor.sounds.util.Utils;

public interface ApiConstants {

    String baseUrl = Utils.getBaseApiUrl();
    String apiKey = Utils.getApiKey("motivational");
}
