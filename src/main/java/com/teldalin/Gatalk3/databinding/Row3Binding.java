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

/**
 * A view binding class for the row3 layout file.
 * This class holds references to the views in the layout and provides methods for inflating and binding the layout.
 */
public final class Row3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView for the bottom text of the row.
   */
  @NonNull
  public final TextView bottomtext;

  @NonNull
  public final LinearLayout cho;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final TextView newi;

  /**
   * The TextView for the section title.
   */
  @NonNull
  public final TextView section;

  /**
   * The TextView for the time text of the row.
   */
  @NonNull
  public final TextView timetext;

  /**
   * The TextView for the top text of the row.
   */
  @NonNull
  public final TextView toptext;

  private Row3Binding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext,
      @NonNull LinearLayout cho, @NonNull LinearLayout menu, @NonNull TextView newi,
      @NonNull TextView section, @NonNull TextView timetext, @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.cho = cho;
    this.menu = menu;
    this.newi = newi;
    this.section = section;
    this.timetext = timetext;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout without attaching it to a parent.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated Row3Binding.
   */
  @NonNull
  public static Row3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return The inflated Row3Binding.
   */
  @NonNull
  public static Row3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching is done below only when asked,
    // so the same view is returned either way.
    View root = inflater.inflate(R.layout.row3, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given view to the Row3Binding.
   *
   * @param rootView The root view containing the layout.
   * @return The bound Row3Binding.
   * @throws NullPointerException if required views are not found.
   */
  @NonNull
  public static Row3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only the earliest missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.cho;
      // cho and menu are looked up as LinearLayout; if the layout gives these ids another view
      // type the generic lookup fails with ClassCastException here instead of a missing-view
      // error.
      LinearLayout cho = ViewBindings.findChildViewById(rootView, id);
      if (cho == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.newi;
      TextView newi = ViewBindings.findChildViewById(rootView, id);
      if (newi == null) {
        break missingId;
      }

      id = R.id.section;
      TextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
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

      // All seven views must be present; the root is cast to LinearLayout, so a row3 root of
      // another type fails here.
      return new Row3Binding((LinearLayout) rootView, bottomtext, cho, menu, newi, section,
          timetext, toptext);
    }
    // id still holds the id of the lookup that broke out, which is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
