/*
 * Pairs a normalized language code with a name, comparing and hashing by both.
 */
package unnamed;

import androidx.media3.common.util.Util;
import java.util.Objects;

public final class LocaleTag {

    /**
     * The normalized language code, or null.
     */
    public final String language;

    public final String name;

    public LocaleTag(String language, String name) {
        // Normalizing here makes tags built from different spellings of the same language code
        // compare equal.
        this.language = Util.normalizeLanguageCode(language);
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocaleTag localeTag = (LocaleTag) o;
        return Objects.equals(language, localeTag.language) && Objects.equals(name, localeTag.name);
    }

    @Override
    public final int hashCode() {
        // A null language contributes 0, matching equals, which treats two null languages as
        // equal.
        return 31 * name.hashCode() + (language != null ? language.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "{ lang=" + language + ", '" + name + "' }";
    }
}
