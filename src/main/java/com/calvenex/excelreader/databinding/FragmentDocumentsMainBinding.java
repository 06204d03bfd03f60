/*
 * Binds the fragment_documents_main layout, a RelativeLayout holding a search view and its
 * container, a swipe-refresh container, a RecyclerView, a progress bar, a not-found layout with
 * its text, and a frame named continernative. inflate builds the tree and delegates to bind, which
 * searches the eight children in a fixed order and constructs the binding only when every one is
 * present. The binding keeps references only, so visibility, list contents and refresh state
 * remain on the views themselves.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

public final class FragmentDocumentsMainBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout; the public fields are descendants found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout continernative;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNotFound;

  private FragmentDocumentsMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout continernative, @NonNull LinearLayout layoutNotfound,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDocument,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.continernative = continernative;
    this.layoutNotfound = layoutNotfound;
    this.progressBar = progressBar;
    this.rvDocument = rvDocument;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.swipeContainer = swipeContainer;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left detached and gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentDocumentsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_documents_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsMainBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search so that a break reports the right view. For example, if
    // continernative, layoutNotfound and progressBar resolve but rvDocument does not, id equals
    // R.id.rvDocument and the remaining four lookups are skipped.
    missingId: {
      id = R.id.continernative;
      FrameLayout continernative = ViewBindings.findChildViewById(rootView, id);
      if (continernative == null) {
        break missingId;
      }

      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocument;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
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

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the order of the lookups
      // above; the root must be a RelativeLayout or the cast throws ClassCastException.
      return new FragmentDocumentsMainBinding((RelativeLayout) rootView, continernative,
          layoutNotfound, progressBar, rvDocument, searchView, searchViewLayout, swipeContainer,
          tvNotFound);
    }
    // Resolves the numeric id to its resource name, so the thrown NullPointerException identifies
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
