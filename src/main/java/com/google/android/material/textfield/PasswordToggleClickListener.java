package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Click on the password toggle: shows the text when it is masked and masks it otherwise, keeping
 * the cursor where it was, then refreshes the icon's checked state.
 */
public final class PasswordToggleClickListener implements View.OnClickListener {
  public final PasswordToggleDelegate delegate;

  public PasswordToggleClickListener(PasswordToggleDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(View view) {
    EditText editText = delegate.editText;
    if (editText == null) {
      return;
    }
    int selection = editText.getSelectionEnd();
    if (delegate.isIconChecked()) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      editText.setTransformationMethod(null);
    }
    if (selection >= 0) {
      editText.setSelection(selection);
    }
    delegate.refreshIconState();
  }
}
