/*
 * Routes a view's focus changes to one of several screens, chosen by the type byte given at
 * construction together with the matching target object. Most branches record the focus flag on
 * the target; others select text, recompute a state holder, hide the keyboard or switch a dialog
 * window's soft input mode. The target must be of the type its branch expects, or the cast in
 * onFocusChange throws ClassCastException.
 */
package unnamed;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.best.deskclock.worldclock.CitySelectionActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * type 用于判断 target 应该转换为什么类型
     * <li> 0： {@link AppPickerFragment} </li>
     * <li> 1： {@link AlarmListFragment} </li>
     * <li> 2： {@link TextInputFragment} </li>
     * <li> 3： {@link BackupHost} </li>
     * <li> 4： {@link CitySelectionActivity} </li>
     * <li> 5： {@link StateHolder} </li>
     * <li> 6： EditText[] args </li>
     * <li> 7： {@link SearchController} </li>
     * <li> 8： {@link AlertInputDialog} </li>
     */
    public final Object target;
    /**
     * Selects the branch in onFocusChange; values 0 to 7 map as listed above, and 8 or any other
     * value falls into the AlertInputDialog branch.
     */
    public final byte type;

    public FocusChangeListener(Object t, byte type) {
        this.type = type;
        target = t;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 0 -> onSetAppPickerFragmentSearchFocused(hasFocus);
            case 1 -> ((AlarmListFragment) target).isSearchFocused = hasFocus;
            case 2 -> {
                if (hasFocus) {
                    ((TextInputEditText) ((TextInputFragment) target).mBinding.editText).selectAll();
                }
            }
            case 3 -> ((BackupHost) target).isEditFocused = hasFocus;
            case 4 -> ((CitySelectionActivity) target).isSearchFocused = hasFocus;
            case 5 -> {
                // The focus argument is ignored here; the holder recomputes its state and applies
                // it.
                StateHolder t = (StateHolder) target;
                t.applyState(t.computeState());
            }
            case 6 -> {
                // The keyboard is hidden only when no field in the array holds focus, so moving
                // focus between the fields keeps it open.
                for (EditText arg : (EditText[]) target) {
                    if (arg.hasFocus()) {
                        return;
                    }
                }
                InputMethodManager imm = v.getContext().getSystemService(InputMethodManager.class);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            case 7 -> {
                SearchController t = (SearchController) target;
                t.hasFocus = hasFocus;
                t.refresh();
                // Losing focus also deactivates the search and clears any pending activation
                // request, after refresh has seen the new flag.
                if (!hasFocus) {
                    t.setActive(false);
                    t.activeRequested = false;
                }
            }
            default -> {//8
                // The flag is stored only while the fragment is added, yet the dialog window is
                // still adjusted below whenever a dialog with a window exists.
                if (((AlertInputDialog) target).isAdded()) {
                    ((AlertInputDialog) target).isEditTextFocused = hasFocus;
                }
                Dialog dialog = ((AlertInputDialog) target).getDialog();
                Window window;
                if (dialog != null && (window = dialog.getWindow()) != null) {
                    if (hasFocus) {
                        // Resize mode is used only when forcesAdjustPan() is false and
                        // canResizeForKeyboard() is true; in every other case, and always on focus
                        // loss, the window pans, with the keyboard still requested visible.
                        boolean hide = !AlarmUtils.forcesAdjustPan() && AlarmUtils.canResizeForKeyboard();
                        window.setSoftInputMode(hide
                                ? SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_VISIBLE
                                : SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_VISIBLE);
                    } else {
                        window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same logic as the default branch, applied to an AppPickerFragment and its searchFocused
     * flag.
     */
    private void onSetAppPickerFragmentSearchFocused(boolean hasFocus) {
        if (((AppPickerFragment) target).isAdded()) {
            ((AppPickerFragment) target).searchFocused = hasFocus;
        }
        Dialog dialog = ((AppPickerFragment) target).getDialog();
        Window window;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            if (hasFocus) {
                boolean hide = !AlarmUtils.forcesAdjustPan() && AlarmUtils.canResizeForKeyboard();
                window.setSoftInputMode(hide
                        ? SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_VISIBLE
                        : SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_VISIBLE);
            } else {
                window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }
}
