/*
 * Supplies a new media source factory on each get() call, choosing how to build it from the kind
 * byte. Kinds 0 to 2 create an instance of a given MediaSource.Factory class by reflection,
 * passing the shared data source factory. Any other kind builds a ProgressiveMediaSource.Factory
 * from that data source factory and an extractors factory held in a TabbedClockBinding.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.ExtractorsFactory;
import com.google.common.base.Supplier;

public final class ObjectProvider implements Supplier<Object> {
    // Selects which object this provider creates
    public final byte kind;
    /**
     * For kinds 0 to 2 this is a Class, and otherwise a TabbedClockBinding whose store holds an
     * ExtractorsFactory; a mismatch only fails, with ClassCastException, when get() runs.
     */
    public final Object source;
    /**
     * The data source factory handed to every factory this provider builds.
     */
    public final DataSource.Factory listener;

    public ObjectProvider(Object source, DataSource.Factory listener, byte kind) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        DataSource.Factory dataSourceFactory = this.listener;
        Object obj = this.source;
        switch (kind) {
            case 0:
                return newInstance((Class) obj, dataSourceFactory);
            case 1:
                return newInstance((Class) obj, dataSourceFactory);
            case 2:
                return newInstance((Class) obj, dataSourceFactory);
            default:
                TabbedClockBinding tabbedClockBinding = (TabbedClockBinding) obj;
                return new ProgressiveMediaSource.Factory(dataSourceFactory, (ExtractorsFactory) tabbedClockBinding.store);
        }
    }

    private static MediaSource.Factory newInstance(
            Class<? extends MediaSource.Factory> clazz, DataSource.Factory dataSourceFactory) {
        try {
            // The class needs a public constructor that takes only a DataSource.Factory; any
            // reflective failure, including one thrown by that constructor, is rethrown as
            // IllegalStateException.
            return clazz.getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
