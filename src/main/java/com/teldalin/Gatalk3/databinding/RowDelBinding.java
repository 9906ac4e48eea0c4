/*
 * Binds the six children of the row_del layout, which sit under a LinearLayout root, to final
 * typed fields. inflate creates the tree and passes its root to bind. bind searches for each child
 * by id in turn and either returns a complete binding or throws a NullPointerException naming the
 * first id it did not find. No field here is the root itself; every one comes from a lookup.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomtext;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final FrameLayout imgl;

  @NonNull
  public final TextView newme;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView toptext;

  /**
   * Only bind calls this, and only after all six lookups have succeeded.
   */
  private RowDelBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext,
      @NonNull Button btnDel, @NonNull FrameLayout imgl, @NonNull TextView newme,
      @NonNull ImageView thumbnail, @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.btnDel = btnDel;
    this.imgl = imgl;
    this.newme = newme;
    this.thumbnail = thumbnail;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the row's root; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.row_del, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id tracks the lookup in progress. If bottomtext and btn_del are found but imgl is not, the
    // break leaves id as R.id.imgl, and that name goes into the message.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.btn_del;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.imgl;
      FrameLayout imgl = ViewBindings.findChildViewById(rootView, id);
      if (imgl == null) {
        break missingId;
      }

      id = R.id.newme;
      TextView newme = ViewBindings.findChildViewById(rootView, id);
      if (newme == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found, so a root of
      // another type throws ClassCastException at this point.
      return new RowDelBinding((LinearLayout) rootView, bottomtext, btnDel, imgl, newme, thumbnail,
          toptext);
    }
    // Reachable only through a break, so id is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
