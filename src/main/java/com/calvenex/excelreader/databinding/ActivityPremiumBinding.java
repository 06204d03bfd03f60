/*
 * Binds the premium screen's layout to typed view fields. inflate loads the layout without
 * attaching it, adds it to the parent only when asked, then hands the root to bind. bind looks up
 * each required child by id in turn, and the first id not found ends the lookup with a
 * NullPointerException naming it.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

/**
 * Holds typed references to the views of R.layout.activity_premium. The root must be a
 * ConstraintLayout.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvContinueWithAds;

  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubscribe,
      @NonNull ImageView ivBack, @NonNull TextView tvContinueWithAds) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivBack = ivBack;
    this.tvContinueWithAds = tvContinueWithAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params; adding happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // id always holds the id last tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvContinueWithAds;
      TextView tvContinueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, btnSubscribe, ivBack,
          tvContinueWithAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
