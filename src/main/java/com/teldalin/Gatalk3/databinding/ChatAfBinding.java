/*
 * Binds the chat_af layout, whose root is a FrameLayout, to eleven typed fields. These are three
 * Buttons, the Chat EditText, two ImageViews, a ListView, and the chatroominputbar, frame,
 * layerLoad and layout_2 containers. inflate builds the view tree and passes it to bind. bind
 * looks up each id in field order and constructs the binding only when every view exists.
 * Otherwise it throws a NullPointerException that names the first missing id.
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

/**
 * Only inflate and bind create instances. All fields are final, so a binding keeps the same views
 * for its whole life.
 */
public final class ChatAfBinding implements ViewBinding {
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
   * Holds the view whose id is layout. bind hands its local layout to the constructor parameter
   * layout2, which is stored under this name.
   */
  @NonNull
  public final FrameLayout layout_2;

  @NonNull
  public final ListView list;

  /**
   * The argument list in bind must follow this parameter order exactly. Several adjacent
   * parameters share a type, such as dot and dot2, so swapping them would compile but miswire the
   * fields.
   */
  private ChatAfBinding(@NonNull FrameLayout rootView, @NonNull Button Button,
      @NonNull Button Button2, @NonNull Button Button3, @NonNull EditText Chat,
      @NonNull LinearLayout chatroominputbar, @NonNull ImageView dot, @NonNull ImageView dot2,
      @NonNull LinearLayout frame, @NonNull LinearLayout layerLoad, @NonNull FrameLayout layout2,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.Button = Button;
    this.Button2 = Button2;
    this.Button3 = Button3;
    this.Chat = Chat;
    this.chatroominputbar = chatroominputbar;
    this.dot = dot;
    this.dot2 = dot2;
    this.frame = frame;
    this.layerLoad = layerLoad;
    this.layout_2 = layout2;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself, so parent only provides LayoutParams. The
    // explicit addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_af, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAfBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The ids are checked from Button through list, and the first failure ends the search. For
    // example, if dot2 is missing, id stays at R.id.dot2, frame, layer_load, layout and list are
    // never looked up, and the exception names dot2.
    missingId: {
      id = R.id.Button;
      // Declaring a local named Button does not hide the type on later lines, because Java
      // resolves Button in a declaration's type position as the android.widget.Button class.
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
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ChatAfBinding((FrameLayout) rootView, Button, Button2, Button3, Chat,
          chatroominputbar, dot, dot2, frame, layerLoad, layout, list);
    }
    // The numeric id is turned into its package:type/name form so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
