// Stand-in for the Google Places SDK's entry point (no Places SDK resolves from the registry): only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }
}
