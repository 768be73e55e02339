package unnamed;

/**
 * Single-method callback that is handed a DialogFactory through onResult.
 */
public
interface Callback
{
    void onResult(final DialogFactory factory);
}
