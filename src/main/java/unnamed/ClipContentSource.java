/*
 * Accessors for a clip's description, item and two URIs, plus clear.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContentSource {
    ClipDescription getDescription();

    Object getItem();

    Uri getResultUri();

    Uri getUri();

    void clear();
}
