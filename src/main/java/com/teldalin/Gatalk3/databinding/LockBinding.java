/*
 * Holds typed references to the views of the R.layout.lock layout, so callers use fields instead
 * of repeated id lookups. A caller either inflates the layout through an inflate method, which
 * hands the new root to bind, or passes an already inflated root straight to bind. bind finds 31
 * required children under that root in a fixed order. Only if all of them are present does it
 * build the object through the private constructor; otherwise it throws, naming the first missing
 * id.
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

/**
 * Instances exist only through bind, so holding a LockBinding means every field below was found in
 * the layout; the class keeps no state beyond these final view references.
 */
public final class LockBinding implements ViewBinding {
  /**
   * Same object bind received and cast to LinearLayout; getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.back01; like every public field here it is assigned once in the constructor
   * and is never null.
   */
  @NonNull
  public final LinearLayout back01;

  /**
   * Each of the twelve Button fields (button00 to button09, buttondel, buttonno) is paired with an
   * ImageView whose name adds a trailing n; bind looks up each Button just before its ImageView.
   */
  @NonNull
  public final Button button00;

  @NonNull
  public final ImageView button00n;

  @NonNull
  public final Button button01;

  @NonNull
  public final ImageView button01n;

  @NonNull
  public final Button button02;

  @NonNull
  public final ImageView button02n;

  @NonNull
  public final Button button03;

  @NonNull
  public final ImageView button03n;

  @NonNull
  public final Button button04;

  @NonNull
  public final ImageView button04n;

  @NonNull
  public final Button button05;

  @NonNull
  public final ImageView button05n;

  @NonNull
  public final Button button06;

  @NonNull
  public final ImageView button06n;

  @NonNull
  public final Button button07;

  @NonNull
  public final ImageView button07n;

  @NonNull
  public final Button button08;

  @NonNull
  public final ImageView button08n;

  @NonNull
  public final Button button09;

  @NonNull
  public final ImageView button09n;

  @NonNull
  public final Button buttondel;

  @NonNull
  public final ImageView buttondeln;

  @NonNull
  public final Button buttonno;

  @NonNull
  public final ImageView buttonnon;

