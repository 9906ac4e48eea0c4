/*
 * Holds typed references to the views of the myprofile layout so callers reach each widget without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind resolves the
 * 27 required child views in a fixed order and hands them, with the root, to the private
 * constructor, so an instance exists only once every one of them has been found. All fields are
 * final and set once, so a binding stays tied to the one inflated tree it was built from.
 */
package com.teldalin.Gatalk3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldalin.Gatalk3.R;

public final class MyprofileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it receives, so
   * the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Button01;

  @NonNull
  public final TextView Message;

  @NonNull
  public final TextView age;

  @NonNull
  public final Spinner birthd;

  @NonNull
  public final Spinner birthm;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox check01;

  @NonNull
  public final TextView fname;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Spinner job;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l25;

  @NonNull
  public final LinearLayout l251;

  @NonNull
  public final LinearLayout l26;

  @NonNull
  public final LinearLayout l27;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final TextView lName;

  @NonNull
  public final Spinner spinner02;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView titleAge;

  @NonNull
  public final TextView titleBirth;

  @NonNull
  public final TextView titleFame;

  @NonNull
  public final TextView titleGender;

  @NonNull
  public final TextView titleLname;

  @NonNull
  public final TextView wordrelay;

  @NonNull
  public final LinearLayout wordrelayl;

  /**
   * Private so that bind is the single place instances are made; many parameters share a type
   * (TextView, Spinner, LinearLayout), so a reordering here or in the call from bind would still
   * compile but wire the wrong widget to a field.
   */
  private MyprofileBinding(@NonNull LinearLayout rootView, @NonNull Button Button01,
      @NonNull TextView Message, @NonNull TextView age, @NonNull Spinner birthd,
      @NonNull Spinner birthm, @NonNull Button button, @NonNull CheckBox check01,
      @NonNull TextView fname, @NonNull ImageView image, @NonNull Spinner job,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l25,
      @NonNull LinearLayout l251, @NonNull LinearLayout l26, @NonNull LinearLayout l27,
      @NonNull LinearLayout l3, @NonNull TextView lName, @NonNull Spinner spinner02,
      @NonNull TextView term, @NonNull TextView titleAge, @NonNull TextView titleBirth,
      @NonNull TextView titleFame, @NonNull TextView titleGender, @NonNull TextView titleLname,
      @NonNull TextView wordrelay, @NonNull LinearLayout wordrelayl) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.Message = Message;
    this.age = age;
    this.birthd = birthd;
    this.birthm = birthm;
    this.button = button;
    this.check01 = check01;
    this.fname = fname;
    this.image = image;
    this.job = job;
    this.l1 = l1;
    this.l2 = l2;
    this.l25 = l25;
    this.l251 = l251;
    this.l26 = l26;
    this.l27 = l27;
    this.l3 = l3;
    this.lName = lName;
    this.spinner02 = spinner02;
    this.term = term;
    this.titleAge = titleAge;
    this.titleBirth = titleBirth;
    this.titleFame = titleFame;
    this.titleGender = titleGender;
    this.titleLname = titleLname;
    this.wordrelay = wordrelay;
    this.wordrelayl = wordrelayl;
  }

  /**
   * Returns the narrowed LinearLayout type instead of View, which the ViewBinding interface
   * permits as a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout parameters from a container and is attached nowhere, so
   * the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static MyprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that fit that container,
    // while false stops it from attaching; attaching by hand below keeps the return value the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.myprofile, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; with
    // a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere, as long as it is a LinearLayout
   * containing all 27 ids with matching widget types.
   */
  @NonNull
  public static MyprofileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its resource id into id before searching, so a break leaves id naming the
    // first view that was not found; if Button01 and Message are both absent, the break happens at
    // Button01 and that id is reported.
    missingId: {
      id = R.id.Button01;
      // findChildViewById infers its result type from this variable, so a view with this id but of
      // another class fails here with ClassCastException instead of counting as missing.
      Button Button01 = ViewBindings.findChildViewById(rootView, id);
      if (Button01 == null) {
        break missingId;
      }

      id = R.id.Message;
      TextView Message = ViewBindings.findChildViewById(rootView, id);
      if (Message == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.birthd;
      Spinner birthd = ViewBindings.findChildViewById(rootView, id);
      if (birthd == null) {
        break missingId;
      }

      id = R.id.birthm;
      Spinner birthm = ViewBindings.findChildViewById(rootView, id);
      if (birthm == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check01;
      CheckBox check01 = ViewBindings.findChildViewById(rootView, id);
      if (check01 == null) {
        break missingId;
      }

      id = R.id.fname;
      TextView fname = ViewBindings.findChildViewById(rootView, id);
      if (fname == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.job;
      Spinner job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l25;
      LinearLayout l25 = ViewBindings.findChildViewById(rootView, id);
      if (l25 == null) {
        break missingId;
      }

      id = R.id.l251;
      LinearLayout l251 = ViewBindings.findChildViewById(rootView, id);
      if (l251 == null) {
        break missingId;
      }

      id = R.id.l26;
      LinearLayout l26 = ViewBindings.findChildViewById(rootView, id);
      if (l26 == null) {
        break missingId;
      }

      id = R.id.l27;
      LinearLayout l27 = ViewBindings.findChildViewById(rootView, id);
      if (l27 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.lName;
      TextView lName = ViewBindings.findChildViewById(rootView, id);
      if (lName == null) {
        break missingId;
      }

      id = R.id.spinner02;
      Spinner spinner02 = ViewBindings.findChildViewById(rootView, id);
      if (spinner02 == null) {
        break missingId;
      }

      id = R.id.term;
      TextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.title_age;
      TextView titleAge = ViewBindings.findChildViewById(rootView, id);
      if (titleAge == null) {
        break missingId;
      }

      id = R.id.title_birth;
      TextView titleBirth = ViewBindings.findChildViewById(rootView, id);
      if (titleBirth == null) {
        break missingId;
      }

      id = R.id.title_fame;
      TextView titleFame = ViewBindings.findChildViewById(rootView, id);
      if (titleFame == null) {
        break missingId;
      }

      id = R.id.title_gender;
      TextView titleGender = ViewBindings.findChildViewById(rootView, id);
      if (titleGender == null) {
        break missingId;
      }

      id = R.id.title_lname;
      TextView titleLname = ViewBindings.findChildViewById(rootView, id);
      if (titleLname == null) {
        break missingId;
      }

      id = R.id.wordrelay;
      TextView wordrelay = ViewBindings.findChildViewById(rootView, id);
      if (wordrelay == null) {
        break missingId;
      }

      id = R.id.wordrelayl;
      LinearLayout wordrelayl = ViewBindings.findChildViewById(rootView, id);
      if (wordrelayl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView here throws
      // ClassCastException if the root is not a LinearLayout, after all child checks have passed.
      return new MyprofileBinding((LinearLayout) rootView, Button01, Message, age, birthd, birthm,
          button, check01, fname, image, job, l1, l2, l25, l251, l26, l27, l3, lName, spinner02,
          term, titleAge, titleBirth, titleFame, titleGender, titleLname, wordrelay, wordrelayl);
    }
    // getResourceName turns the numeric id back into its package:type/name form for a readable
    // message; the local String may share the label's name because labels and variables are
    // separate namespaces in Java.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
