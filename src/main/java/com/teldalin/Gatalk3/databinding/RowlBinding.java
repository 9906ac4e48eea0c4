/*
 * Holds typed references to twenty-one child views of the rowl layout under a FrameLayout root, so
 * callers reach each text, button, image and layer view through a final field instead of repeated
 * lookups. Instances come only from bind, which both inflate overloads end in: inflate builds the
 * view tree, then bind looks up every child by id in a fixed order and passes them all to the
 * private constructor. Lookup stops at the first id not found, and bind then throws with that id's
 * resource name, so a binding never holds a null child field.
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

public final class RowlBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; every child field below was found by searching
   * inside this view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomtext00;

  @NonNull
  public final TextView bottomtext01;

  @NonNull
  public final TextView bottomtext02;

  @NonNull
  public final TextView bottomtext03;

  @NonNull
  public final TextView bottomtext2;

  @NonNull
  public final LinearLayout bubbleLayer01;

  @NonNull
  public final LinearLayout bubbleLayer02;

  @NonNull
  public final Button button01;

  @NonNull
  public final Button button02;

  @NonNull
  public final FrameLayout buttonLayer01;

  @NonNull
  public final FrameLayout buttonLayer02;

  @NonNull
  public final ImageView invite;

  @NonNull
  public final LinearLayout layer00;

  @NonNull
  public final LinearLayout layer01;

  @NonNull
  public final LinearLayout layer02;

  @NonNull
  public final LinearLayout layer03;

  @NonNull
  public final Button resend;

  @NonNull
  public final ImageView thumbnail02;

  @NonNull
  public final TextView timetext01;

  @NonNull
  public final TextView timetext02;

  @NonNull
  public final TextView toptext02;

  /**
   * Private, so bind is the only route to an instance and every argument has already passed its
   * null check there.
   */
  private RowlBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomtext00,
      @NonNull TextView bottomtext01, @NonNull TextView bottomtext02,
      @NonNull TextView bottomtext03, @NonNull TextView bottomtext2,
      @NonNull LinearLayout bubbleLayer01, @NonNull LinearLayout bubbleLayer02,
      @NonNull Button button01, @NonNull Button button02, @NonNull FrameLayout buttonLayer01,
      @NonNull FrameLayout buttonLayer02, @NonNull ImageView invite, @NonNull LinearLayout layer00,
      @NonNull LinearLayout layer01, @NonNull LinearLayout layer02, @NonNull LinearLayout layer03,
      @NonNull Button resend, @NonNull ImageView thumbnail02, @NonNull TextView timetext01,
      @NonNull TextView timetext02, @NonNull TextView toptext02) {
    this.rootView = rootView;
    this.bottomtext00 = bottomtext00;
    this.bottomtext01 = bottomtext01;
    this.bottomtext02 = bottomtext02;
    this.bottomtext03 = bottomtext03;
    this.bottomtext2 = bottomtext2;
    this.bubbleLayer01 = bubbleLayer01;
    this.bubbleLayer02 = bubbleLayer02;
    this.button01 = button01;
    this.button02 = button02;
    this.buttonLayer01 = buttonLayer01;
    this.buttonLayer02 = buttonLayer02;
    this.invite = invite;
    this.layer00 = layer00;
    this.layer01 = layer01;
    this.layer02 = layer02;
    this.layer03 = layer03;
    this.resend = resend;
    this.thumbnail02 = thumbnail02;
    this.timetext01 = timetext01;
    this.timetext02 = timetext02;
    this.toptext02 = toptext02;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False here keeps inflate from attaching the root itself; the parent only supplies
    // LayoutParams, and the flag is handled just below.
    View root = inflater.inflate(R.layout.rowl, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before each lookup so that after a break it still holds the id that failed;
    // if button01 and resend were both absent, the button01 check breaks first and only button01
    // is reported.
    missingId: {
      id = R.id.bottomtext00;
      // A null result means no view with this id was found under rootView; the assignment also
      // casts, so a view with this id but a different type throws ClassCastException instead of
      // breaking out.
      TextView bottomtext00 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext00 == null) {
        break missingId;
      }

      id = R.id.bottomtext01;
      TextView bottomtext01 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext01 == null) {
        break missingId;
      }

      id = R.id.bottomtext02;
      TextView bottomtext02 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext02 == null) {
        break missingId;
      }

      id = R.id.bottomtext03;
      TextView bottomtext03 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext03 == null) {
        break missingId;
      }

      id = R.id.bottomtext2;
      TextView bottomtext2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext2 == null) {
        break missingId;
      }

      id = R.id.bubble_layer01;
      LinearLayout bubbleLayer01 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayer01 == null) {
        break missingId;
      }

      id = R.id.bubble_layer02;
      LinearLayout bubbleLayer02 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayer02 == null) {
        break missingId;
      }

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

      id = R.id.button_layer01;
      FrameLayout buttonLayer01 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayer01 == null) {
        break missingId;
      }

      id = R.id.button_layer02;
      FrameLayout buttonLayer02 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayer02 == null) {
        break missingId;
      }

      id = R.id.invite;
      ImageView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.layer00;
      LinearLayout layer00 = ViewBindings.findChildViewById(rootView, id);
      if (layer00 == null) {
        break missingId;
      }

      id = R.id.layer01;
      LinearLayout layer01 = ViewBindings.findChildViewById(rootView, id);
      if (layer01 == null) {
        break missingId;
      }

      id = R.id.layer02;
      LinearLayout layer02 = ViewBindings.findChildViewById(rootView, id);
      if (layer02 == null) {
        break missingId;
      }

      id = R.id.layer03;
      LinearLayout layer03 = ViewBindings.findChildViewById(rootView, id);
      if (layer03 == null) {
        break missingId;
      }

      id = R.id.resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.thumbnail02;
      ImageView thumbnail02 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail02 == null) {
        break missingId;
      }

      id = R.id.timetext01;
      TextView timetext01 = ViewBindings.findChildViewById(rootView, id);
      if (timetext01 == null) {
        break missingId;
      }

      id = R.id.timetext02;
      TextView timetext02 = ViewBindings.findChildViewById(rootView, id);
      if (timetext02 == null) {
        break missingId;
      }

      id = R.id.toptext02;
      TextView toptext02 = ViewBindings.findChildViewById(rootView, id);
      if (toptext02 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast to FrameLayout last,
      // so a wrong root type surfaces only after every child was found.
      return new RowlBinding((FrameLayout) rootView, bottomtext00, bottomtext01, bottomtext02,
          bottomtext03, bottomtext2, bubbleLayer01, bubbleLayer02, button01, button02, buttonLayer01,
          buttonLayer02, invite, layer00, layer01, layer02, layer03, resend, thumbnail02, timetext01,
          timetext02, toptext02);
    }
    // getResourceName expands the int id to its full package:id/name form, so a missing resend
    // view yields a message ending in ":id/resend".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means a layout lacking any listed id is caught at once rather
    // than leaving a field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
