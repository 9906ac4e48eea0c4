/*
 * Binds the setting layout, a LinearLayout root holding three LinearLayout children and one
 * ListView. inflate creates the view tree and passes it to bind, which looks up the four ids in
 * order and either builds the binding or throws with the first missing id's name.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout l01;

  @NonNull
  public final LinearLayout layerLoad;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final ListView list4;

  private SettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout l01,
      @NonNull LinearLayout layerLoad, @NonNull LinearLayout linearLayout22,
      @NonNull ListView list4) {
    // Set once from bind's checked lookups; every field is final, so a binding always points at
    // the same views it was built with.
    this.rootView = rootView;
    this.l01 = l01;
    this.layerLoad = layerLoad;
    this.linearLayout22 = linearLayout22;
    this.list4 = list4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied because there is no container
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run l01, layer_load, linearLayout22, list4; the first absent one ends the block with
    // id still set to it.
    missingId: {
      id = R.id.l01;
      LinearLayout l01 = ViewBindings.findChildViewById(rootView, id);
      if (l01 == null) {
        break missingId;
      }

      id = R.id.layer_load;
      LinearLayout layerLoad = ViewBindings.findChildViewById(rootView, id);
      if (layerLoad == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.list4;
      // Null means no ListView with this id was found; a view of another type under this id throws
      // ClassCastException on assignment.
      ListView list4 = ViewBindings.findChildViewById(rootView, id);
      if (list4 == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all four children were found.
      return new SettingBinding((LinearLayout) rootView, l01, layerLoad, linearLayout22, list4);
    }
    // For example, a missing list4 yields a message ending in ":id/list4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
