/*
 * Gives typed access to three children of the row_news_t layout, a thumbnail ImageView and the
 * timetext and toptext TextViews, under a LinearLayout root. inflate creates the tree and passes
 * the root to bind. bind finds each child by id in turn and builds the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first id that is absent.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class RowNewsTBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timetext;

  @NonNull
  public final TextView toptext;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private RowNewsTBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull TextView timetext, @NonNull TextView toptext) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.timetext = timetext;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewsTBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewsTBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row's root is returned; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.row_news_t, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewsTBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id always names the lookup under way. For example, if thumbnail is found and timetext is
    // not, the block exits with id equal to R.id.timetext.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timetext;
      TextView timetext = ViewBindings.findChildViewById(rootView, id);
      if (timetext == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children are found.
      return new RowNewsTBinding((LinearLayout) rootView, thumbnail, timetext, toptext);
    }
    // Reached only by a break; getResourceName gives the readable name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
