/*
 * Inflates or wraps the favourite-documents layout and returns its root together with five
 * required child views, each found once by id. Both inflate overloads build the view tree and pass
 * it to bind, which checks the children one by one and stops at the first missing one. A caller
 * therefore gets either a binding with every field set or an exception. The fields are final, so
 * an instance keeps pointing at the same views for as long as it lives.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

/**
 * Holds typed references to the views of R.layout.fragment_favourite_documents. The root must be a
 * RelativeLayout; searchView is the framework android.widget.SearchView.
 */
public final class FragmentFavouriteDocumentsBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which already returns it as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  @NonNull
  public final TextView tvNotFound;

  private FragmentFavouriteDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutNotfound, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.layoutNotfound = layoutNotfound;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_favourite_documents, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // Passing parent to inflate above, even without attaching, lets the root's layout_
      // attributes resolve against it before the root is added here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, so only the first missing view is reported; if both
      // layoutNotfound and tvNotFound are absent, the message names layoutNotfound.
      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      ConstraintLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // If every child exists but the root is not a RelativeLayout, this cast throws
      // ClassCastException rather than the missing-view exception below.
      return new FragmentFavouriteDocumentsBinding((RelativeLayout) rootView, layoutNotfound,
          recyclerView, searchView, searchViewLayout, tvNotFound);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the view
    // as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
