/*
 * Binds the teach_af layout: a LinearLayout root with three buttons, two EditText fields and a
 * TextView. inflate creates the tree and hands it to bind, which looks up the six ids in order and
 * passes them to the private constructor. Any id not found stops bind at that point and raises an
 * error naming it, so a returned binding has every field set.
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

public final class TeachAfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Button01;

  @NonNull
  public final Button del01;

  @NonNull
  public final Button del02;

  @NonNull
  public final EditText reply;

  @NonNull
  public final EditText say;

  @NonNull
  public final TextView teachInfo;

  /**
   * Only bind calls this, and only after all six lookups returned non-null views.
   */
  private TeachAfBinding(@NonNull LinearLayout rootView, @NonNull Button Button01,
      @NonNull Button del01, @NonNull Button del02, @NonNull EditText reply, @NonNull EditText say,
      @NonNull TextView teachInfo) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.del01 = del01;
    this.del02 = del02;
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
  public static TeachAfBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes from the XML have no LayoutParams to go into
    // and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeachAfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the check below; the parent here only affects the root's LayoutParams.
    View root = inflater.inflate(R.layout.teach_af, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeachAfBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The order Button01, del01, del02, reply, say, teach_info decides which id is reported when
    // more than one is absent: only the first.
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

      id = R.id.reply;
      // A view with this id that is not an EditText fails the implicit cast with
      // ClassCastException.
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

      // The root is cast to LinearLayout only after all six children were found.
      return new TeachAfBinding((LinearLayout) rootView, Button01, del01, del02, reply, say,
          teachInfo);
    }
    // For example, a missing say field gives a message ending in ":id/say".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
