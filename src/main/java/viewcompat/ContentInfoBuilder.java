/*
 * The setters collect a content item's extras, flags and link URI, and buildContentInfo then
 * produces the ContentInfoCompat.
 */
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** Builds a ContentInfoCompat: its extras, flags and link URI, then the content itself. */
public interface ContentInfoBuilder {
    ContentInfoCompat buildContentInfo();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setLinkUri(Uri uri);
}
