// Stand-in for the Places SDK's TypeFilter: only the members the app calls.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
