/*
 * Gathers fourteen views of a ScrollView-rooted layout into final fields: one ImageView, four
 * LinearLayouts and eight TextViews. inflate creates the tree and delegates to bind, which can
 * also bind a tree built elsewhere. bind resolves the thirteen children one at a time in a fixed
 * order and only then constructs the instance. Either every field is set, or an exception names
 * the first child that could not be found.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class FragmentMineBinding implements ViewBinding {

   /**
    * Set from the cast in bind, so the layout's top element must be a ScrollView.
    */
   @NonNull
   public final ScrollView rootView;

   @NonNull
   public final LinearLayout itemLayout1;

   @NonNull
   public final LinearLayout itemLayout2;

   @NonNull
   public final LinearLayout itemLayout3;

   @NonNull
   public final LinearLayout itemLayout4;

   @NonNull
   public final TextView infoText1;

   @NonNull
   public final TextView infoText2;

   @NonNull
   public final TextView infoText3;

   @NonNull
   public final TextView infoText4;

   @NonNull
   public final TextView infoText5;

   @NonNull
   public final ImageView avatarImage;

   @NonNull
   public final TextView infoText6;

   @NonNull
   public final TextView infoText7;

   @NonNull
   public final TextView infoText8;

   @NonNull
   public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes are not applied to any container and nothing
      // is attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // The tree is inflated unattached; with attachToParent true the root is added afterwards,
      // which fails if parent is null.
      View root = inflater.inflate(R.layout.m0, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      return this.rootView;
   }

   /**
    * Parameters follow bind's lookup order, with avatarImage second, while the fields are declared
    * in a different order. Eight arguments are TextViews and four are LinearLayouts, so a
    * positional mismatch would compile and put views into the wrong fields.
    */
   public FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ImageView avatarImage,
           @NonNull LinearLayout itemLayout1, @NonNull LinearLayout itemLayout2,
           @NonNull LinearLayout itemLayout3, @NonNull LinearLayout itemLayout4,
           @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3,
           @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6,
           @NonNull TextView infoText7, @NonNull TextView infoText8) {
      this.rootView = rootView;
      this.itemLayout1 = itemLayout1;
      this.itemLayout2 = itemLayout2;
      this.itemLayout3 = itemLayout3;
      this.itemLayout4 = itemLayout4;
      this.infoText1 = infoText1;
      this.infoText2 = infoText2;
      this.infoText3 = infoText3;
      this.infoText4 = infoText4;
      this.infoText5 = infoText5;
      this.avatarImage = avatarImage;
      this.infoText6 = infoText6;
      this.infoText7 = infoText7;
      this.infoText8 = infoText8;
   }

   @NonNull
   public static FragmentMineBinding bind(@NonNull View rootView) {
      int id;
      // Every step sets id and then searches, so after a break id is the lookup that failed.
      // Example: if the first seven lookups succeed but the one for R.id.t6 fails, control leaves
      // after the eighth lookup and the exception names R.id.t6's resource.
      missingId: {
         id = R.id.d3;
         // The generic return type means a view with this id but of another class throws
         // ClassCastException here, not the missing-view exception.
         ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
         if (avatarImage == null) {
            break missingId;
         }

         id = R.id.F3;
         LinearLayout itemLayout1 = ViewBindings.findChildViewById(rootView, id);
         if (itemLayout1 == null) {
            break missingId;
         }

         id = R.id.G3;
         LinearLayout itemLayout2 = ViewBindings.findChildViewById(rootView, id);
         if (itemLayout2 == null) {
            break missingId;
         }

         id = R.id.H3;
         LinearLayout itemLayout3 = ViewBindings.findChildViewById(rootView, id);
         if (itemLayout3 == null) {
            break missingId;
         }

         id = R.id.I3;
         LinearLayout itemLayout4 = ViewBindings.findChildViewById(rootView, id);
         if (itemLayout4 == null) {
            break missingId;
         }

         id = R.id.L5;
         TextView infoText1 = ViewBindings.findChildViewById(rootView, id);
         if (infoText1 == null) {
            break missingId;
         }

         id = R.id.l6;
         TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
         if (infoText2 == null) {
            break missingId;
         }

         id = R.id.t6;
         TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
         if (infoText3 == null) {
            break missingId;
         }

         id = R.id.G6;
         TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
         if (infoText4 == null) {
            break missingId;
         }

         id = R.id.X6;
         TextView infoText5 = ViewBindings.findChildViewById(rootView, id);
         if (infoText5 == null) {
            break missingId;
         }

         id = R.id.Z6;
         TextView infoText6 = ViewBindings.findChildViewById(rootView, id);
         if (infoText6 == null) {
            break missingId;
         }

         id = R.id.f7;
         TextView infoText7 = ViewBindings.findChildViewById(rootView, id);
         if (infoText7 == null) {
            break missingId;
         }

         id = R.id.r7;
         TextView infoText8 = ViewBindings.findChildViewById(rootView, id);
         if (infoText8 == null) {
            break missingId;
         }

         // Constructed only after all thirteen lookups pass. The cast throws ClassCastException if
         // the root is not a ScrollView.
         return new FragmentMineBinding((ScrollView) rootView, avatarImage, itemLayout1, itemLayout2,
                 itemLayout3, itemLayout4, infoText1, infoText2, infoText3, infoText4, infoText5,
                 infoText6, infoText7, infoText8);
      }
      // getResourceName gives the package-qualified name of the missing id, which is used
      // unchanged in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
