/*
 * Binds the intro0 layout, whose LinearLayout root must contain a LinearLayout with id layer_load.
 * Inflation goes through the three-argument inflate, which delegates to bind. bind finds the child
 * before it casts the root, so a missing child is reported before the root's type is checked.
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

public final class Intro0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layerLoad;

  /**
   * Same object as rootView: bind casts the root once for rootView and again for this field, so
   * both refer to the inflated top-level layout.
   */
  @NonNull
  public final LinearLayout layout001;

  private Intro0Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layerLoad,
      @NonNull LinearLayout layout001) {
    this.rootView = rootView;
    this.layerLoad = layerLoad;
    this.layout001 = layout001;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Intro0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Intro0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro0, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here; the
    // one-argument inflate passes null with false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Intro0Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.layer_load;
      LinearLayout layerLoad = ViewBindings.findChildViewById(rootView, id);
      if (layerLoad == null) {
        break missingId;
      }

      LinearLayout layout001 = (LinearLayout) rootView;

      return new Intro0Binding((LinearLayout) rootView, layerLoad, layout001);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
