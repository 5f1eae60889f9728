/*
 * Base cross-promotion hooks. A fixed list of AppData entries is built once per instance. Getters
 * return a fixed version and app name or empty strings. The store, toast, fullscreen, share and
 * more-apps actions do nothing. Every public method is non-final and can be overridden by a
 * subclass. AppData is an immutable value type whose equality and hash cover all four of its
 * fields.
 */
package com.melrifen.tetrocrate.app;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Actions and data for cross promotion
 */
public class CrossPromo {
    float screenHeight;
    float screenWidth;
    /**
     * Four entries in a fixed order. Each gives a display name, an image name, a description and a
     * store link.
     */
    private final List<AppData> apps = CollectionsKt.listOf(new AppData[] {
            new AppData("TetroCrate PRO", "tetrocratepro", "Ad-free paid version", "market://details?id=com.example.tetrocratepro"),
            new AppData("Dot Fight", "dotfight", "Connect-the-dots game", "market://details?id=com.example.dotfight"),
            new AppData("TetroCrate for Android Wear", "tetrocratewear", "Play on your smart-watch", "market://details?id=org.example.tetrocratewear"),
            new AppData("Tricky Twister", "trickytwister", "Color tile puzzle", "market://details?id=com.example.twister")
    });

    /**
     * Base values are a fixed version and app name, plus an empty device info, package name and
     * store url.
     */
    public String getVersionName() {
        return "1.0";
    }

    public String getDeviceInfo() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public String getAppName() {
        return "TetroCrate";
    }

    public String getStoreUrl() {
        return "";
    }

    /**
     * The store, toast, fullscreen, share and more-apps actions all do nothing in this class.
     */
    public void openStore() {
    }

    public void showToast(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
    }

    public void setFullscreen(boolean fullscreen) {
    }

    public void share(String subject, String message) {
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public void openMoreApps() {
    }

    /**
     * Returns the same list instance on every call, not a copy.
     */
    public List<AppData> getApps() {
        return apps;
    }

    /**
     * Immutable record for one promoted app. The constructor rejects null for each field, so none
     * of them is ever null after construction.
     */
    public static final class AppData {
        public final String name;
        public final String imageName;
        public final String description;
        public final String url;

        /**
         * The image argument is stored as imageName.
         */
        public AppData(String name, String image, String description, String url) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(image, "image");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(url, "url");
            this.name = name;
            this.imageName = image;
            this.description = description;
            this.url = url;
        }

        @Override
        public final boolean equals(Object other) {
            // Identical references short-circuit to true. Otherwise, equality needs another
            // AppData with all four fields equal.
            if (this != other) {
                if (other instanceof AppData) {
                    AppData that = (AppData) other;
                    // Intrinsics.areEqual compares with null safety and equals, in the same field
                    // order that hashCode uses.
                    if (Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.imageName, that.imageName) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.url, that.url)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            // Computes ((h(name)*31 + h(imageName))*31 + h(description))*31 + h(url). The null
            // branches give 0 but cannot be reached, because the constructor rejects null.
            int result = (this.name != null ? this.name.hashCode() : 0) * 31;
            result = (result + (this.imageName != null ? this.imageName.hashCode() : 0)) * 31;
            result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
            return result + (this.url != null ? this.url.hashCode() : 0);
        }

        @Override
        public final String toString() {
            // Labels imageName as "image", matching the constructor parameter name.
            return "AppData(name=" + this.name + ", image=" + this.imageName + ", description=" + this.description + ", url=" + this.url + ")";
        }
    }
}
