/*
 * Binds the chatlist_a layout, a LinearLayout root holding the l01 and layoutAdam LinearLayouts
 * and the list2 ListView. inflate creates the view tree and calls bind. bind finds the three ids
 * in order and returns a binding only when all are present, throwing a NullPointerException that
 * names the first missing one otherwise.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class ChatlistABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout l01;

  @NonNull
  public final LinearLayout layoutAdam;

  @NonNull
  public final ListView list2;

  private ChatlistABinding(@NonNull LinearLayout rootView, @NonNull LinearLayout l01,
      @NonNull LinearLayout layoutAdam, @NonNull ListView list2) {
    this.rootView = rootView;
    this.l01 = l01;
    this.layoutAdam = layoutAdam;
    this.list2 = list2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatlistABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatlistABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, and parent contributes only LayoutParams. Attaching
    // is left to the check below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chatlist_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatlistABinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run l01, then layout_adam, then list2. For example, a layout without layout_adam
    // leaves id at R.id.layout_adam, so list2 is never searched and the message names layout_adam.
    missingId: {
      id = R.id.l01;
      LinearLayout l01 = ViewBindings.findChildViewById(rootView, id);
      if (l01 == null) {
        break missingId;
      }

      id = R.id.layout_adam;
      LinearLayout layoutAdam = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdam == null) {
        break missingId;
      }

      id = R.id.list2;
      ListView list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      // Constructed only after all three views were found. The cast requires the root of
      // chatlist_a to be a LinearLayout.
      return new ChatlistABinding((LinearLayout) rootView, l01, layoutAdam, list2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
