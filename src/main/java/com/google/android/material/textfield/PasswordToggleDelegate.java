/*
 * End-icon delegate that switches a text field between masked and visible text. It keeps the
 * attached EditText and reports the icon as checked while that text is not masked by
 * PasswordTransformationMethod. Tear-down masks the field again. Icon state is refreshed when the
 * EditText is attached and before each text change.
 */
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.best.deskclock.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
  public EditText editText;

  /**
   * Default icon. The constructor replaces it only when given a non-zero drawable id, so passing 0
   * keeps this one.
   */
  public int iconRes = R.drawable.design_password_eye;

  public final View.OnClickListener clickListener = new PasswordToggleClickListener(this);

  public PasswordToggleDelegate(EndCompoundLayout host, int endIconDrawableId) {
    super(host);

    if (endIconDrawableId != 0) {
      iconRes = endIconDrawableId;
    }
  }

  @Override
  public final void beforeEditTextChanged(CharSequence s, int start, int count, int after) {
    refreshIconState();
  }

  @Override
  public final int getIconContentDescriptionResId() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public final int getIconDrawableResId() {
    return iconRes;
  }

  @Override
  public final View.OnClickListener getOnIconClickListener() {
    return clickListener;
  }

  @Override
  public final boolean isIconCheckable() {
    return true;
  }

  @Override
  public final boolean isIconChecked() {
    // True when no EditText is attached yet, or when its text is shown unmasked.
    return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public final void onEditTextAttached(EditText input) {
    editText = input;
    refreshIconState();
  }

  @Override
  public final void setUp() {
    if (editText != null) {
      // Masking is applied only when the whole input type equals one of these four values. Any
      // other type, including one of these with extra flags added, is left as it is.
      if (editText.getInputType() == 16 ||
              editText.getInputType() == 128 ||
              editText.getInputType() == 144 ||
              editText.getInputType() == 224) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
    }
  }

  @Override
  public final void tearDown() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
