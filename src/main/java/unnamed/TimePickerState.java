package unnamed;

/** One input mode of the copied Material time picker (clock face or text input). */
public interface TimePickerState {
}
