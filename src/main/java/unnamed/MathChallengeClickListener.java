/*
 * Handles a click by generating a new math challenge, storing it, and resetting the dialog to it.
 * The prompt shows the new operands, the answer field is cleared, the feedback text is hidden and
 * the answer field takes focus.
 */
package unnamed;

import android.view.View;

import com.best.deskclock.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.util.Random;

public final class MathChallengeClickListener implements View.OnClickListener {
    public final MainHost host;
    public final MathChallenge[] challenges;
    public final String symbols;
    public final Random random;
    public final MathChallengeBinding views;

    public MathChallengeClickListener(MainHost host, MathChallenge[] challenges, String symbols, Random random, MathChallengeBinding views) {
        this.host = host;
        this.challenges = challenges;
        this.symbols = symbols;
        this.random = random;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        MathChallenge generated = MathChallenge.generate(symbols, random);
        // Index 0 of the shared array is overwritten, so anything holding the same array sees the
        // new challenge. The array must have at least one slot.
        challenges[0] = generated;
        ((MaterialTextView) this.views.promptText).setText(host.context.getString(R.string.math_challenge_prompt,
                generated.firstOperand, challenges[0].secondOperand));
        ((TextInputEditText) this.views.answerInput).setText("");
        ((MaterialTextView) this.views.feedbackText).setVisibility(View.INVISIBLE);
        ((TextInputEditText) this.views.answerInput).requestFocus();
    }
}
