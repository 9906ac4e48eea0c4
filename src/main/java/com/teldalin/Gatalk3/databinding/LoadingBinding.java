/*
 * Binds the loading layout, a LinearLayout root that must contain a LinearLayout with id
 * layer_load. The inflate overloads delegate to bind, which makes that single lookup. bind then
 * either builds the binding from the cast root and the found child, or throws a
 * NullPointerException whose message carries the child's resource name.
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

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layerLoad;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layerLoad) {
    this.rootView = rootView;
    this.layerLoad = layerLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, lets the inflater produce layout params without attaching; a true
    // attachToParent requires parent to be non-null for addView.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.layer_load;
      LinearLayout layerLoad = ViewBindings.findChildViewById(rootView, id);
      if (layerLoad == null) {
        break missingId;
      }

      // The root is cast only after layer_load has been found, so a missing child is reported by
      // name before the root's type is checked.
      return new LoadingBinding((LinearLayout) rootView, layerLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
