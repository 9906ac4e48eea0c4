/*
 * Gives typed access to the views of the bcolor layout: a LinearLayout root holding twelve Buttons
 * and one TextView. Both inflate overloads end in bind. bind looks each child up by id in a fixed
 * order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing. Every field is final and set once in
 * the private constructor, and getRoot returns the same root view that bind received.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

/**
 * Instances can only be made through inflate or bind, because the constructor is private. Each
 * public field holds the view whose id matches its name.
 */
public final class BcolorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button01;

  @NonNull
  public final Button button02;

  @NonNull
  public final Button button03;

  @NonNull
  public final Button button04;

  @NonNull
  public final Button button05;

  @NonNull
  public final Button button06;

  @NonNull
  public final Button button07;

  @NonNull
  public final Button button08;

  @NonNull
  public final Button button09;

  @NonNull
  public final Button button10;

  @NonNull
  public final Button button11;

  @NonNull
  public final Button button12;

  @NonNull
  public final TextView text2;

  private BcolorBinding(@NonNull LinearLayout rootView, @NonNull Button button01,
      @NonNull Button button02, @NonNull Button button03, @NonNull Button button04,
      @NonNull Button button05, @NonNull Button button06, @NonNull Button button07,
      @NonNull Button button08, @NonNull Button button09, @NonNull Button button10,
      @NonNull Button button11, @NonNull Button button12, @NonNull TextView text2) {
    this.rootView = rootView;
    this.button01 = button01;
    this.button02 = button02;
    this.button03 = button03;
    this.button04 = button04;
    this.button05 = button05;
    this.button06 = button06;
    this.button07 = button07;
    this.button08 = button08;
    this.button09 = button09;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcolorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The layout_ attributes on the root therefore get no container to
    // build LayoutParams from, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcolorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies the LayoutParams for the
    // root. Attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.bcolor, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcolorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any lookup that fails breaks out of this block while id still holds the missing view's id,
    // and the code after the block turns it into the exception. For example, if button05 is
    // absent, id is left at R.id.button05. button06 through text2 are never looked up, and the
    // message names button05.
    missingId: {
      id = R.id.button01;
      Button button01 = ViewBindings.findChildViewById(rootView, id);
      if (button01 == null) {
        break missingId;
      }

      id = R.id.button02;
      Button button02 = ViewBindings.findChildViewById(rootView, id);
      if (button02 == null) {
        break missingId;
      }

      id = R.id.button03;
      Button button03 = ViewBindings.findChildViewById(rootView, id);
      if (button03 == null) {
        break missingId;
      }

      id = R.id.button04;
      Button button04 = ViewBindings.findChildViewById(rootView, id);
      if (button04 == null) {
        break missingId;
      }

      id = R.id.button05;
      Button button05 = ViewBindings.findChildViewById(rootView, id);
      if (button05 == null) {
        break missingId;
      }

      id = R.id.button06;
      Button button06 = ViewBindings.findChildViewById(rootView, id);
      if (button06 == null) {
        break missingId;
      }

      id = R.id.button07;
      Button button07 = ViewBindings.findChildViewById(rootView, id);
      if (button07 == null) {
        break missingId;
      }

      id = R.id.button08;
      Button button08 = ViewBindings.findChildViewById(rootView, id);
      if (button08 == null) {
        break missingId;
      }

      id = R.id.button09;
      Button button09 = ViewBindings.findChildViewById(rootView, id);
      if (button09 == null) {
        break missingId;
      }

      id = R.id.button10;
      Button button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button11;
      Button button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button12;
      Button button12 = ViewBindings.findChildViewById(rootView, id);
      if (button12 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast assumes the root of bcolor is a
      // LinearLayout; any other root type fails here with ClassCastException rather than with a
      // missing-id error.
      return new BcolorBinding((LinearLayout) rootView, button01, button02, button03, button04,
          button05, button06, button07, button08, button09, button10, button11, button12, text2);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
