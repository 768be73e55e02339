package unnamed;

import java.util.Random;

/**
 * An addition that dismisses an alarm when it is answered. The alarm's hardness level sets the
 * size of the operands: "easy" one digit, "hard" three digits, anything else two.
 */
public final class MathChallenge {
    public final int firstOperand;
    public final int secondOperand;

    public MathChallenge(int firstOperand, int secondOperand) {
        this.firstOperand = firstOperand;
        this.secondOperand = secondOperand;
    }

    public static MathChallenge generate(String hardnessLevel, Random random) {
        int low;
        int high;
        if ("easy".equals(hardnessLevel)) {
            low = 1;
            high = 9;
        } else if ("hard".equals(hardnessLevel)) {
            low = 100;
            high = 999;
        } else {
            low = 10;
            high = 99;
        }
        return new MathChallenge(low + random.nextInt(high - low + 1), low + random.nextInt(high - low + 1));
    }

    public int getAnswer() {
        return firstOperand + secondOperand;
    }

    /** Whether the typed text is the answer; text that is no number is not. */
    public boolean isAnswer(String text) {
        try {
            return Integer.parseInt(text.trim()) == getAnswer();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
