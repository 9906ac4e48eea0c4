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
 * A view binding class for the row_about layout file.
 * This class holds references to the views in the layout and provides methods for inflating and binding the layout.
 */
public final class RowAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView for displaying the bottom text.
   */
  @NonNull
  public final TextView bottomtext;

  /**
   * The TextView for displaying the time text.
   */
  @NonNull
  public final TextView timetext;

  /**
   * The TextView for displaying the top text.
   */
  @NonNull
  public final TextView toptext;

  private RowAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomtext,
      @NonNull TextView timetext, @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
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
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated RowAboutBinding.
   */
  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return The inflated RowAboutBinding.
   */
  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so root is the row_about view itself and bind can
    // treat it as the layout root.
    View root = inflater.inflate(R.layout.row_about, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given view to the RowAboutBinding.
   *
   * @param rootView The root view containing the layout.
   * @return The bound RowAboutBinding.
   * @throws NullPointerException if required views are not found.
   */
  @NonNull
  public static RowAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every missing view: each failed lookup breaks here
    // with id set to that view, and only a complete set reaches the return.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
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

      // The root of row_about is cast to LinearLayout, so bind must be given that layout's root
      // view and not a child or wrapper.
      return new RowAboutBinding((LinearLayout) rootView, bottomtext, timetext, toptext);
    }
    // id is the first of bottomtext, timetext and toptext not found, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
