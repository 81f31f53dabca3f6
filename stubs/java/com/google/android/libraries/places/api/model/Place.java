// Stand-in for the Places SDK's Place: only the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    /** Null unless {@link Field#ADDRESS} was requested. */
    public String getAddress() {
        return address;
    }

    /** Null unless {@link Field#LAT_LNG} was requested. */
    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        ADDRESS, LAT_LNG
    }
}
