/*
 * Contract that a rating view implements so the ad's float rating can be set and read.
 */
package com.yandex.mobile.ads.nativeads;

/** A view that shows an ad's rating. */
public interface Rating {

    float getRating();

    void setRating(float rating);
}
