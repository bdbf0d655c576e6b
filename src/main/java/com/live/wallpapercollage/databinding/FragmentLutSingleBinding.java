/*
 * Binds a LinearLayout-rooted layout that pairs an EditorFilterPicker with a GPUImageView and
 * exposes both as final fields. inflate builds the tree and passes it to bind. bind locates the
 * two children and constructs the instance, throwing if either one is absent.
 */
package com.live.wallpapercollage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.wallpapercollage.R;
import com.quanotra.photoeditor.ui.editor.picker.filter.EditorFilterPicker;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FragmentLutSingleBinding implements ViewBinding {

   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final EditorFilterPicker filterPicker;

   @NonNull
   public final GPUImageView gpuImageView;

   @NonNull
   public static FragmentLutSingleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLutSingleBinding inflate(@NonNull LayoutInflater inflater,
           ViewGroup parent, boolean attachToParent) {
      // The tree is inflated unattached; when attachToParent is true the root is added afterwards,
      // which needs a non-null parent.
      View root = inflater.inflate(R.layout.j0, parent, false);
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

   public FragmentLutSingleBinding(@NonNull LinearLayout rootView,
           @NonNull EditorFilterPicker filterPicker, @NonNull GPUImageView gpuImageView) {
      this.rootView = rootView;
      this.filterPicker = filterPicker;
      this.gpuImageView = gpuImageView;
   }

   @NonNull
   public static FragmentLutSingleBinding bind(@NonNull View rootView) {
      int id;
      // If the picker lookup fails, id still holds R.id.Q0 and that name goes into the exception.
      // The GPUImageView is searched only after the picker has been found.
      missingId: {
         id = R.id.Q0;
         EditorFilterPicker filterPicker = ViewBindings.findChildViewById(rootView, id);
         if (filterPicker == null) {
            break missingId;
         }

         id = R.id.M1;
         GPUImageView gpuImageView = ViewBindings.findChildViewById(rootView, id);
         if (gpuImageView == null) {
            break missingId;
         }

         // The cast assumes the layout's top element is a LinearLayout; otherwise
         // ClassCastException is thrown.
         return new FragmentLutSingleBinding((LinearLayout) rootView, filterPicker, gpuImageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
