/*
 * Declares setters for auto-sizing text, either with defaults or with explicit minimum, maximum,
 * step and unit.
 */
package unnamed;

public interface AutoSizeTextHelper {

    void setAutoSizeTextTypeWithDefaults(int autoSizeTextType);

    void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize,
                                                     int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit);
}
