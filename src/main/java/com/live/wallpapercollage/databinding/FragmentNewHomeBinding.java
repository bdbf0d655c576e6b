/*
 * Holds the views of a ScrollView-rooted layout: two FrameLayouts, a LinearLayout, a RecyclerView,
 * a HorizontalScrollView and a TextView. inflate builds the tree and passes it to bind. bind looks
 * up the six children in a fixed order and constructs the binding only when all are present. A
 * missing child ends binding with a NullPointerException naming its resource, and a child of the
 * wrong class ends it with a ClassCastException.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;

public final class FragmentNewHomeBinding implements ViewBinding {

   @NonNull
   public final ScrollView rootView;

   @NonNull
   public final FrameLayout bannerFrame;

   @NonNull
   public final FrameLayout sectionFrame;

   @NonNull
   public final HorizontalScrollView horizontalScroll;

   @NonNull
   public final LinearLayout sectionLayout;

   @NonNull
   public final RecyclerView recyclerList;

   @NonNull
   public final TextView titleText;

   @NonNull
   public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // The tree is inflated unattached and added to parent by hand only when attachToParent is
      // true, so that case needs a non-null parent.
      View root = inflater.inflate(R.layout.n0, parent, false);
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
    * The two FrameLayouts are adjacent parameters of the same type. bind passes the R.id.v1 view
    * first and the R.id.x1 view second, so swapping either order would compile yet exchange
    * bannerFrame and sectionFrame.
    */
   public FragmentNewHomeBinding(@NonNull ScrollView rootView, @NonNull FrameLayout bannerFrame,
           @NonNull FrameLayout sectionFrame, @NonNull LinearLayout sectionLayout,
           @NonNull RecyclerView recyclerList, @NonNull HorizontalScrollView horizontalScroll,
           @NonNull TextView titleText) {
      this.rootView = rootView;
      this.bannerFrame = bannerFrame;
      this.sectionFrame = sectionFrame;
      this.horizontalScroll = horizontalScroll;
      this.sectionLayout = sectionLayout;
      this.recyclerList = recyclerList;
      this.titleText = titleText;
   }

   @NonNull
   public static FragmentNewHomeBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in constructor-argument order, so the RecyclerView at R.id.O4 is checked
      // before the HorizontalScrollView at R.id.P4, even though the fields are declared the other
      // way round. If both are missing, R.id.O4 is the one reported.
      missingId: {
         id = R.id.v1;
         FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
         if (bannerFrame == null) {
            break missingId;
         }

         id = R.id.x1;
         FrameLayout sectionFrame = ViewBindings.findChildViewById(rootView, id);
         if (sectionFrame == null) {
            break missingId;
         }

         id = R.id.M3;
         LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
         if (sectionLayout == null) {
            break missingId;
         }

         id = R.id.O4;
         // Only the reference is captured. No adapter or layout manager is set here, so whoever
         // holds this binding has to configure the list.
         RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
         if (recyclerList == null) {
            break missingId;
         }

         id = R.id.P4;
         HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
         if (horizontalScroll == null) {
            break missingId;
         }

         id = R.id.p6;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         // The cast requires the inflated root to be a ScrollView; any other root type throws
         // ClassCastException.
         return new FragmentNewHomeBinding((ScrollView) rootView, bannerFrame, sectionFrame,
                 sectionLayout, recyclerList, horizontalScroll, titleText);
      }
      // Reached only through a break, with id holding the first lookup that returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
