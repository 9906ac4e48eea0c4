/*
 * Binds the item_row layout: a RelativeLayout root with two TextViews, item_name and
 * item_quantity, exposed as public fields. The inflate overloads funnel into bind, which looks up
 * both children in that order and builds the binding only if both exist. The root is cast last, so
 * a root of another type fails with ClassCastException only after both children were found.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemQuantity;

  private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemName,
      @NonNull TextView itemQuantity) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemQuantity = itemQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the inflater can take layout params from it without
    // attaching; attaching happens only through the check below.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Reached only when item_name was found; if this lookup fails, id keeps R.id.item_quantity,
      // so the exception names item_quantity and not item_name.
      id = R.id.item_quantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      return new ItemRowBinding((RelativeLayout) rootView, itemName, itemQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
