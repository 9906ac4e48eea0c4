/*
 * Maps the pointtabadd layout to typed fields: a LinearLayout root with fifteen required children,
 * among them five LinearLayouts, one RelativeLayout and nine text views. Construction always goes
 * through bind, reached directly or from either inflate method, which resolves the children one
 * after another in a fixed order and passes them all to the private constructor. If any child is
 * missing, bind throws instead of returning, so every field of a returned instance is non-null and
 * refers into the same inflated tree.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class PointtabaddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout AdLinearLayout;

  @NonNull
  public final LinearLayout l0;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final TextView newi;

  @NonNull
  public final TextView p0;

  @NonNull
  public final TextView p1;

  @NonNull
  public final TextView p2;

  @NonNull
  public final TextView p3;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView t0;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  /**
   * Positional parameters of repeated types mean a reordering here or in the call from bind still
   * compiles but assigns views to the wrong fields.
   */
  private PointtabaddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AdLinearLayout, @NonNull LinearLayout l0, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull TextView newi,
      @NonNull TextView p0, @NonNull TextView p1, @NonNull TextView p2, @NonNull TextView p3,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView t0, @NonNull TextView t1,
      @NonNull TextView t2, @NonNull TextView t3) {
    this.rootView = rootView;
    this.AdLinearLayout = AdLinearLayout;
    this.l0 = l0;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.newi = newi;
    this.p0 = p0;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.relativeLayout1 = relativeLayout1;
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
  public static PointtabaddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created without container layout parameters and left unattached;
    // the caller has to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointtabaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so this method hands bind the layout's root, not the
    // parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.pointtabadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointtabaddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and stop at the first absent id; with both l2 and t3 missing, the
    // exception names l2 and t3 is never checked.
    missingId: {
      id = R.id.AdLinearLayout;
      LinearLayout AdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (AdLinearLayout == null) {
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

      id = R.id.newi;
      TextView newi = ViewBindings.findChildViewById(rootView, id);
      if (newi == null) {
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

      id = R.id.p2;
      TextView p2 = ViewBindings.findChildViewById(rootView, id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      TextView p3 = ViewBindings.findChildViewById(rootView, id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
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

      // The root is cast only here, after all fifteen lookups succeeded, so a root of the wrong
      // type shows up as ClassCastException rather than as the missing-view error.
      return new PointtabaddBinding((LinearLayout) rootView, AdLinearLayout, l0, l1, l2, l3, newi,
          p0, p1, p2, p3, relativeLayout1, t0, t1, t2, t3);
    }
    // Converts the saved id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
