package unnamed;

/**
 * Single-method callback that is handed the shown dialog through onResult.
 */
public
interface Callback
{
    void onResult(final DialogWrapper dialog);
}
