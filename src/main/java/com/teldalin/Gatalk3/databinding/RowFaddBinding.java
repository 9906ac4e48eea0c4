/*
 * Binds the row_fadd layout, whose root is a FrameLayout, to thirteen final typed child
 * references. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind; bind may also be applied to an existing row view. bind finds each child by id in the order
 * of its fields and, on the first miss, throws a NullPointerException carrying that id's resource
 * name. Here l01 is a child found by its own id rather than the root, so it has to be present like
 * the others.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class RowFaddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final LinearLayout cho;

  @NonNull
  public final LinearLayout choLine;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout l002;

  /**
   * Found by a search for its own id, unlike the l01 fields in RowBinding, RowChooseNBinding and
   * RowThmBinding, which are the root itself.
   */
  @NonNull
  public final LinearLayout l01;

  @NonNull
  public final ImageView sponsor;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView thumbnailR;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toptext;

  /**
   * Called only from bind, after all thirteen lookups have returned views.
   */
  private RowFaddBinding(@NonNull FrameLayout rootView, @NonNull Button btnDel,
      @NonNull LinearLayout cho, @NonNull LinearLayout choLine, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull RelativeLayout l002, @NonNull LinearLayout l01,
      @NonNull ImageView sponsor, @NonNull TextView subtitle, @NonNull ImageView thumbnail,
      @NonNull ImageView thumbnailR, @NonNull TextView title, @NonNull TextView toptext) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.cho = cho;
    this.choLine = choLine;
    this.description = description;
    this.icon = icon;
    this.l002 = l002;
    this.l01 = l01;
    this.sponsor = sponsor;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.thumbnailR = thumbnailR;
    this.title = title;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the row's root is returned rather than the parent; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.row_fadd, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaddBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is set before each search, so on a break it names the failed lookup. For example, if
    // btn_del, cho and cho_line are found but description is not, the block exits with id equal to
    // R.id.description.
    missingId: {
      id = R.id.btn_del;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.cho;
      LinearLayout cho = ViewBindings.findChildViewById(rootView, id);
      if (cho == null) {
        break missingId;
      }

      id = R.id.cho_line;
      LinearLayout choLine = ViewBindings.findChildViewById(rootView, id);
      if (choLine == null) {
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

      // Searched like any other child, so unlike in RowBinding it can be the id that goes missing
      // and gets reported.
      id = R.id.l01;
      LinearLayout l01 = ViewBindings.findChildViewById(rootView, id);
      if (l01 == null) {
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

      id = R.id.thumbnail_r;
      ImageView thumbnailR = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailR == null) {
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

      // The root is cast to FrameLayout only after every child has been found.
      return new RowFaddBinding((FrameLayout) rootView, btnDel, cho, choLine, description, icon,
          l002, l01, sponsor, subtitle, thumbnail, thumbnailR, title, toptext);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
