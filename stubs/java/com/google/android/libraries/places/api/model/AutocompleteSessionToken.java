// Stand-in for the Places SDK's AutocompleteSessionToken (sessions only matter for billing): only the members the app calls.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
