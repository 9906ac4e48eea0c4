/*
 * Wraps the native_ad_unit layout with typed fields for two images, one button, two text views and
 * an inner LinearLayout. Both inflate methods end in bind, which casts the root, resolves the six
 * children in order and passes them to the private constructor, so no instance exists with a
 * missing view. The first public LinearLayout field and getRoot refer to the same root object.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class NativeAdUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout facebook;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button more;

  @NonNull
  public final ImageView sponsor;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout textl;

  @NonNull
  public final TextView title;

  private NativeAdUnitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout facebook,
      @NonNull ImageView icon, @NonNull Button more, @NonNull ImageView sponsor,
      @NonNull TextView subtitle, @NonNull LinearLayout textl, @NonNull TextView title) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.icon = icon;
    this.more = more;
    this.sponsor = sponsor;
    this.subtitle = subtitle;
    this.textl = textl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters from that
    // container without attaching it; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ad_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdUnitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This field is the root itself, cast before any lookup and outside the id checks, so a root
      // that is not a LinearLayout fails with ClassCastException at once and no child lookup runs.
      LinearLayout facebook = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more;
      Button more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.sponsor;
      ImageView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A LinearLayout child distinct from the root; like every lookup it searches beneath
      // rootView, and a view with this id but of another type throws ClassCastException on
      // assignment.
      id = R.id.textl;
      LinearLayout textl = ViewBindings.findChildViewById(rootView, id);
      if (textl == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NativeAdUnitBinding((LinearLayout) rootView, facebook, icon, more, sponsor,
          subtitle, textl, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
