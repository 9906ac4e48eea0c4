/*
 * Holds typed references to six required children of the R.layout.lock_set layout and to its
 * LinearLayout root. The inflate methods inflate that layout and pass the root to bind. bind finds
 * Name, Nickname, l1, l2, l3 and onoff in that order. It builds the binding only when all six
 * exist; otherwise it throws with the resource name of the first missing id.
 */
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

public final class LockSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Name;

  @NonNull
  public final TextView Nickname;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final TextView onoff;

  /**
   * Private, so instances come only from bind, with every argument already checked non-null.
   */
  private LockSetBinding(@NonNull LinearLayout rootView, @NonNull TextView Name,
      @NonNull TextView Nickname, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull LinearLayout l3, @NonNull TextView onoff) {
    this.rootView = rootView;
    this.Name = Name;
    this.Nickname = Nickname;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.onoff = onoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root is added only when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.lock_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockSetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    // Any break skips the return below, so leaving this block other than by returning always ends
    // in the throw.
    missingId: {
      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.Nickname;
      TextView Nickname = ViewBindings.findChildViewById(rootView, id);
      if (Nickname == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.onoff;
      TextView onoff = ViewBindings.findChildViewById(rootView, id);
      if (onoff == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new LockSetBinding((LinearLayout) rootView, Name, Nickname, l1, l2, l3, onoff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
