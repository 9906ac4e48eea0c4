/*
 * Binds the billing layout: a LinearLayout root with a billingSupported TextView, a buyButton
 * Button and an itemChoices Spinner. Callers either inflate the layout through this class or pass
 * a root that is already inflated to bind. Both routes end in the same ordered id lookup, which
 * either returns a binding with every field filled or throws.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

/**
 * Every public field is non-null once an instance exists, because bind will not construct one
 * while any view is missing.
 */
public final class BillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingSupported;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final Spinner itemChoices;

  private BillingBinding(@NonNull LinearLayout rootView, @NonNull TextView billingSupported,
      @NonNull Button buyButton, @NonNull Spinner itemChoices) {
    this.rootView = rootView;
    this.billingSupported = billingSupported;
    this.buyButton = buyButton;
    this.itemChoices = itemChoices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and parent is used only for
    // LayoutParams. Asking for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookup order matters only for error reporting, because only the first absent id is
    // reported. For example, a layout that lacks both buy_button and item_choices fails naming
    // buy_button alone.
    missingId: {
      id = R.id.billing_supported;
      TextView billingSupported = ViewBindings.findChildViewById(rootView, id);
      if (billingSupported == null) {
        break missingId;
      }

      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.item_choices;
      Spinner itemChoices = ViewBindings.findChildViewById(rootView, id);
      if (itemChoices == null) {
        break missingId;
      }

      // The cast to LinearLayout ties this class to the root type of the billing layout. A layout
      // with a different root fails with ClassCastException here.
      return new BillingBinding((LinearLayout) rootView, billingSupported, buyButton, itemChoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
