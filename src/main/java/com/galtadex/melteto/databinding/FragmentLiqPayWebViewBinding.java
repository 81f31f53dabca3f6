package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

/** View binding for R.layout.fragment_liq_pay_web_view. */
public final class FragmentLiqPayWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webPageContainer;

  private FragmentLiqPayWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webPageContainer) {
    this.rootView = rootView;
    this.webPageContainer = webPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_liq_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding bind(@NonNull View rootView) {
    int id = R.id.web_page_container;
    WebView webPageContainer = rootView.findViewById(id);
    if (webPageContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentLiqPayWebViewBinding((FrameLayout) rootView, webPageContainer);
  }
}
