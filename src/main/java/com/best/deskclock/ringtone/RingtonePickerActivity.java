package com.best.deskclock.ringtone;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.best.deskclock.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.ClickHandler;
import unnamed.RingtoneModel;

/** The ringtone picker screen. */
public class RingtonePickerActivity extends AppCompatActivity {

    /** Read before the picker's dialogs act on the screen; it holds no value of its own. */
    public static int pickerMarker;

    /** The app's ringtone data. */
    public RingtoneModel ringtoneModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ringtoneModel = RingtoneModel.get(this);
    }

    /** Asks before every custom ringtone is removed. */
    public static class ConfirmDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.confirm_remove_all_custom_ringtones)
                    .setPositiveButton(R.string.remove_button, new ClickHandler(this, (byte) 7))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
