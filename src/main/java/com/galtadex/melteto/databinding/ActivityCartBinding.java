/*
 * Gives typed access to the cart screen's views from the activity_cart layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up nineteen required
 * child views by id in a fixed order and passes them, with the root, to the private constructor.
 * Every field is final and set once, and the loading section is held as its own nested
 * LayoutLoadingBinding rather than as a raw View. If any id is missing, bind throws a
 * NullPointerException, so no instance can exist with a view missing.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/**
 * Classe di binding per il layout activity_cart.xml.
 *
 * Il binding consente di accedere in modo sicuro a tutte le viste del layout
 * senza bisogno di findViewById(), tipico dei layout più estesi come il carrello.
 */
public final class ActivityCartBinding implements ViewBinding {

    /** Vista radice dell’activity */
    @NonNull
    private final ConstraintLayout rootView;

    /** Immagine per tornare indietro alla schermata precedente */
    @NonNull
    public final ImageView backImageView;

    /** Pulsante per aggiungere prodotti */
    @NonNull
    public final Button cartAddProductButton;

    /** Pulsante per attivare la modalità consegna */
    @NonNull
    public final Button cartDeliveryButton;

    /** Layout alternativo mostrato se il carrello è vuoto */
    @NonNull
    public final ConstraintLayout cartEmptyLayout;

    /** Layout con pulsante per aggiungere un nuovo prodotto */
    @NonNull
    public final LinearLayout cartLayoutAddProduct;

    /** Layout contenente i pulsanti operativi */
    @NonNull
    public final LinearLayout cartLayoutButtons;

    /** Pulsante per un nuovo ordine */
    @NonNull
    public final Button cartNewOrderButton;

    /** Pulsante per attivare la modalità ritiro */
    @NonNull
    public final Button cartPickupButton;

    /** RecyclerView che mostra la lista dei prodotti */
    @NonNull
    public final RecyclerView cartRecyclerView;

    /** Pulsante per attivare la modalità spedizione */
    @NonNull
    public final Button cartShippingButton;

    /** Pulsante per iniziare lo shopping se il carrello è vuoto */
    @NonNull
    public final Button cartStartShoppingButton;

    /** TextView che mostra il prezzo del gruppo */
    @NonNull
    public final TextView groupPriceTextView;

    /** TextView che mostra il nome della bottega/gruppo */
    @NonNull
    public final TextView groupTitleTextView;

    /** TextView che indica se la bottega è attiva oppure no */
    @NonNull
    public final TextView isStoreActiveText;

    /** Layout interno che contiene i pulsanti principali */
    @NonNull
    public final LinearLayout layoutButtons;

    /** Layout contenente l’intestazione della bottega selezionata */
    @NonNull
    public final LinearLayout layoutCartStoreData;

    /** Layout di caricamento */
    @NonNull
    public final LayoutLoadingBinding layoutLoading;

    /** TextView nella toolbar che indica il titolo della pagina */
    @NonNull
    public final TextView pageLabelToolbarTextView;

