/*
 * Runs one of three deferred jobs, chosen by kind, on a target whose type depends on that kind.
 * Kind 0 shows a message on an AlarmActivity and then posts a follow-up action. Kind 1 turns a "by
 * default" alarm setting on through a confirmation dialog or turns it straight off. Any other kind
 * checks the text typed into an AlertInputDialog against key. The three-argument constructor
 * always gives kind 1; the four-argument one takes any kind, and a target of the wrong type makes
 * the cast in run fail.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class TaskRunner implements Runnable {
   public final Object target;
   public final String key;
   public final boolean enabled;
   public final byte kind;

   /**
    * The parameter order differs from the four-argument constructor: the flag comes before the
    * preference key.
    */
   public TaskRunner(AlarmScreen screen, boolean flag, String message) {
      kind = 1;
      this.target = screen;
      this.enabled = flag;
      this.key = message;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      int i = 0;
      boolean flag = this.enabled;
      String key = this.key;
      Object obj = this.target;
      switch (kind) {
         case 0: {
            AlarmActivity activity = (AlarmActivity) obj;
            TextUtil.showMessage(activity.binding.messageView, key);
            // The follow-up action is posted 2500 ms later on the activity's handler, so the
            // message is shown first.
            activity.handler.postDelayed(new AlarmActionTask(activity, flag, (byte) 0), 2500L);
            return;
         }
         case 1: {
            AlarmScreen screen = (AlarmScreen) obj;
            // A screen that is not added or is being removed is skipped, since it may no longer
            // show dialogs or preferences.
            if (screen.isAdded() && !screen.isRemoving()) {
               if (flag) {
                  // The key is remembered on the screen before the dialog opens.
                  screen.pendingKey = key;
                  // Maps the key to a dialog index; an unknown key gives -1 and no dialog is
                  // shown.
                  switch (key) {
                     case "key_turn_on_back_flash_for_triggered_alarm":
                        i = 0;
                        break;
                     case "key_enable_alarm_vibrations_by_default":
                        i = 1;
                        break;
                     case "key_enable_delete_occasional_alarm_by_default":
                        i = 2;
                        break;
                     case "key_disable_DND_for_triggered_alarm":
                        i = 3;
                        break;
                     default:
                        i = -1;
                  }

                  switch (i) {
                     case 0:
                        // Each dialog gets the SwitchDispatcher type (3 to 6) whose invoke turns
                        // that switch back off if the confirmation is cancelled.
                        screen.showConfirmationDialog(
                           R.string.turn_on_back_flash_for_triggered_alarm_dialog_message,
                           "key_turn_on_back_flash_for_triggered_alarm",
                           screen.backFlashPreference,
                           new SwitchDispatcher((byte) 6)
                        );
                        break;
                     case 1:
                        screen.showConfirmationDialog(
                           R.string.enable_alarm_vibrations_by_default_dialog_message,
                           "key_enable_alarm_vibrations_by_default",
                           screen.vibrationsPreference,
                           new SwitchDispatcher((byte) 3)
                        );
                        break;
                     case 2:
                        screen.showConfirmationDialog(
                           R.string.enable_delete_occasional_alarm_by_default_dialog_message,
                           "key_enable_delete_occasional_alarm_by_default",
                           screen.deleteOccasionalPreference,
                           new SwitchDispatcher((byte) 4)
                        );
                        break;
                     case 3:
                        screen.showConfirmationDialog(
                           R.string.disable_dnd_for_triggered_alarm_dialog_message,
                           "key_disable_DND_for_triggered_alarm",
                           screen.disableDndPreference,
                           new SwitchDispatcher((byte) 5)
                        );
                        break;
                     default:
                        break;
                  }
               } else {
                  // Turning off needs no confirmation: false is stored under the key, and the
                  // switch is unchecked when it is a SwitchPreferenceCompat.
                  screen.preferences.edit().putBoolean(key, false).apply();
                  Preference preference = screen.findPreference(key);
                  if (preference instanceof SwitchPreferenceCompat) {
                     ((SwitchPreferenceCompat) preference).setChecked(false);
                  }
               }
            }
            return;
         }
         default: {
            AlertInputDialog dialog = (AlertInputDialog) obj;
            if (dialog.binding != null && dialog.isAdded()) {
               String enteredText;
               // Null input counts as empty text, which matches only an empty key.
               if (((TextInputEditText) dialog.binding.nameInput).getText() == null) {
                  enteredText = "";
               } else {
                  enteredText = ((TextInputEditText) dialog.binding.nameInput).getText().toString().trim();
               }

               // The comparison trims the input and ignores case, so typing " alarm " matches the
               // key "Alarm"; on a mismatch nothing happens, and on a match the flag picks which
               // handler runs.
               if (enteredText.equalsIgnoreCase(key)) {
                  if (flag) {
                     dialog.handleMatch();
                  } else {
                     dialog.handleMismatch();
                  }
               }
            }
            return;
         }
      }
   }

   public TaskRunner(Object target, String key, boolean enabled, byte kind) {
      this.kind = kind;
      this.target = target;
      this.key = key;
      this.enabled = enabled;
   }
}
