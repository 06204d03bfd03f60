/*
 * Binds the excel_grid_layout layout, a CardView containing a ConstraintLayout with three images
 * and three text views. The inflate overloads create the view tree, and bind resolves all seven
 * children by id before any instance exists, so a constructed binding never has a null field. The
 * child fields share names with DocumentLayoutBinding, yet here every one, including the lvItem
 * container, comes from an id lookup.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

public final class ExcelGridLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView favitem;

  @NonNull
  public final ImageView ivDocumentType;

  @NonNull
  public final ImageView ivMore;

  /**
   * Container found by id, distinct from the root CardView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout lvItem;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvSizeTime;

  @NonNull
  public final TextView tvTimeAgo;

  private ExcelGridLayoutBinding(@NonNull CardView rootView, @NonNull ImageView favitem,
      @NonNull ImageView ivDocumentType, @NonNull ImageView ivMore,
      @NonNull ConstraintLayout lvItem, @NonNull TextView tvDocumentName,
      @NonNull TextView tvSizeTime, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.favitem = favitem;
    this.ivDocumentType = ivDocumentType;
    this.ivMore = ivMore;
    this.lvItem = lvItem;
    this.tvDocumentName = tvDocumentName;
    this.tvSizeTime = tvSizeTime;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static ExcelGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcelGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.excel_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcelGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent view. Because id is assigned
    // just before each search, a missing R.id.ivMore yields a message naming ivMore, and the views
    // from lvItem onward are never searched.
    missingId: {
      id = R.id.favitem;
      ImageView favitem = ViewBindings.findChildViewById(rootView, id);
      if (favitem == null) {
        break missingId;
      }

      id = R.id.ivDocumentType;
      ImageView ivDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentType == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lvItem;
      ConstraintLayout lvItem = ViewBindings.findChildViewById(rootView, id);
      if (lvItem == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvSizeTime;
      TextView tvSizeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeTime == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      return new ExcelGridLayoutBinding((CardView) rootView, favitem, ivDocumentType, ivMore,
          lvItem, tvDocumentName, tvSizeTime, tvTimeAgo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
