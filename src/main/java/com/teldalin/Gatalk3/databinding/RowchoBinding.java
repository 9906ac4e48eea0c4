/*
 * Wraps the rowcho layout, a LinearLayout root with one required section TextView. inflate creates
 * the tree and passes its root to bind, which either finds section or throws.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowchoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView section;

  private RowchoBinding(@NonNull LinearLayout rootView, @NonNull TextView section) {
    this.rootView = rootView;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowchoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowchoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row's root is returned; when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.rowcho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowchoBinding bind(@NonNull View rootView) {
    // A single lookup, so a missing section throws right away with its resource name instead of
    // going through a labelled block.
    int id = R.id.section;
    TextView section = ViewBindings.findChildViewById(rootView, id);
    if (section == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to LinearLayout comes after the lookup, so a missing section is reported before a
    // wrong root type.
    return new RowchoBinding((LinearLayout) rootView, section);
  }
}
