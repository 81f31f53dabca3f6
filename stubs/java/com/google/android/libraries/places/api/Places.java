// Stand-in for the Google Places SDK's entry point (no Places SDK resolves from the registry): only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The client answers from the small address table below (around the stand-in shop server's seed stores, plus one
 * address in Canada), as completed Tasks whose listeners run on the main looper.
 */
public final class Places {
    /** Place id, full address, latitude, longitude. */
    private static final Object[][] ADDRESSES = {
            {"stub-place-1", "10 Main St, Springfield, NY 10007, USA", 40.7130, -74.0050},
            {"stub-place-2", "77 Main St, Springfield, NY 10007, USA", 40.7142, -74.0081},
            {"stub-place-3", "15 Pier Rd, Springfield, NY 10003, USA", 40.7310, -73.9870},
            {"stub-place-4", "200 Harbor Ave, Springfield, NY 10003, USA", 40.7291, -73.9901},
            {"stub-place-5", "60 Hill Ave, Springfield, NY 11216, USA", 40.6790, -73.9450},
            {"stub-place-6", "12 River St, Springfield, NY 10036, USA", 40.7585, -73.9850},
            {"stub-place-7", "300 Elm St, Stamford, CT 06902, USA", 41.0534, -73.5387},
            {"stub-place-8", "100 Queen St W, Toronto, ON M5H 2N2, Canada", 43.6535, -79.3841},
    };
    /** The SDK returns at most five predictions. */
    private static final int MAX_PREDICTIONS = 5;

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                // Unlike the SDK, which asks the Places service, this stub predicts the table
                // addresses that contain the trimmed, lower-cased query, in table order, and a
                // blank query finds none.
                String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
                List<AutocompletePrediction> found = new ArrayList<>();
                for (Object[] a : ADDRESSES) {
                    int at = query.isEmpty() ? -1 : ((String) a[1]).toLowerCase(Locale.ROOT).indexOf(query);
                    if (at >= 0 && found.size() < MAX_PREDICTIONS) {
                        found.add(new AutocompletePrediction((String) a[0], (String) a[1], at, at + query.length()));
                    }
                }
                // The Task is already complete when it is returned, while the SDK's Task completes
                // only after its network call.
                return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Object[] a : ADDRESSES) {
                    if (a[0].equals(request.getPlaceId())) {
                        List<Place.Field> fields = request.getPlaceFields();
                        Place place = new Place(
                                fields.contains(Place.Field.ADDRESS) ? (String) a[1] : null,
                                fields.contains(Place.Field.LAT_LNG) ? new LatLng((Double) a[2], (Double) a[3]) : null);
                        return Tasks.forResult(new FetchPlaceResponse(place));
                    }
                }
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
            }
        };
    }
}
