package com.sylarex.single.listener;

/**
 * Delivers a state string along with a country code and a phone number.
 */
public interface ResultListener {
    void onResult(String state, String countryCode, String phoneNumber);
}
