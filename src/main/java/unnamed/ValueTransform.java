package unnamed;

/**
 * copy, reverse and withDelay each return a ValueTransform, so calls can be chained.
 */
public interface ValueTransform {
    AnimatorSpec createAnimator(AnimationParams params);

    ValueTransform copy();

    ValueTransform reverse();

    ValueTransform withDelay(ConfigFactory configFactory);
}
