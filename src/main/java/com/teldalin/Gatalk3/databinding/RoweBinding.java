/*
 * Gives typed access to the rowe layout, whose root is itself a single TextView, so there are no
 * child fields and getRoot hands back that TextView; both inflate overloads build the view and
 * pass it to bind.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldalin.Gatalk3.R;

public final class RoweBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RoweBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoweBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoweBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false uses the parent only to build layout params; attaching is done below, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rowe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoweBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    return new RoweBinding((TextView) rootView);
  }
}
