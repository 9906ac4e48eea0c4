/*
 * Binds the teach_a layout: a LinearLayout root with three buttons, a LinearLayout, two EditText
 * fields and a TextView. Both inflate overloads build the tree and end in bind, which resolves the
 * seven ids in a fixed order and passes them to the private constructor. The first id not found
 * stops the lookup and makes bind throw with that id's resource name, so an instance always has
 * every field set.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class TeachABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Button01;

  @NonNull
  public final Button del01;

  @NonNull
  public final Button del02;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText reply;

  @NonNull
  public final EditText say;

  @NonNull
  public final TextView teachInfo;

  /**
   * Private, so instances exist only through bind, after each view has passed its null check.
   */
  private TeachABinding(@NonNull LinearLayout rootView, @NonNull Button Button01,
      @NonNull Button del01, @NonNull Button del02, @NonNull LinearLayout linearLayout,
      @NonNull EditText reply, @NonNull EditText say, @NonNull TextView teachInfo) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.del01 = del01;
    this.del02 = del02;
    this.linearLayout = linearLayout;
    this.reply = reply;
    this.say = say;
    this.teachInfo = teachInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeachABinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout_ attributes are not applied, since no container exists
    // to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeachABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root; the parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.teach_a, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeachABinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Button01 is checked first and teach_info last; if several views are absent, only the
    // earliest in this order is named in the error.
    missingId: {
      id = R.id.Button01;
      Button Button01 = ViewBindings.findChildViewById(rootView, id);
      if (Button01 == null) {
        break missingId;
      }

      id = R.id.del01;
      Button del01 = ViewBindings.findChildViewById(rootView, id);
      if (del01 == null) {
        break missingId;
      }

      id = R.id.del02;
      Button del02 = ViewBindings.findChildViewById(rootView, id);
      if (del02 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.reply;
      // The assignment casts to EditText, so a view with this id of another type throws
      // ClassCastException instead of reaching the null check.
      EditText reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.say;
      EditText say = ViewBindings.findChildViewById(rootView, id);
      if (say == null) {
        break missingId;
      }

      id = R.id.teach_info;
      TextView teachInfo = ViewBindings.findChildViewById(rootView, id);
      if (teachInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast to LinearLayout comes last.
      return new TeachABinding((LinearLayout) rootView, Button01, del01, del02, linearLayout, reply,
          say, teachInfo);
    }
    // id still holds the failed lookup, so getResourceName gives, for example, a name ending in
    // ":id/teach_info" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
