/*
 * Declares one callback that receives an int through onSearchKey.
 */
package unnamed;

public interface ValueCallback {
    void onSearchKey(int value);
}