    /** Toolbar della schermata */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so that instances come only from bind, directly or through inflate, after every
     * argument has passed its null check. The parameter order must match the argument order in
     * bind's final new call. Several parameters share a type (six Buttons, four TextViews, four
     * LinearLayouts), so swapping two of the same type would still compile but wire the wrong view
     * to a field.
     */
    private ActivityCartBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backImageView,
            @NonNull Button cartAddProductButton,
            @NonNull Button cartDeliveryButton,
            @NonNull ConstraintLayout cartEmptyLayout,
            @NonNull LinearLayout cartLayoutAddProduct,
            @NonNull LinearLayout cartLayoutButtons,
            @NonNull Button cartNewOrderButton,
            @NonNull Button cartPickupButton,
            @NonNull RecyclerView cartRecyclerView,
            @NonNull Button cartShippingButton,
            @NonNull Button cartStartShoppingButton,
            @NonNull TextView groupPriceTextView,
            @NonNull TextView groupTitleTextView,
            @NonNull TextView isStoreActiveText,
            @NonNull LinearLayout layoutButtons,
            @NonNull LinearLayout layoutCartStoreData,
            @NonNull LayoutLoadingBinding layoutLoading,
            @NonNull TextView pageLabelToolbarTextView,
            @NonNull Toolbar toolbar
    ) {
        // Each field is assigned once from the matching argument, so a binding stays tied to the
        // view tree it was built from. If the layout is inflated again, a new binding is needed
        // through inflate or bind.
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.cartAddProductButton = cartAddProductButton;
        this.cartDeliveryButton = cartDeliveryButton;
        this.cartEmptyLayout = cartEmptyLayout;
        this.cartLayoutAddProduct = cartLayoutAddProduct;
        this.cartLayoutButtons = cartLayoutButtons;
        this.cartNewOrderButton = cartNewOrderButton;
        this.cartPickupButton = cartPickupButton;
        this.cartRecyclerView = cartRecyclerView;
        this.cartShippingButton = cartShippingButton;
        this.cartStartShoppingButton = cartStartShoppingButton;
        this.groupPriceTextView = groupPriceTextView;
        this.groupTitleTextView = groupTitleTextView;
        this.isStoreActiveText = isStoreActiveText;
        this.layoutButtons = layoutButtons;
        this.layoutCartStoreData = layoutCartStoreData;
        // Holds the nested binding object that bind built from the layout_loading view, not the
        // view itself.
        this.layoutLoading = layoutLoading;
        this.pageLabelToolbarTextView = pageLabelToolbarTextView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the exact root that bind received and cast. The ViewBinding return type is narrowed
     * to ConstraintLayout, so callers need no cast of their own.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Metodo che consente di ottenere un'istanza di ActivityCartBinding
     * a partire da un LayoutInflater.
     */
    @NonNull
    public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the view is created detached and gets no layout params
        // from a parent. The caller must attach it itself, for example by giving getRoot() to the
        // activity's content view.
        return inflate(inflater, null, false);
    }

    /**
     * Overload con parent opzionale.
     */
    @NonNull
    public static ActivityCartBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, even when attachToParent is true. A given parent only
        // supplies the layout params for the root. Attaching is done separately below because
        // LayoutInflater.inflate with attachToRoot true returns the parent, while bind needs the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_cart, parent, false);
        // Precondition: attachToParent true requires a non-null parent. With a null parent,
        // addView is called on null and throws NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root's type is checked only inside bind. If the layout's root is not a
        // ConstraintLayout, the cast there throws ClassCastException.
        return bind(root);
    }

    /**
     * Metodo che esegue il collegamento vero e proprio tra le View e gli ID nel layout XML.
     * Se anche un solo componente manca, viene lanciata una NullPointerException.
     */
    @NonNull
    public static ActivityCartBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so at any failure it holds the id of the view just
        // found missing. The error message after the nested ifs reads this value.
        int id;

        // Lookups run in a fixed order and stop at the first null. For example, if both
        // cart_pickup_button and toolbar are absent, only cart_pickup_button is reported, because
        // the toolbar lookup never runs.
        id = R.id.backImageView;
        // findViewById is generic, so its result is cast to the declared type. If the view with
        // this id is of another class, the assignment throws ClassCastException instead of
        // yielding null. Only an absent id reaches the missing-view message.
        ImageView backImageView = rootView.findViewById(id);
        if (backImageView != null) {
            // findViewById searches the root and its whole subtree, so each of these views may sit
            // at any depth under the root.
            id = R.id.cart_add_product_button;
            Button cartAddProductButton = rootView.findViewById(id);
            if (cartAddProductButton != null) {
                id = R.id.cart_delivery_button;
                Button cartDeliveryButton = rootView.findViewById(id);
                if (cartDeliveryButton != null) {
                    id = R.id.cart_empty_layout;
                    ConstraintLayout cartEmptyLayout = rootView.findViewById(id);
                    if (cartEmptyLayout != null) {
                        id = R.id.cart_layout_add_product;
                        LinearLayout cartLayoutAddProduct = rootView.findViewById(id);
                        if (cartLayoutAddProduct != null) {
                            id = R.id.cart_layout_buttons;
                            LinearLayout cartLayoutButtons = rootView.findViewById(id);
                            if (cartLayoutButtons != null) {
                                id = R.id.cart_new_order_button;
                                Button cartNewOrderButton = rootView.findViewById(id);
                                if (cartNewOrderButton != null) {
                                    id = R.id.cart_pickup_button;
                                    Button cartPickupButton = rootView.findViewById(id);
                                    if (cartPickupButton != null) {
                                        id = R.id.cart_recycler_view;
                                        RecyclerView cartRecyclerView = rootView.findViewById(id);
                                        if (cartRecyclerView != null) {
                                            id = R.id.cart_shipping_button;
                                            Button cartShippingButton = rootView.findViewById(id);
                                            if (cartShippingButton != null) {
                                                id = R.id.cart_start_shopping_button;
                                                Button cartStartShoppingButton = rootView.findViewById(id);
                                                if (cartStartShoppingButton != null) {
                                                    id = R.id.groupPriceTextView;
                                                    TextView groupPriceTextView = rootView.findViewById(id);
                                                    if (groupPriceTextView != null) {
                                                        id = R.id.groupTitleTextView;
                                                        TextView groupTitleTextView = rootView.findViewById(id);
                                                        if (groupTitleTextView != null) {
                                                            id = R.id.isStoreActiveText;
                                                            TextView isStoreActiveText = rootView.findViewById(id);
                                                            if (isStoreActiveText != null) {
                                                                // layout_buttons and cart_layout_buttons are
                                                                // different ids feeding separate fields, and both
                                                                // must be present for bind to succeed.
                                                                id = R.id.layout_buttons;
                                                                LinearLayout layoutButtons = rootView.findViewById(id);
                                                                if (layoutButtons != null) {
                                                                    id = R.id.layout_cart_store_data;
                                                                    LinearLayout layoutCartStoreData = rootView.findViewById(id);
                                                                    if (layoutCartStoreData != null) {
                                                                        id = R.id.layout_loading;
                                                                        // The included loading layout is looked up as a
                                                                        // plain View, because its field stores a binding
                                                                        // object built from it rather than the view.
                                                                        View layoutLoading = rootView.findViewById(id);
                                                                        if (layoutLoading != null) {
                                                                            // The nested bind runs before the remaining two
                                                                            // lookups, and its result, the local named binding,
                                                                            // is passed as the layoutLoading argument. Any
                                                                            // exception it raises escapes this method directly
                                                                            // and does not become the missing-view message
                                                                            // below, since only a null check falls through to
                                                                            // that message.
                                                                            LayoutLoadingBinding binding = LayoutLoadingBinding.bind(layoutLoading);
                                                                            id = R.id.pageLabelToolbarTextView;
                                                                            TextView pageLabelToolbarTextView = rootView.findViewById(id);
                                                                            if (pageLabelToolbarTextView != null) {
                                                                                id = R.id.toolbar;
                                                                                Toolbar toolbar = rootView.findViewById(id);
                                                                                if (toolbar != null) {
                                                                                    // All nineteen lookups have succeeded by this point.
                                                                                    // The cast of rootView to ConstraintLayout happens
                                                                                    // only here, so a root of another type fails with
                                                                                    // ClassCastException after every child was found.
                                                                                    // Arguments must follow the constructor's parameter
                                                                                    // order exactly.
                                                                                    return new ActivityCartBinding(
                                                                                            (ConstraintLayout) rootView,
                                                                                            backImageView,
                                                                                            cartAddProductButton,
                                                                                            cartDeliveryButton,
                                                                                            cartEmptyLayout,
                                                                                            cartLayoutAddProduct,
                                                                                            cartLayoutButtons,
                                                                                            cartNewOrderButton,
                                                                                            cartPickupButton,
                                                                                            cartRecyclerView,
                                                                                            cartShippingButton,
                                                                                            cartStartShoppingButton,
                                                                                            groupPriceTextView,
                                                                                            groupTitleTextView,
                                                                                            isStoreActiveText,
                                                                                            layoutButtons,
                                                                                            layoutCartStoreData,
                                                                                            binding,
                                                                                            pageLabelToolbarTextView,
                                                                                            toolbar
                                                                                    );
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id is that view's id, so the message names
        // exactly the first missing component, for example "Missing required view with ID:
        // com.galtadex.melteto:id/toolbar" when only the toolbar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
