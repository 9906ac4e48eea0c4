/*
 * Binds the rowteach layout: a FrameLayout root with sixteen required children covering text
 * lines, bubble and plain layers, an invite image and a thumbnail. Both inflate overloads create
 * the tree and funnel into bind, which resolves each child by id in declaration order and hands
 * the full set to the private constructor. If any id cannot be found, bind stops at that id and
 * throws with its resource name instead of returning a partly filled binding.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowteachBinding implements ViewBinding {
  /**
   * The FrameLayout that bind was given, exposed through getRoot; all sixteen child fields were
   * located beneath it.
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
  public final ImageView thumbnail02;

  @NonNull
  public final TextView timetext01;

  @NonNull
  public final TextView timetext02;

  @NonNull
  public final TextView toptext02;

  /**
   * Private constructor; bind is its only caller and has already rejected any null argument.
   */
  private RowteachBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomtext00,
      @NonNull TextView bottomtext01, @NonNull TextView bottomtext02,
      @NonNull TextView bottomtext03, @NonNull TextView bottomtext2,
      @NonNull LinearLayout bubbleLayer01, @NonNull LinearLayout bubbleLayer02,
      @NonNull ImageView invite, @NonNull LinearLayout layer00, @NonNull LinearLayout layer01,
      @NonNull LinearLayout layer02, @NonNull LinearLayout layer03, @NonNull ImageView thumbnail02,
      @NonNull TextView timetext01, @NonNull TextView timetext02, @NonNull TextView toptext02) {
    this.rootView = rootView;
    this.bottomtext00 = bottomtext00;
    this.bottomtext01 = bottomtext01;
    this.bottomtext02 = bottomtext02;
    this.bottomtext03 = bottomtext03;
    this.bottomtext2 = bottomtext2;
    this.bubbleLayer01 = bubbleLayer01;
    this.bubbleLayer02 = bubbleLayer02;
    this.invite = invite;
    this.layer00 = layer00;
    this.layer01 = layer01;
    this.layer02 = layer02;
    this.layer03 = layer03;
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
  public static RowteachBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout_ attributes have nothing to generate LayoutParams from
    // and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowteachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; parent, when present, only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.rowteach, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowteachBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Checks run in the listed order, so when several views are absent only the earliest one, such
    // as bottomtext00 before invite, appears in the error.
    missingId: {
      id = R.id.bottomtext00;
      // Null here means no view under rootView carries this id; a view with the id but not a
      // TextView fails the implicit cast with ClassCastException.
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

      // Only reached after all sixteen lookups returned views; the FrameLayout cast on the root
      // comes last.
      return new RowteachBinding((FrameLayout) rootView, bottomtext00, bottomtext01, bottomtext02,
          bottomtext03, bottomtext2, bubbleLayer01, bubbleLayer02, invite, layer00, layer01, layer02,
          layer03, thumbnail02, timetext01, timetext02, toptext02);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable
    // package:id/name string, for instance one ending in ":id/thumbnail02".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised before any binding object exists, so callers never see one with a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
