/*
 * Binds the fb_native_container_view layout, a FrameLayout whose single required child is itself a
 * bound layout. bind finds that child by id and passes it to NativeAdUnitBinding.bind, so the
 * nested layout's views are reached through the nativeAdContainer field rather than directly.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

public final class FbNativeContainerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a View, built from the child with id native_ad_container.
   */
  @NonNull
  public final NativeAdUnitBinding nativeAdContainer;

  private FbNativeContainerViewBinding(@NonNull FrameLayout rootView,
      @NonNull NativeAdUnitBinding nativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbNativeContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fb_native_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeContainerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.native_ad_container;
      View nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }
      // Runs only after the child is confirmed non-null; any exception from the nested bind
      // propagates out of this method before the outer binding is built.
      NativeAdUnitBinding binding_nativeAdContainer = NativeAdUnitBinding.bind(nativeAdContainer);

      return new FbNativeContainerViewBinding((FrameLayout) rootView, binding_nativeAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
