/*
 * Binds the row_thm layout, whose root is a LinearLayout, to final fields for its bottomtext,
 * thumbnail, timetext and toptext children and for l01. inflate builds the tree and passes its
 * root to bind, which finds the children by id in order and throws a NullPointerException naming
 * the first one absent. l01 is not searched for; it is the root itself, so the l01 field and
 * getRoot return the same object.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowThmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomtext;

  /**
   * Same object as rootView, filled from the cast root in bind.
   */
  @NonNull
  public final LinearLayout l01;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timetext;

  @NonNull
  public final TextView toptext;

  private RowThmBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext,
      @NonNull LinearLayout l01, @NonNull ImageView thumbnail, @NonNull TextView timetext,
      @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.l01 = l01;
    this.thumbnail = thumbnail;
    this.timetext = timetext;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row's root is returned; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.row_thm, parent, false);
    // When attachToParent is true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id holds the id being searched. If bottomtext is found and thumbnail is not, the block exits
    // with id equal to R.id.thumbnail, since the l01 step in between does not touch id.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by a search, so id still holds R.id.bottomtext here; a
      // root that is not a LinearLayout throws ClassCastException before thumbnail is searched.
      LinearLayout l01 = (LinearLayout) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timetext;
      TextView timetext = ViewBindings.findChildViewById(rootView, id);
      if (timetext == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      return new RowThmBinding((LinearLayout) rootView, bottomtext, l01, thumbnail, timetext,
          toptext);
    }
    // Reachable only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
