/*
 * Wraps the row_news layout, a LinearLayout root with a single required bottomtext child. inflate
 * builds the tree and passes its root to bind, which finds that one child or throws.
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

public final class RowNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomtext;

  private RowNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row's root is returned; when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.row_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewsBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block: a null result is reported at once, with
    // bottomtext's resource name in a NullPointerException.
    int id = R.id.bottomtext;
    TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
    if (bottomtext == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to LinearLayout comes after the lookup, so a missing child is reported before a
    // wrong root type.
    return new RowNewsBinding((LinearLayout) rootView, bottomtext);
  }
}
