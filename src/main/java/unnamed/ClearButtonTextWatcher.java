package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.best.deskclock.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * A {@link TextWatcher} that manages the enabled state and accessibility labels of
 * two buttons in response to the digits typed in a timer entry field.
 */
public final class ClearButtonTextWatcher implements TextWatcher {

    public final MaterialButton clearButton;
    public final MaterialButton confirmButton;
    public final MathChallengeBinding panel;
    public final MainHost host;

    public ClearButtonTextWatcher(MainHost host, MathChallengeBinding panel, MaterialButton clearButton, MaterialButton confirmButton) {
        this.host = host;
        this.panel = panel;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint message is hidden as soon as the text changes. The check skips a redundant
        // setVisibility call when the hint is already invisible.
        final View hintView = (MaterialTextView) panel.messageView;
        if (hintView.getVisibility() != View.INVISIBLE) {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused
    }

    /**
     * Adjusts the enabled state and labels of both buttons after a change to the text.
     * <p>
     * When there is no current input, both buttons are disabled and described as "delete".
     * When the user has entered at least one digit, both buttons are enabled and the
     * confirm button's description names the last digit.
     *
     * @param edited the editable text containing the numeric text entry
     */
    @Override
    public void afterTextChanged(Editable edited) {
        final Context context = host.context;

        // Synchronize the state of both buttons with the presence of any text.
        final boolean hasText = !TextUtils.isEmpty(edited);
        // Both buttons follow one rule: they are enabled only while the field holds at least one
        // character, and disabled for empty or null text.
        clearButton.setEnabled(hasText);
        confirmButton.setEnabled(hasText);

        // Set the accessibility descriptions of both buttons.
        if (!hasText) {
            confirmButton.setContentDescription(context.getString(R.string.delete));
            clearButton.setContentDescription(context.getString(R.string.delete));
        } else {
            // A TalkBack description for the confirm button that names the last digit in the field.
            final String digitLabel = String.valueOf(edited.charAt(edited.length() - 1));
            // The last character is read only when hasText is true, so the index is at least 0.
            // For example, a field holding "125" gives the label "5". The clear button keeps the
            // generic label in both cases.
            confirmButton.setContentDescription(context.getString(R.string.timer_descriptive_delete, digitLabel));
            clearButton.setContentDescription(context.getString(R.string.delete));
        }
    }
}
