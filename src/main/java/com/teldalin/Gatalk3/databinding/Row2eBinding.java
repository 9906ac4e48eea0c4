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
 * A view binding class for the row2e layout file.
 *
 * This class holds references to the views in the layout and provides methods for inflating and binding the layout.
 */
public final class Row2eBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView for the bottom section of the row.
   */
  @NonNull
  public final TextView bottomtext;

  /**
   * The TextView for the top section of the row.
   */
  @NonNull
  public final TextView toptext;

  private Row2eBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext,
      @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout without attaching it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated Row2eBinding.
   */
  @NonNull
  public static Row2eBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return The inflated Row2eBinding.
   */
  @NonNull
  public static Row2eBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false so the root is returned itself
    // rather than the parent; passing parent still lets the root's layout params be resolved
    // against it.
    View root = inflater.inflate(R.layout.row2e, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent throws NullPointerException here, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given view to the Row2eBinding.
   *
   * @param rootView The root view containing the layout.
   * @return The bound Row2eBinding.
   * @throws NullPointerException if required views are not found.
   */
  @NonNull
  public static Row2eBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before checking, so a break leaves id holding the first view that
    // was not found and the message below names exactly that one.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      // The cast assumes the root of row2e is a LinearLayout; binding any other view type throws
      // ClassCastException even if both children exist.
      return new Row2eBinding((LinearLayout) rootView, bottomtext, toptext);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, and it
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
