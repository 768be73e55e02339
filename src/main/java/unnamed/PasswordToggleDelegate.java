package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.best.deskclock.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
  public EditText editText;

  public int iconRes = R.drawable.design_password_eye;

  public final ClickDispatcher clickListener = new ClickDispatcher(this, (byte) 10);

  /**
   * An endIconDrawableId of 0 means no custom drawable, so the default eye icon is kept.
   */
  public PasswordToggleDelegate(EndIconHost host, int endIconDrawableId) {
    super(host);

    if (endIconDrawableId != 0) {
      iconRes = endIconDrawableId;
    }
  }

  @Override
  public final void refresh() {
    updateTransformation();
  }

  @Override
  public final int getIconDescriptionResId() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public final int getIconResId() {
    return iconRes;
  }

  @Override
  public final View.OnClickListener getIconOnClickListener() {
    return clickListener;
  }

  @Override
  public final boolean isIconActivable() {
    return true;
  }

  @Override
  public final boolean isIconVisible() {
    // True when no EditText is attached yet, or when its text is not masked by
    // PasswordTransformationMethod.
    return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public final void setEditText(EditText input) {
    editText = input;
    updateTransformation();
  }

  @Override
  public final void hidePasswordIfNeeded() {
    if (editText != null) {
      // The whole input type is compared, so only these four exact values get masked. Any other
      // input type keeps its current transformation.
      if (editText.getInputType() == 16 ||
              editText.getInputType() == 128 ||
              editText.getInputType() == 144 ||
              editText.getInputType() == 224) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
    }
  }

  @Override
  public final void hidePassword() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
