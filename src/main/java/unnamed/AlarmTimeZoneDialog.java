/*
 * Lists a device-zone row followed by every id from TimeZone, with the row of
 * "arg_selected_timezone" checked. A tap posts that row's id under REQUEST_KEY and closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Chooses the time zone an alarm rings in; the empty id stands for the device zone. The id is sent as "result_timezone". */
public class AlarmTimeZoneDialog extends DialogFragment {
    public static final String REQUEST_KEY = "alarm_time_zone_request_key";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String selected = requireArguments().getString("arg_selected_timezone", "");
        final String[] ids = java.util.TimeZone.getAvailableIDs();
        // Both arrays are one longer than ids, so index 0 holds the device entry and each id sits
        // at the same index in both arrays. The click index therefore maps straight into values.
        final String[] values = new String[ids.length + 1];
        final String[] names = new String[ids.length + 1];
        values[0] = "";
        names[0] = getString(com.best.deskclock.R.string.alarm_timezone_device);
        System.arraycopy(ids, 0, values, 1, ids.length);
        System.arraycopy(ids, 0, names, 1, ids.length);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(com.best.deskclock.R.string.alarm_timezone_title)
                .setSingleChoiceItems(names, java.util.Arrays.asList(values).indexOf(selected), (dialog, which) -> {
                    final Bundle result = new Bundle();
                    result.putString("result_timezone", values[which]);
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                    // A single-choice tap does not close the dialog by itself.
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
