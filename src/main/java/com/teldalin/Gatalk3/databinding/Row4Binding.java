/*
 * Binds the views of the row4 layout, whose root is a FrameLayout, to typed public fields. Both
 * inflate overloads go through the three-argument form, which inflates R.layout.row4, optionally
 * adds the result to a parent, and then hands the root to bind. bind looks up each required child
 * by resource id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. When every lookup succeeds, bind passes all the found
 * views to the private constructor, so a Row4Binding only ever exists with every field filled.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

/**
 * A view binding class for the row4 layout file.
 * This class holds references to the views in the layout and provides methods for inflating and binding the layout.
 */
public final class Row4Binding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to FrameLayout by bind's cast; a layout
   * whose root is another view type makes that cast throw ClassCastException instead of producing
   * a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is never null, because bind only
   * calls the constructor after its null check for that view has passed.
   */
  @NonNull
  public final Button badl2;

  @NonNull
  public final TextView bottomtext00;

  @NonNull
  public final TextView bottomtext01;

  @NonNull
  public final TextView bottomtext02;

  @NonNull
  public final TextView bottomtext03;

  @NonNull
  public final TextView bottomtext2;

  @NonNull
  public final TextView bottomtextl;

  @NonNull
  public final TextView bottomtextl2;

  @NonNull
  public final Button buttont01;

  @NonNull
  public final Button buttont02;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView gnol;

  @NonNull
  public final TextView goodl;

  @NonNull
  public final Button goodl2;

  @NonNull
  public final ImageView invite;

  @NonNull
  public final ImageView item01;

  @NonNull
  public final LinearLayout layer01;

  @NonNull
  public final LinearLayout layer02;

  @NonNull
  public final LinearLayout layer03;

  @NonNull
  public final LinearLayout layer04;

  @NonNull
  public final LinearLayout layer05;

  @NonNull
  public final LinearLayout layer06;

  @NonNull
  public final LinearLayout layer07;

  @NonNull
  public final LinearLayout layer08;

  @NonNull
  public final LinearLayout layer09;

  @NonNull
  public final LinearLayout layer10;

  @NonNull
  public final LinearLayout layer11;

  @NonNull
  public final LinearLayout layer19;

  @NonNull
  public final LinearLayout layer20;

  @NonNull
  public final LinearLayout layer21;

  @NonNull
  public final TextView nametextl;

  @NonNull
  public final TextView replel;

  @NonNull
  public final ImageView thumbnail02;

  @NonNull
  public final ImageView thumbnaill;

  @NonNull
  public final ImageView thumbnaill2;

  @NonNull
  public final TextView timetext01;

  @NonNull
  public final TextView timetext02;

  @NonNull
  public final TextView timetextl;

  @NonNull
  public final TextView timetextl2;

  @NonNull
  public final TextView toptext02;

  @NonNull
  public final TextView toptextl;

  @NonNull
  public final TextView toptextl2;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so the
   * order of arguments in bind's call must match this list exactly: swapping two TextView
   * arguments would still compile but would bind each field to the wrong widget.
   */
  private Row4Binding(@NonNull FrameLayout rootView, @NonNull Button badl2,
      @NonNull TextView bottomtext00, @NonNull TextView bottomtext01, @NonNull TextView bottomtext02,
      @NonNull TextView bottomtext03, @NonNull TextView bottomtext2, @NonNull TextView bottomtextl,
      @NonNull TextView bottomtextl2, @NonNull Button buttont01, @NonNull Button buttont02,
      @NonNull TextView comment, @NonNull TextView edit, @NonNull TextView gnol,
      @NonNull TextView goodl, @NonNull Button goodl2, @NonNull ImageView invite,
      @NonNull ImageView item01, @NonNull LinearLayout layer01, @NonNull LinearLayout layer02,
      @NonNull LinearLayout layer03, @NonNull LinearLayout layer04, @NonNull LinearLayout layer05,
      @NonNull LinearLayout layer06, @NonNull LinearLayout layer07, @NonNull LinearLayout layer08,
      @NonNull LinearLayout layer09, @NonNull LinearLayout layer10, @NonNull LinearLayout layer11,
      @NonNull LinearLayout layer19, @NonNull LinearLayout layer20, @NonNull LinearLayout layer21,
      @NonNull TextView nametextl, @NonNull TextView replel, @NonNull ImageView thumbnail02,
      @NonNull ImageView thumbnaill, @NonNull ImageView thumbnaill2, @NonNull TextView timetext01,
      @NonNull TextView timetext02, @NonNull TextView timetextl, @NonNull TextView timetextl2,
      @NonNull TextView toptext02, @NonNull TextView toptextl, @NonNull TextView toptextl2) {
    // The constructor only stores the references it receives; it does no lookups or checks of its
    // own.
    this.rootView = rootView;
    this.badl2 = badl2;
    this.bottomtext00 = bottomtext00;
    this.bottomtext01 = bottomtext01;
    this.bottomtext02 = bottomtext02;
    this.bottomtext03 = bottomtext03;
    this.bottomtext2 = bottomtext2;
    this.bottomtextl = bottomtextl;
    this.bottomtextl2 = bottomtextl2;
    this.buttont01 = buttont01;
    this.buttont02 = buttont02;
    this.comment = comment;
    this.edit = edit;
    this.gnol = gnol;
    this.goodl = goodl;
    this.goodl2 = goodl2;
    this.invite = invite;
    this.item01 = item01;
    this.layer01 = layer01;
    this.layer02 = layer02;
    this.layer03 = layer03;
    this.layer04 = layer04;
    this.layer05 = layer05;
    this.layer06 = layer06;
    this.layer07 = layer07;
    this.layer08 = layer08;
    this.layer09 = layer09;
    this.layer10 = layer10;
    this.layer11 = layer11;
    this.layer19 = layer19;
    this.layer20 = layer20;
    this.layer21 = layer21;
    this.nametextl = nametextl;
    this.replel = replel;
    this.thumbnail02 = thumbnail02;
    this.thumbnaill = thumbnaill;
    this.thumbnaill2 = thumbnaill2;
    this.timetext01 = timetext01;
    this.timetext02 = timetext02;
    this.timetextl = timetextl;
    this.timetextl2 = timetextl2;
    this.toptext02 = toptext02;
    this.toptextl = toptextl;
    this.toptextl2 = toptextl2;
  }

  /**
   * The return type is narrowed from ViewBinding's View to FrameLayout, so callers can use
   * FrameLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout without attaching it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated Row4Binding.
   */
  @NonNull
  public static Row4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container from which to build layout parameters for
    // the root, and the false flag means nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return The inflated Row4Binding.
   */
  @NonNull
  public static Row4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; with attachment
    // it would return the parent instead of the row's root, and bind would then search the wrong
    // view. The parent here is used only for layout parameters.
    View root = inflater.inflate(R.layout.row4, parent, false);
    // Callers must pass a non-null parent when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown while the
    // row is already attached to the parent.
    return bind(root);
  }

  /**
   * Bind the given view to the Row4Binding.
   *
   * @param rootView The root view containing the layout.
   * @return The bound Row4Binding.
   * @throws NullPointerException if required views are not found.
   */
  @NonNull
  public static Row4Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, which the error message reports.
    int id;
    // Every break jumps to the code after this block. The success path returns from inside the
    // block, so the code after it only runs when a lookup came back null.
    missingId: {
      // Lookups run in the order written here, and the first missing view ends the search: if both
      // badl2 and layer05 were absent, only badl2 would be reported.
      id = R.id.badl2;
      // findChildViewById searches rootView's descendants for the id. Its generic result is cast
      // to the type of the local variable, so a view of another class under this id causes a
      // ClassCastException rather than a null.
      Button badl2 = ViewBindings.findChildViewById(rootView, id);
      if (badl2 == null) {
        break missingId;
      }

      id = R.id.bottomtext00;
      TextView bottomtext00 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext00 == null) {
        break missingId;
      }

      id = R.id.bottomtext01;
      TextView bottomtext01 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext01 == null) {
        break missingId;
      }

      id = R.id.bottomtext02;
      TextView bottomtext02 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext02 == null) {
        break missingId;
      }

      id = R.id.bottomtext03;
      TextView bottomtext03 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext03 == null) {
        break missingId;
      }

      id = R.id.bottomtext2;
      TextView bottomtext2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext2 == null) {
        break missingId;
      }

      id = R.id.bottomtextl;
      TextView bottomtextl = ViewBindings.findChildViewById(rootView, id);
      if (bottomtextl == null) {
        break missingId;
      }

      id = R.id.bottomtextl2;
      TextView bottomtextl2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomtextl2 == null) {
        break missingId;
      }

      id = R.id.buttont01;
      Button buttont01 = ViewBindings.findChildViewById(rootView, id);
      if (buttont01 == null) {
        break missingId;
      }

      id = R.id.buttont02;
      Button buttont02 = ViewBindings.findChildViewById(rootView, id);
      if (buttont02 == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.gnol;
      TextView gnol = ViewBindings.findChildViewById(rootView, id);
      if (gnol == null) {
        break missingId;
      }

      id = R.id.goodl;
      TextView goodl = ViewBindings.findChildViewById(rootView, id);
      if (goodl == null) {
        break missingId;
      }

      // The widget type comes only from the declared local type: this id is bound as a Button,
      // while goodl above is bound as a TextView.
      id = R.id.goodl2;
      Button goodl2 = ViewBindings.findChildViewById(rootView, id);
      if (goodl2 == null) {
        break missingId;
      }

      id = R.id.invite;
      ImageView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.item01;
      ImageView item01 = ViewBindings.findChildViewById(rootView, id);
      if (item01 == null) {
        break missingId;
      }

      // The layer ids checked are layer01 through layer11 and then layer19 through layer21; every
      // one of them is required in the same way as the text and image views.
      id = R.id.layer01;
      LinearLayout layer01 = ViewBindings.findChildViewById(rootView, id);
      if (layer01 == null) {
        break missingId;
      }

      id = R.id.layer02;
      LinearLayout layer02 = ViewBindings.findChildViewById(rootView, id);
      if (layer02 == null) {
        break missingId;
      }

      id = R.id.layer03;
      LinearLayout layer03 = ViewBindings.findChildViewById(rootView, id);
      if (layer03 == null) {
        break missingId;
      }

      id = R.id.layer04;
      LinearLayout layer04 = ViewBindings.findChildViewById(rootView, id);
      if (layer04 == null) {
        break missingId;
      }

      id = R.id.layer05;
      LinearLayout layer05 = ViewBindings.findChildViewById(rootView, id);
      if (layer05 == null) {
        break missingId;
      }

      id = R.id.layer06;
      LinearLayout layer06 = ViewBindings.findChildViewById(rootView, id);
      if (layer06 == null) {
        break missingId;
      }

      id = R.id.layer07;
      LinearLayout layer07 = ViewBindings.findChildViewById(rootView, id);
      if (layer07 == null) {
        break missingId;
      }

      id = R.id.layer08;
      LinearLayout layer08 = ViewBindings.findChildViewById(rootView, id);
      if (layer08 == null) {
        break missingId;
      }

      id = R.id.layer09;
      LinearLayout layer09 = ViewBindings.findChildViewById(rootView, id);
      if (layer09 == null) {
        break missingId;
      }

      id = R.id.layer10;
      LinearLayout layer10 = ViewBindings.findChildViewById(rootView, id);
      if (layer10 == null) {
        break missingId;
      }

      id = R.id.layer11;
      LinearLayout layer11 = ViewBindings.findChildViewById(rootView, id);
      if (layer11 == null) {
        break missingId;
      }

      id = R.id.layer19;
      LinearLayout layer19 = ViewBindings.findChildViewById(rootView, id);
      if (layer19 == null) {
        break missingId;
      }

      id = R.id.layer20;
      LinearLayout layer20 = ViewBindings.findChildViewById(rootView, id);
      if (layer20 == null) {
        break missingId;
      }

      id = R.id.layer21;
      LinearLayout layer21 = ViewBindings.findChildViewById(rootView, id);
      if (layer21 == null) {
        break missingId;
      }

      id = R.id.nametextl;
      TextView nametextl = ViewBindings.findChildViewById(rootView, id);
      if (nametextl == null) {
        break missingId;
      }

      id = R.id.replel;
      TextView replel = ViewBindings.findChildViewById(rootView, id);
      if (replel == null) {
        break missingId;
      }

      id = R.id.thumbnail02;
      ImageView thumbnail02 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail02 == null) {
        break missingId;
      }

      id = R.id.thumbnaill;
      ImageView thumbnaill = ViewBindings.findChildViewById(rootView, id);
      if (thumbnaill == null) {
        break missingId;
      }

      id = R.id.thumbnaill2;
      ImageView thumbnaill2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnaill2 == null) {
        break missingId;
      }

      id = R.id.timetext01;
      TextView timetext01 = ViewBindings.findChildViewById(rootView, id);
      if (timetext01 == null) {
        break missingId;
      }

      id = R.id.timetext02;
      TextView timetext02 = ViewBindings.findChildViewById(rootView, id);
      if (timetext02 == null) {
        break missingId;
      }

      id = R.id.timetextl;
      TextView timetextl = ViewBindings.findChildViewById(rootView, id);
      if (timetextl == null) {
        break missingId;
      }

      id = R.id.timetextl2;
      TextView timetextl2 = ViewBindings.findChildViewById(rootView, id);
      if (timetextl2 == null) {
        break missingId;
      }

      id = R.id.toptext02;
      TextView toptext02 = ViewBindings.findChildViewById(rootView, id);
      if (toptext02 == null) {
        break missingId;
      }

      id = R.id.toptextl;
      TextView toptextl = ViewBindings.findChildViewById(rootView, id);
      if (toptextl == null) {
        break missingId;
      }

      id = R.id.toptextl2;
      TextView toptextl2 = ViewBindings.findChildViewById(rootView, id);
      if (toptextl2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast is what fixes the root type to
      // FrameLayout, and the argument list follows the constructor's parameter order.
      return new Row4Binding((FrameLayout) rootView, badl2, bottomtext00, bottomtext01, bottomtext02,
          bottomtext03, bottomtext2, bottomtextl, bottomtextl2, buttont01, buttont02, comment,
          edit, gnol, goodl, goodl2, invite, item01, layer01, layer02, layer03, layer04, layer05,
          layer06, layer07, layer08, layer09, layer10, layer11, layer19, layer20, layer21, nametextl,
          replel, thumbnail02, thumbnaill, thumbnaill2, timetext01, timetext02, timetextl,
          timetextl2, toptext02, toptextl, toptextl2);
    }
    // Converts the numeric id into its full resource name in package:type/entry form so the
    // message is readable; the lookup itself throws Resources.NotFoundException if the id is not
    // known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a layout that lacks one of the required ids, so a binding with a missing view is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
