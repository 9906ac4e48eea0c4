/*
 * Binds the chat_a layout to twenty-two typed fields. Its root is a FrameLayout, and the fields
 * cover three Buttons, the Chat EditText, a ListView, two ImageViews, a BannerView from the Smaato
 * SDK, and a set of LinearLayout and FrameLayout containers. inflate produces the view tree, and
 * bind resolves every id in a fixed order. Construction succeeds only when all of the views are
 * present. Field names follow their ids in camel case, except layout_2, which holds the view whose
 * id is layout.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;
import com.smaato.sdk.banner.widget.BannerView;

public final class ChatABinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button Button;

  @NonNull
  public final Button Button2;

  @NonNull
  public final Button Button3;

  @NonNull
  public final EditText Chat;

  @NonNull
  public final LinearLayout LayoutParentCauly;

  @NonNull
  public final LinearLayout LayoutParentIron;

  @NonNull
  public final LinearLayout LayoutParentMan;

  @NonNull
  public final LinearLayout LayoutParentSmaato;

  /**
   * Its type comes from the Smaato SDK rather than the platform. The view inflated under id
   * bannerView must therefore be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout bannerViewMAX;

  @NonNull
  public final LinearLayout bannerViewWAD;

  @NonNull
  public final LinearLayout borderBottom;

  @NonNull
  public final LinearLayout chatroominputbar;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final LinearLayout layerLoad;

  /**
   * Filled from the view with id layout, not from an id named layout_2. bind passes its local
   * layout as the constructor's layout2 parameter, which is stored here.
   */
  @NonNull
  public final FrameLayout layout_2;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutAdam;

  @NonNull
  public final LinearLayout layoutStoons;

  @NonNull
  public final ListView list;

  /**
   * The parameter order here must match the argument order in bind exactly. Many neighbouring
   * parameters share the type LinearLayout, so a swapped pair would still compile but put views in
   * the wrong fields.
   */
  private ChatABinding(@NonNull FrameLayout rootView, @NonNull Button Button,
      @NonNull Button Button2, @NonNull Button Button3, @NonNull EditText Chat,
      @NonNull LinearLayout LayoutParentCauly, @NonNull LinearLayout LayoutParentIron,
      @NonNull LinearLayout LayoutParentMan, @NonNull LinearLayout LayoutParentSmaato,
      @NonNull BannerView bannerView, @NonNull LinearLayout bannerViewMAX,
      @NonNull LinearLayout bannerViewWAD, @NonNull LinearLayout borderBottom,
      @NonNull LinearLayout chatroominputbar, @NonNull ImageView dot, @NonNull ImageView dot2,
      @NonNull LinearLayout frame, @NonNull LinearLayout layerLoad, @NonNull FrameLayout layout2,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutAdam,
      @NonNull LinearLayout layoutStoons, @NonNull ListView list) {
    this.rootView = rootView;
    this.Button = Button;
    this.Button2 = Button2;
    this.Button3 = Button3;
    this.Chat = Chat;
    this.LayoutParentCauly = LayoutParentCauly;
    this.LayoutParentIron = LayoutParentIron;
    this.LayoutParentMan = LayoutParentMan;
    this.LayoutParentSmaato = LayoutParentSmaato;
    this.bannerView = bannerView;
    this.bannerViewMAX = bannerViewMAX;
    this.bannerViewWAD = bannerViewWAD;
    this.borderBottom = borderBottom;
    this.chatroominputbar = chatroominputbar;
    this.dot = dot;
    this.dot2 = dot2;
    this.frame = frame;
    this.layerLoad = layerLoad;
    this.layout_2 = layout2;
    this.layoutAd = layoutAd;
    this.layoutAdam = layoutAdam;
    this.layoutStoons = layoutStoons;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the LayoutParams of the root
    // FrameLayout. Attaching is done below, and only on request.
    View root = inflater.inflate(R.layout.chat_a, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatABinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Twenty-two lookups run in field order, from Button to list. For example, if layout_ad is
    // absent, the break leaves id at R.id.layout_ad, layout_adam through list are skipped, and the
    // exception names layout_ad. A view that exists under an id but has a different class fails
    // instead with ClassCastException when it is assigned to its typed local.
    missingId: {
      id = R.id.Button;
      // Once this local exists, Button on the following lines still names android.widget.Button.
      // Java reads a name in a declaration's type position as a type, and only an expression use
      // would mean this variable.
      Button Button = ViewBindings.findChildViewById(rootView, id);
      if (Button == null) {
        break missingId;
      }

      id = R.id.Button2;
      Button Button2 = ViewBindings.findChildViewById(rootView, id);
      if (Button2 == null) {
        break missingId;
      }

      id = R.id.Button3;
      Button Button3 = ViewBindings.findChildViewById(rootView, id);
      if (Button3 == null) {
        break missingId;
      }

      id = R.id.Chat;
      EditText Chat = ViewBindings.findChildViewById(rootView, id);
      if (Chat == null) {
        break missingId;
      }

      id = R.id.LayoutParentCauly;
      LinearLayout LayoutParentCauly = ViewBindings.findChildViewById(rootView, id);
      if (LayoutParentCauly == null) {
        break missingId;
      }

      id = R.id.LayoutParentIron;
      LinearLayout LayoutParentIron = ViewBindings.findChildViewById(rootView, id);
      if (LayoutParentIron == null) {
        break missingId;
      }

      id = R.id.LayoutParentMan;
      LinearLayout LayoutParentMan = ViewBindings.findChildViewById(rootView, id);
      if (LayoutParentMan == null) {
        break missingId;
      }

      id = R.id.LayoutParentSmaato;
      LinearLayout LayoutParentSmaato = ViewBindings.findChildViewById(rootView, id);
      if (LayoutParentSmaato == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bannerViewMAX;
      LinearLayout bannerViewMAX = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewMAX == null) {
        break missingId;
      }

      id = R.id.bannerViewWAD;
      LinearLayout bannerViewWAD = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewWAD == null) {
        break missingId;
      }

      id = R.id.borderBottom;
      LinearLayout borderBottom = ViewBindings.findChildViewById(rootView, id);
      if (borderBottom == null) {
        break missingId;
      }

      id = R.id.chatroominputbar;
      LinearLayout chatroominputbar = ViewBindings.findChildViewById(rootView, id);
      if (chatroominputbar == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.layer_load;
      LinearLayout layerLoad = ViewBindings.findChildViewById(rootView, id);
      if (layerLoad == null) {
        break missingId;
      }

      id = R.id.layout;
      // The local is named after the id, layout, and becomes the field layout_2 through the
      // constructor.
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_adam;
      LinearLayout layoutAdam = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdam == null) {
        break missingId;
      }

      id = R.id.layout_stoons;
      LinearLayout layoutStoons = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoons == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root must be a FrameLayout for this cast to
      // work.
      return new ChatABinding((FrameLayout) rootView, Button, Button2, Button3, Chat,
          LayoutParentCauly, LayoutParentIron, LayoutParentMan, LayoutParentSmaato, bannerView,
          bannerViewMAX, bannerViewWAD, borderBottom, chatroominputbar, dot, dot2, frame, layerLoad,
          layout, layoutAd, layoutAdam, layoutStoons, list);
    }
    // getResourceName gives the package:type/name form of the id that failed, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
