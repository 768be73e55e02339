package unnamed;

/**
 * An action run when a dialog button is clicked.
 */
public interface DialogAction {

    void run();
}
