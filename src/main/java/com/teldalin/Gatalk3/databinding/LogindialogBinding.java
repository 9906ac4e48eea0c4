/*
 * Binds the R.layout.logindialog layout. inflate inflates it, and bind checks for its single
 * required child, an EditText under R.id.id, which it stores as id_2 beside the LinearLayout root.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class LogindialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText id_2;

  private LogindialogBinding(@NonNull LinearLayout rootView, @NonNull EditText id_2) {
    this.rootView = rootView;
    this.id_2 = id_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogindialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogindialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.logindialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogindialogBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.id;
      // The lookup uses R.id.id while the field is id_2; a layout without that id makes bind throw
      // with its resource name.
      EditText id_2 = ViewBindings.findChildViewById(rootView, id);
      if (id_2 == null) {
        break missingId;
      }

      // Casting rootView requires the root to be a LinearLayout.
      return new LogindialogBinding((LinearLayout) rootView, id_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
