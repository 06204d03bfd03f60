/*
 * Holds typed references to the views of the dialog_setting layout: two seek bars, a
 * ColorPickerView and two buttons under a LinearLayout root. Callers either inflate the layout
 * through one of the inflate methods or pass an already inflated view to bind. Both routes end in
 * bind, which looks up every required child by id and builds the binding through the private
 * constructor, or throws if any child is absent.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;
import com.calvenex.excelreader.docviewer.system.dialog.ColorPickerView;

public final class DialogSettingBinding implements ViewBinding {
  /**
   * The root view is private and reached only through getRoot, while the child views are public
   * final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar alphaBar;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final Button endimage;

  @NonNull
  public final Button ok;

  @NonNull
  public final SeekBar strokeBar;

  private DialogSettingBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alphaBar,
      @NonNull ColorPickerView colorPickerView, @NonNull Button endimage, @NonNull Button ok,
      @NonNull SeekBar strokeBar) {
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.colorPickerView = colorPickerView;
    this.endimage = endimage;
    this.ok = ok;
    this.strokeBar = strokeBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so the inflater only uses parent for layout parameters,
   * then adds the view itself when asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view. For example, if alphaBar and colorPickerView are found but endimage is not, the
    // exception names endimage and the later ids are never checked.
    missingId: {
      id = R.id.alphaBar;
      SeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.endimage;
      Button endimage = ViewBindings.findChildViewById(rootView, id);
      if (endimage == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.strokeBar;
      SeekBar strokeBar = ViewBindings.findChildViewById(rootView, id);
      if (strokeBar == null) {
        break missingId;
      }

      return new DialogSettingBinding((LinearLayout) rootView, alphaBar, colorPickerView, endimage,
          ok, strokeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
