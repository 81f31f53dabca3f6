package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Classe di binding per il layout activity_authentication.xml.
 *
 * Viene utilizzata per accedere al FrameLayout principale del layout.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {

    /** Vista radice della gerarchia XML (RelativeLayout) */
    @NonNull
    private final RelativeLayout rootView;

    /** FrameLayout destinato a contenere i frammenti di autenticazione */
    @NonNull
    public final FrameLayout authenticationFrameLayout;

    /**
     * Private so instances only come from bind, which has already checked every view for null.
     */
    private ActivityAuthenticationBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout authenticationFrameLayout
    ) {
        this.rootView = rootView;
        this.authenticationFrameLayout = authenticationFrameLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflazione semplice senza parent esplicito.
     */
    @NonNull
    public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflazione con supporto al contenitore parent.
     */
    @NonNull
    public static ActivityAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Carica il layout activity_authentication.xml
        View root = inflater.inflate(R.layout.activity_authentication, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, before any
        // binding is built.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo statico per il binding tra vista XML e codice Java, basato su ID.
     */
    @NonNull
    public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
        // Kept outside the lookup so the failure path below can report which id was being
        // searched.
        int id;

        // Corrisponde a android:id="@+id/authenticationFrameLayout" nel file XML
        id = R.id.authenticationFrameLayout;
        // The lookup searches the whole subtree under rootView, so the frame may sit at any depth
        // below the RelativeLayout.
        FrameLayout authenticationFrameLayout = rootView.findViewById(id);
        if (authenticationFrameLayout != null) {
            // Costruisce il oggetto binding
            return new ActivityAuthenticationBinding((RelativeLayout) rootView, authenticationFrameLayout);
        }

        // Se l’ID manca, viene lanciata una eccezione
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the full resource name of the id that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
