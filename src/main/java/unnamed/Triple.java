/*
 * Holder of three values of independent types, set once in the constructor and exposed as final
 * fields.
 */
package unnamed;

public final class Triple<FirstEntry, SecondEntry, ThirdEntry> {
    public final FirstEntry first;
    public final SecondEntry second;
    public final ThirdEntry third;
    public Triple(FirstEntry first, SecondEntry second, ThirdEntry third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
