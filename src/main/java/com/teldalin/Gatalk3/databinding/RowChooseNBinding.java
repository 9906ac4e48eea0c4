/*
 * Binds the views of the row_choose_n layout, whose root is a LinearLayout, into final typed
 * fields. inflate builds the tree and passes its root to bind, and bind can also be given an
 * existing row view. bind looks up nine children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The l01 field is not looked up; it is
 * the root itself.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowChooseNBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final LinearLayout cho;

  /**
   * Same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout l01;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout nofr;

  @NonNull
  public final TextView righttext;

  @NonNull
  public final TextView section;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView toptext;

  @NonNull
  public final TextView toptexte;

  /**
   * Called only from bind, once every lookup has found its view.
   */
  private RowChooseNBinding(@NonNull LinearLayout rootView, @NonNull Button btnDel,
      @NonNull LinearLayout cho, @NonNull LinearLayout l01, @NonNull LinearLayout menu,
      @NonNull LinearLayout nofr, @NonNull TextView righttext, @NonNull TextView section,
      @NonNull ImageView thumbnail, @NonNull TextView toptext, @NonNull TextView toptexte) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.cho = cho;
    this.l01 = l01;
    this.menu = menu;
    this.nofr = nofr;
    this.righttext = righttext;
    this.section = section;
    this.thumbnail = thumbnail;
    this.toptext = toptext;
    this.toptexte = toptexte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChooseNBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChooseNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the row's root, not the parent, is returned; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.row_choose_n, parent, false);
    // A true attachToParent needs a non-null parent, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChooseNBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is set before each search, so after a break it holds the id that failed. For example,
    // with btn_del and cho present but menu absent, the block exits with id equal to R.id.menu.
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

      // Not a lookup: the root itself is cast to LinearLayout, so id is left unchanged, and a root
      // of another type throws ClassCastException here before menu is searched.
      LinearLayout l01 = (LinearLayout) rootView;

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

      id = R.id.toptexte;
      TextView toptexte = ViewBindings.findChildViewById(rootView, id);
      if (toptexte == null) {
        break missingId;
      }

      return new RowChooseNBinding((LinearLayout) rootView, btnDel, cho, l01, menu, nofr, righttext,
          section, thumbnail, toptext, toptexte);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
