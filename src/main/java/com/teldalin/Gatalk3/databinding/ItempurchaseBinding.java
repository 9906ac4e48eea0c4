/*
 * Binds the itempurchase layout, a LinearLayout root holding two Buttons, two LinearLayouts and
 * six TextViews, all required. Each inflate overload ends in bind, which looks up the ten children
 * one by one in declaration order and stops at the first one that is absent. Only when all ten are
 * found does it cast the root and call the private constructor, which copies each reference into a
 * final field. Callers then read the public fields directly and use getRoot for the top-level
 * view.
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

public final class ItempurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Button01;

  @NonNull
  public final Button Button02;

  @NonNull
  public final LinearLayout l0;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView p0;

  @NonNull
  public final TextView p1;

  @NonNull
  public final TextView t0;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  /**
   * Parameters are positional and six share the TextView type, so the argument order in bind must
   * match this list exactly; a swap would still compile but bind the wrong views.
   */
  private ItempurchaseBinding(@NonNull LinearLayout rootView, @NonNull Button Button01,
      @NonNull Button Button02, @NonNull LinearLayout l0, @NonNull LinearLayout l1,
      @NonNull TextView p0, @NonNull TextView p1, @NonNull TextView t0, @NonNull TextView t1,
      @NonNull TextView t2, @NonNull TextView t3) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.Button02 = Button02;
    this.l0 = l0;
    this.l1 = l1;
    this.p0 = p0;
    this.p1 = p1;
    this.t0 = t0;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItempurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItempurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itempurchase, parent, false);
    // A true attachToParent needs a non-null parent, as parent is dereferenced here; the
    // one-argument inflate passes null and false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItempurchaseBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in the order below. Example: if Button01, Button02 and l0 are present but l1 is
    // absent, id is left at R.id.l1, the six TextView lookups are skipped and the exception names
    // l1.
    missingId: {
      id = R.id.Button01;
      Button Button01 = ViewBindings.findChildViewById(rootView, id);
      if (Button01 == null) {
        break missingId;
      }

      id = R.id.Button02;
      Button Button02 = ViewBindings.findChildViewById(rootView, id);
      if (Button02 == null) {
        break missingId;
      }

      id = R.id.l0;
      LinearLayout l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.p0;
      TextView p0 = ViewBindings.findChildViewById(rootView, id);
      if (p0 == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView p1 = ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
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

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      return new ItempurchaseBinding((LinearLayout) rootView, Button01, Button02, l0, l1, p0, p1,
          t0, t1, t2, t3);
    }
    // getResourceName turns the numeric id into package:type/entry text, so the message for the
    // example above ends in id/l1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