  /**
   * Four ImageViews looked up after all twelve button pairs, under ids image1 to image4.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  /**
   * text1 and text2 are the last two lookups, so a layout lacking both, with everything else
   * present, reports text1.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Private, so bind is the only path that creates an instance; it stores the 32 arguments
   * unchanged and does no checking of its own.
   */
  private LockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back01,
      @NonNull Button button00, @NonNull ImageView button00n, @NonNull Button button01,
      @NonNull ImageView button01n, @NonNull Button button02, @NonNull ImageView button02n,
      @NonNull Button button03, @NonNull ImageView button03n, @NonNull Button button04,
      @NonNull ImageView button04n, @NonNull Button button05, @NonNull ImageView button05n,
      @NonNull Button button06, @NonNull ImageView button06n, @NonNull Button button07,
      @NonNull ImageView button07n, @NonNull Button button08, @NonNull ImageView button08n,
      @NonNull Button button09, @NonNull ImageView button09n, @NonNull Button buttondel,
      @NonNull ImageView buttondeln, @NonNull Button buttonno, @NonNull ImageView buttonnon,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.back01 = back01;
    this.button00 = button00;
    this.button00n = button00n;
    this.button01 = button01;
    this.button01n = button01n;
    this.button02 = button02;
    this.button02n = button02n;
    this.button03 = button03;
    this.button03n = button03n;
    this.button04 = button04;
    this.button04n = button04n;
    this.button05 = button05;
    this.button05n = button05n;
    this.button06 = button06;
    this.button06n = button06n;
    this.button07 = button07;
    this.button07n = button07n;
    this.button08 = button08;
    this.button08n = button08n;
    this.button09 = button09;
    this.button09n = button09n;
    this.buttondel = buttondel;
    this.buttondeln = buttondeln;
    this.buttonno = buttonno;
    this.buttonnon = buttonnon;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * The covariant LinearLayout return type lets callers use the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static LockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the parent only supplies the
    // root's LayoutParams and adding is done explicitly below.
    View root = inflater.inflate(R.layout.lock, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child still throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated here or elsewhere; it must be a LinearLayout that holds every listed
   * child.
   */
  @NonNull
  public static LockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its resource id.
    int id;
    // The block ends in the return, so leaving it by break is the only way to reach the code after
    // it, and that path always throws.
    missingId: {
      // The exception reports only the first missing id; with back01 and text2 both absent, the
      // message names back01.
      id = R.id.back01;
      LinearLayout back01 = ViewBindings.findChildViewById(rootView, id);
      if (back01 == null) {
        break missingId;
      }

      id = R.id.button00;
      Button button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = R.id.button00n;
      ImageView button00n = ViewBindings.findChildViewById(rootView, id);
      if (button00n == null) {
        break missingId;
      }

      id = R.id.button01;
      Button button01 = ViewBindings.findChildViewById(rootView, id);
      if (button01 == null) {
        break missingId;
      }

      id = R.id.button01n;
      ImageView button01n = ViewBindings.findChildViewById(rootView, id);
      if (button01n == null) {
        break missingId;
      }

      id = R.id.button02;
      Button button02 = ViewBindings.findChildViewById(rootView, id);
      if (button02 == null) {
        break missingId;
      }

      id = R.id.button02n;
      ImageView button02n = ViewBindings.findChildViewById(rootView, id);
      if (button02n == null) {
        break missingId;
      }

      id = R.id.button03;
      Button button03 = ViewBindings.findChildViewById(rootView, id);
      if (button03 == null) {
        break missingId;
      }

      id = R.id.button03n;
      ImageView button03n = ViewBindings.findChildViewById(rootView, id);
      if (button03n == null) {
        break missingId;
      }

      id = R.id.button04;
      Button button04 = ViewBindings.findChildViewById(rootView, id);
      if (button04 == null) {
        break missingId;
      }

      id = R.id.button04n;
      ImageView button04n = ViewBindings.findChildViewById(rootView, id);
      if (button04n == null) {
        break missingId;
      }

      id = R.id.button05;
      Button button05 = ViewBindings.findChildViewById(rootView, id);
      if (button05 == null) {
        break missingId;
      }

      id = R.id.button05n;
      ImageView button05n = ViewBindings.findChildViewById(rootView, id);
      if (button05n == null) {
        break missingId;
      }

      id = R.id.button06;
      Button button06 = ViewBindings.findChildViewById(rootView, id);
      if (button06 == null) {
        break missingId;
      }

      id = R.id.button06n;
      ImageView button06n = ViewBindings.findChildViewById(rootView, id);
      if (button06n == null) {
        break missingId;
      }

      id = R.id.button07;
      Button button07 = ViewBindings.findChildViewById(rootView, id);
      if (button07 == null) {
        break missingId;
      }

      id = R.id.button07n;
      ImageView button07n = ViewBindings.findChildViewById(rootView, id);
      if (button07n == null) {
        break missingId;
      }

      id = R.id.button08;
      Button button08 = ViewBindings.findChildViewById(rootView, id);
      if (button08 == null) {
        break missingId;
      }

      id = R.id.button08n;
      ImageView button08n = ViewBindings.findChildViewById(rootView, id);
      if (button08n == null) {
        break missingId;
      }

      id = R.id.button09;
      Button button09 = ViewBindings.findChildViewById(rootView, id);
      if (button09 == null) {
        break missingId;
      }

      id = R.id.button09n;
      ImageView button09n = ViewBindings.findChildViewById(rootView, id);
      if (button09n == null) {
        break missingId;
      }

      id = R.id.buttondel;
      Button buttondel = ViewBindings.findChildViewById(rootView, id);
      if (buttondel == null) {
        break missingId;
      }

      id = R.id.buttondeln;
      ImageView buttondeln = ViewBindings.findChildViewById(rootView, id);
      if (buttondeln == null) {
        break missingId;
      }

      id = R.id.buttonno;
      Button buttonno = ViewBindings.findChildViewById(rootView, id);
      if (buttonno == null) {
        break missingId;
      }

      id = R.id.buttonnon;
      ImageView buttonnon = ViewBindings.findChildViewById(rootView, id);
      if (buttonnon == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children were
      // found.
      return new LockBinding((LinearLayout) rootView, back01, button00, button00n, button01,
          button01n, button02, button02n, button03, button03n, button04, button04n, button05,
          button05n, button06, button06n, button07, button07n, button08, button08n, button09,
          button09n, buttondel, buttondeln, buttonno, buttonnon, image1, image2, image3, image4,
          text1, text2);
    }
    // id holds the resource id of the lookup that returned null; the local String can reuse the
    // name missingId because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message ends with the full resource name that
    // getResourceName gives for id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
