package unnamed;

/** The theme attributes a snackbar's content is styled from. */
public final class SnackbarPopup {
    public static final int[] attrs = {com.google.android.material.R.attr.snackbarButtonStyle,
            com.google.android.material.R.attr.snackbarTextViewStyle};
}
