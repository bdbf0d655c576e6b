/*
 * Binds a LinearLayout-rooted layout that holds a plain View, a TabLayout, a TextView and a
 * ViewPager2. The TabLayout and ViewPager2 are found through R.id.K5 and R.id.J7, the same ids
 * FragmentLayoutBinding uses for its views of those types. inflate feeds bind, and bind either
 * returns a complete instance or throws.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.live.wallpapercollage.R;

public final class FragmentMaterialPageBinding implements ViewBinding {

   @NonNull
   public final LinearLayout rootView;

   /**
    * Typed as plain View, so any view that carries this id satisfies the lookup without a cast
    * failure.
    */
   @NonNull
   public final View dividerView;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public static FragmentMaterialPageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentMaterialPageBinding inflate(@NonNull LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when attachToParent is true, which
      // then needs a non-null parent.
      View root = inflater.inflate(R.layout.l0, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   public FragmentMaterialPageBinding(@NonNull LinearLayout rootView,
           @NonNull View dividerView, @NonNull TabLayout tabLayout, @NonNull TextView titleText,
           @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.dividerView = dividerView;
      this.tabLayout = tabLayout;
      this.titleText = titleText;
      this.viewPager = viewPager;
   }

   @NonNull
   public static FragmentMaterialPageBinding bind(@NonNull View rootView) {
      int id;
      // The order of the lookups decides which id is reported when several views are missing. If
      // both R.id.u6 and R.id.J7 are absent, the break happens at R.id.u6 and only that name
      // appears in the exception.
      missingId: {
         id = R.id.s3;
         View dividerView = ViewBindings.findChildViewById(rootView, id);
         if (dividerView == null) {
            break missingId;
         }

         id = R.id.K5;
         TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
         if (tabLayout == null) {
            break missingId;
         }

         id = R.id.u6;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.J7;
         ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         // The cast requires a LinearLayout root; any other root type throws ClassCastException.
         return new FragmentMaterialPageBinding((LinearLayout) rootView, dividerView, tabLayout,
                 titleText, viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
