package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Classe di binding per il layout activity_alcohol_and_tobacco.xml.
 *
 * Questa classe serve da ponte tra il layout XML della schermata di verifica età e il codice Java
 * dell'Activity associata. Tramite ViewBinding, vengono esposti al codice Java
 * i componenti della UI dichiarati nel layout, evitando il ricorso a `findViewById`.
 *
 * In questo caso, il binding fornisce accesso a:
 * - dateEdittext: campo di testo per la data.
 * - nextButton: pulsante per confermare e proseguire.
 */
public final class ActivityAlcoholAndTobaccoBinding implements ViewBinding {

    /**
     * The root is stored as the concrete LinearLayout because bind casts the inflated root to it;
     * a layout whose top element changes type fails that cast with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dateEdittext;

    @NonNull
    public final Button nextButton;

    private ActivityAlcoholAndTobaccoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView dateEdittext,
            @NonNull Button nextButton
    ) {
        this.rootView = rootView;
        this.dateEdittext = dateEdittext;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Metodo statico per inflare il layout.
     *
     * Restituisce l'istanza del binding collegata alla vista XML.
     */
    @NonNull
    public static ActivityAlcoholAndTobaccoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Metodo statico con supporto a ViewGroup contenitore.
     */
    @NonNull
    public static ActivityAlcoholAndTobaccoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // here and again below would add the same view twice.
        View root = inflater.inflate(R.layout.activity_alcohol_and_tobacco, parent, false);
        // When attachToParent is true a null parent throws NullPointerException, so callers
        // passing true must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo statico che collega la View inflata al binding,
     * trovando dinamicamente gli elementi tramite ID.
     */
    @NonNull
    public static ActivityAlcoholAndTobaccoBinding bind(@NonNull View rootView) {
        int id;

        // The id variable always holds the last id looked up, so on failure it names the first
        // view that was not found.
        id = R.id.dateEdittext;
        TextView dateEdittext = rootView.findViewById(id);
        if (dateEdittext != null) {
            id = R.id.nextButton;
            Button nextButton = rootView.findViewById(id);
            // Both views must exist; a layout without either one makes bind throw instead of
            // returning a partly filled binding.
            if (nextButton != null) {
                // Crea l'istanza del binding solo se entrambi i view sono validi
                return new ActivityAlcoholAndTobaccoBinding((LinearLayout) rootView, dateEdittext, nextButton);
            }
        }

        // Se uno dei view non è stato trovato, lancia un'eccezione descrittiva
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException with the resource name, for example
        // "Missing required view with ID: com.galtadex.melteto:id/nextButton".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
