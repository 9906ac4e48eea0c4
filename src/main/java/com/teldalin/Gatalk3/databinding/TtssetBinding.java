/*
 * View binding for the ttsset layout. inflate loads the layout and hands its root to bind. bind
 * looks up five child views by ID and wraps them, together with the root, in one holder whose
 * fields are final. The one-argument inflate inflates without a parent, so the caller attaches the
 * root itself. bind can also be called on a view that was inflated elsewhere.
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

public final class TtssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout lko;

  @NonNull
  public final TextView onoff;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  private TtssetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout l1,
      @NonNull LinearLayout lko, @NonNull TextView onoff, @NonNull TextView t1,
      @NonNull TextView t2) {
    this.rootView = rootView;
    this.l1 = l1;
    this.lko = lko;
    this.onoff = onoff;
    this.t1 = t1;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtssetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.ttsset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtssetBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null the break leaves id holding the
    // ID of the first missing view. The code after the block turns that ID into a resource name
    // for the exception message. The root is cast to LinearLayout, so a root of another type
    // throws ClassCastException.
    int id;
    missingId: {
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.lko;
      LinearLayout lko = ViewBindings.findChildViewById(rootView, id);
      if (lko == null) {
        break missingId;
      }

      id = R.id.onoff;
      TextView onoff = ViewBindings.findChildViewById(rootView, id);
      if (onoff == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      return new TtssetBinding((LinearLayout) rootView, l1, lko, onoff, t1, t2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
