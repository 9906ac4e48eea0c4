/*
 * Holds typed references to the views of the row layout so callers can reach them without repeated
 * lookups. The two inflate methods build the view tree from R.layout.row and pass its root to
 * bind, which looks up each required child by id and throws a NullPointerException naming the
 * first one it cannot find. bind can also be called directly on a row view that already exists.
 * All references are final and set once in the private constructor, so a binding keeps pointing at
 * the tree it was built from.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given view to FrameLayout to fill it, so
   * the row's root must be of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cho;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout l002;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child with this id.
   */
  @NonNull
  public final FrameLayout l01;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout nofr;

  @NonNull
  public final TextView righttext;

  @NonNull
  public final TextView section;

  @NonNull
  public final ImageView sponsor;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toptext;

  @NonNull
  public final TextView toptexte;

  /**
   * Only bind calls this, and only after every lookup has found its view, so no field is left
   * null.
   */
  private RowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cho,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull RelativeLayout l002,
      @NonNull FrameLayout l01, @NonNull LinearLayout menu, @NonNull LinearLayout nofr,
      @NonNull TextView righttext, @NonNull TextView section, @NonNull ImageView sponsor,
      @NonNull TextView subtitle, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull TextView toptext, @NonNull TextView toptexte) {
    this.rootView = rootView;
    this.cho = cho;
    this.description = description;
    this.icon = icon;
    this.l002 = l002;
    this.l01 = l01;
    this.menu = menu;
    this.nofr = nofr;
    this.righttext = righttext;
    this.section = section;
    this.sponsor = sponsor;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
    this.toptext = toptext;
    this.toptexte = toptexte;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so no parent is used to build layout
    // parameters for the row's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so the inflater returns the row's own root rather than the
    // parent; a given parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.row, parent, false);
    // Attaching is done by hand instead, so when attachToParent is true the parent must be
    // non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any attaching, so bind sees the same tree either way.
    return bind(root);
  }

  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each lookup sets id before searching, so when a search returns null and breaks out of this
    // block, id still holds the id that was not found. For example, if cho is found but
    // description is not, the block exits with id equal to R.id.description, and that resource is
    // named in the message.
    missingId: {
      id = R.id.cho;
      LinearLayout cho = ViewBindings.findChildViewById(rootView, id);
      if (cho == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.l002;
      RelativeLayout l002 = ViewBindings.findChildViewById(rootView, id);
      if (l002 == null) {
        break missingId;
      }

      // No search and no null check: l01 is the root cast to FrameLayout, so id is left unchanged,
      // and a root of another type throws ClassCastException here before menu is searched.
      FrameLayout l01 = (FrameLayout) rootView;

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nofr;
      LinearLayout nofr = ViewBindings.findChildViewById(rootView, id);
      if (nofr == null) {
        break missingId;
      }

      id = R.id.righttext;
      TextView righttext = ViewBindings.findChildViewById(rootView, id);
      if (righttext == null) {
        break missingId;
      }

      id = R.id.section;
      TextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.sponsor;
      ImageView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      id = R.id.toptexte;
      TextView toptexte = ViewBindings.findChildViewById(rootView, id);
      if (toptexte == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root is cast again for the
      // rootView field, so rootView and l01 end up as the same object.
      return new RowBinding((FrameLayout) rootView, cho, description, icon, l002, l01, menu, nofr,
          righttext, section, sponsor, subtitle, thumbnail, title, toptext, toptexte);
    }
    // Reachable only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and the method ends by throwing instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
