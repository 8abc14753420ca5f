/*
 * Immutable bundle of optional values that is passed along with a load, any of which may be null.
 * Callers fill a Builder through chained setters and call build, whose private constructor copies
 * each Builder field once, so later setter calls on that Builder leave an already built AdRequest
 * unchanged. The list and the map are kept by reference, not copied.
 */
package com.yandex.mobile.ads.common;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/** What a load tells the ad server beside its ad unit: the user's age and gender, context, location and parameters. */
public final class AdRequest {

    @Nullable
    private final String age;
    @Nullable
    private final String contextQuery;
    @Nullable
    private final List<String> contextTags;
    @Nullable
    private final String gender;
    @Nullable
    private final Location location;
    @Nullable
    private final Map<String, String> parameters;

    /**
     * Reached only through Builder.build; it copies the references that the builder holds at that
     * moment.
     */
    private AdRequest(@NonNull final Builder builder) {
        age = builder.age;
        contextQuery = builder.contextQuery;
        contextTags = builder.contextTags;
        gender = builder.gender;
        location = builder.location;
        parameters = builder.parameters;
    }

    @Nullable
    public String getAge() {
        return age;
    }

    @Nullable
    public String getContextQuery() {
        return contextQuery;
    }

    @Nullable
    public List<String> getContextTags() {
        // Returns the list given to the builder itself, so changes a caller makes to that list
        // afterwards show here too.
        return contextTags;
    }

    @Nullable
    public String getGender() {
        return gender;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    @Nullable
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Reusable: each setter overwrites its field, accepts null to clear it, and returns this for
     * chaining; build may be called more than once, giving separate requests that share the same
     * list and map objects.
     */
    public static final class Builder {

        @Nullable
        private String age;
        @Nullable
        private String contextQuery;
        @Nullable
        private List<String> contextTags;
        @Nullable
        private String gender;
        @Nullable
        private Location location;
        @Nullable
        private Map<String, String> parameters;

        @NonNull
        public Builder setAge(@Nullable final String age) {
            this.age = age;
            return this;
        }

        @NonNull
        public Builder setContextQuery(@Nullable final String contextQuery) {
            this.contextQuery = contextQuery;
            return this;
        }

        @NonNull
        public Builder setContextTags(@Nullable final List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        @NonNull
        public Builder setGender(@Nullable final String gender) {
            this.gender = gender;
            return this;
        }

        @NonNull
        public Builder setLocation(@Nullable final Location location) {
            this.location = location;
            return this;
        }

        @NonNull
        public Builder setParameters(@Nullable final Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
