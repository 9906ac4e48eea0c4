/*
 * Binds the billing0 layout, whose LinearLayout root holds the billingSupported and info TextViews
 * and the buyButton Button. inflate creates the view tree and hands it to bind. bind resolves the
 * three ids in order and returns a binding only if all of them are present.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class Billing0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingSupported;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView info;

  private Billing0Binding(@NonNull LinearLayout rootView, @NonNull TextView billingSupported,
      @NonNull Button buyButton, @NonNull TextView info) {
    this.rootView = rootView;
    this.billingSupported = billingSupported;
    this.buyButton = buyButton;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Billing0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Billing0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so parent only supplies LayoutParams. The
    // attach below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.billing0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Billing0Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run billing_supported, then buy_button, then info. If buy_button is missing, id
    // still holds R.id.buy_button when the block is left, so info is not searched and the
    // exception names buy_button.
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

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a LinearLayout for the cast
      // to succeed.
      return new Billing0Binding((LinearLayout) rootView, billingSupported, buyButton, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
