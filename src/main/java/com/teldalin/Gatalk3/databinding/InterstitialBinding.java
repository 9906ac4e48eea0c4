/*
 * Binds the interstitial layout: a LinearLayout root that must contain a LinearLayout with id
 * layout_ad. Both inflate overloads inflate the layout and pass the result to bind. bind looks up
 * the child, casts the root and only then builds the object, so a binding exists only when its
 * required view was found.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class InterstitialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAd;

  /**
   * Holds the same LinearLayout as rootView, because bind passes the cast root view as both
   * constructor arguments; getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout root;

  private InterstitialBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutAd,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the view
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterstitialBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.layout_ad;
      LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      return new InterstitialBinding((LinearLayout) rootView, layoutAd, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
