/*
 * Dialog fragment that edits a ColorPickerPreference through a ColorPickerView. If the preference
 * is not already held, it is looked up on the target preference fragment by the key in the
 * "arg_pref_key" argument, and its color seeds the picker. Four screensaver color keys get an
 * opaque-only picker, while every other key also shows the alpha slider and accepts alpha in the
 * hex field. The dialog offers OK, cancel and a default button, and the preference reference is
 * dropped on detach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.settings.custompreference.ColorPickerPreference;

public class ColorPickerDialogFragment extends BasePreferenceDialogFragment {

    public ColorPickerPreference colorPreference;

    @Override
    public final void onDetach() {
        // Clearing the reference here makes the next onCreateDialog look the preference up again
        // from the arguments.
        colorPreference = null;
        super.onDetach();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();

        if (colorPreference == null) {
            final String prefKey = requireArguments().getString("arg_pref_key");
            final Fragment fragment = getTargetFragment();
            if (fragment instanceof PreferenceFragmentCompat) {
                if (prefKey != null) {
                    final Preference pref = ((PreferenceFragmentCompat) fragment).findPreference(prefKey);
                    if (pref instanceof ColorPickerPreference) {
                        colorPreference = (ColorPickerPreference) pref;
                    }
                }
            }
        }

        final ColorPickerView view = new ColorPickerView(context);
        view.setColor(colorPreference.getColor());

        // Set visibility and font family
        boolean isCustomizedColor = !(colorPreference.getKey().equals("key_screensaver_clock_color_picker") ||
                colorPreference.getKey().equals("key_screensaver_battery_color_picker") ||
                colorPreference.getKey().equals("key_screensaver_date_color_picker") ||
                colorPreference.getKey().equals("key_screensaver_next_alarm_color_picker"));

        view.alphaSlider.setVisibility(isCustomizedColor ? View.VISIBLE : View.GONE);
        view.hexEditText.setFilters(isCustomizedColor ? HexInputFilters.alphaFilters : HexInputFilters.opaqueFilters);
        // Setting the text to itself passes the current text through the filters just installed.
        view.hexEditText.setText(view.hexEditText.getText());
        view.hexEditText.setVisibility(View.VISIBLE);
        view.hexInputLayout.setVisibility(View.VISIBLE);

        final Typeface fontFamily = AlarmUtils.getTypeface(PreferenceUtils.getFontPreference(DeskClockApplication.getDefaultSharedPreferences(context)));
        final EditText hexEdit = view.findViewById(com.best.deskclock.R.id.hexEdit);
        // The typeface and text style are applied only when the hex field exists in the view and
        // the font preference resolves to a typeface.
        if (hexEdit != null && fontFamily != null) {
            hexEdit.setTypeface(fontFamily);
            AlarmUtils.applyTextStyle(hexEdit);
        }

        // OK is handled by a ColorPickerConfirmHandler holding this fragment and the picker view.
        // The third button, labeled with the default string, goes to a ClickHandler in mode 4.
        return DialogFactory.createDialog(
                context,
                null,
                null,
                colorPreference.getTitle(),
                null,
                view, getString(android.R.string.ok), new ColorPickerConfirmHandler(this, view), getString(android.R.string.cancel), null,
                getString(com.best.deskclock.R.string.label_default), new ClickHandler(this, (byte) 4), null
                , 1);
    }
}
