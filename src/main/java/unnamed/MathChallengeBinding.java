/*
 * Looks up the math-challenge dialog's views once from an already inflated root, so callers reach
 * them as fields; bind is the only way to build one.
 */
package unnamed;

import android.view.View;

import com.best.deskclock.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** The views of the math-challenge dialog (layout math_challenge_dialog). */
public final class MathChallengeBinding {
    public final View root;
    public final MaterialTextView promptText;
    public final TextInputEditText answerInput;
    /** The "wrong answer" line, hidden while the answer is edited. */
    public final MaterialTextView feedbackText;
    public final MaterialTextView messageView;
    public final MaterialButton clearButton;
    public final MaterialButton backspaceButton;
    public final MaterialButton newProblemButton;

    private MathChallengeBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so a missing view leaves its field
        // null rather than failing here.
        this.promptText = root.findViewById(R.id.math_prompt);
        this.answerInput = root.findViewById(R.id.math_answer);
        this.feedbackText = root.findViewById(R.id.math_feedback);
        // messageView is the same view as feedbackText, so changing or hiding either one changes
        // both.
        this.messageView = feedbackText;
        this.clearButton = root.findViewById(R.id.math_clear);
        this.backspaceButton = root.findViewById(R.id.math_backspace);
        this.newProblemButton = root.findViewById(R.id.math_new_problem);
    }

    /**
     * Does not inflate anything; root must already hold the math_challenge_dialog layout.
     */
    public static MathChallengeBinding bind(View root) {
        return new MathChallengeBinding(root);
    }
}
