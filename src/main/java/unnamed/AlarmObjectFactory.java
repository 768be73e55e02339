/*
 * Supplies Media3 player components, with the type byte set at construction choosing which one.
 * Type 0 gives a renderers factory, 1 a media source factory, 2 a track selector, and any other
 * value the shared bandwidth meter. For types 0 to 2, each call to get builds a new object bound
 * to the application.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import com.best.deskclock.DeskClockApplication;
import com.google.common.base.Supplier;

import java.util.HashMap;

public final class AlarmObjectFactory implements Supplier<Object> {
    public final byte type;

    public final DeskClockApplication application;

    public AlarmObjectFactory(DeskClockApplication deskClockApplication, byte type) {
        this.type = type;
        this.application = deskClockApplication;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        DeskClockApplication deskClockApplication = this.application;
        switch (type) {
            case 0:
                return new DefaultRenderersFactory(deskClockApplication);
            case 1:
                // Subtitles are parsed at extraction time and text tracks are transcoded. H.264
                // and H.265 streams have their within-GOP sample dependencies parsed.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                extractorsFactory.setSubtitleParserFactory(new DefaultSubtitleParserFactory());
                extractorsFactory.setTextTrackTranscodingEnabled(true);
                extractorsFactory.experimentalSetCodecsToParseWithinGopSampleDependencies(C.VIDEO_CODEC_FLAG_H264 | C.VIDEO_CODEC_FLAG_H265);
                return new DefaultMediaSourceFactory(deskClockApplication, extractorsFactory);
            case 2:
                return new DefaultTrackSelector(deskClockApplication);
            default:
                DefaultBandwidthMeter alarmRepository;
                // Lazily creates the shared instance.
                synchronized (DefaultBandwidthMeter.class) {
                    // Holding the class lock makes the lookup and the fallback build a single
                    // step, so concurrent callers cannot interleave between them.
                    alarmRepository = DefaultBandwidthMeter.getSingletonInstance(deskClockApplication);
                    if (alarmRepository == null) {
                        Long l = -9223372036854775807L;
                        // A null application gives the builder a null context.
                        Context applicationContext = deskClockApplication == null ? null : deskClockApplication.getApplicationContext();
                        HashMap hashMap = new HashMap(8);
                        hashMap.put(0, 1000000L);
                        hashMap.put(2, l);
                        hashMap.put(3, l);
                        hashMap.put(4, l);
                        hashMap.put(5, l);
                        hashMap.put(10, l);
                        hashMap.put(9, l);
                        hashMap.put(7, l);
                        alarmRepository = new DefaultBandwidthMeter.Builder(applicationContext).build();
                    }
                }
                // Every default-type call returns either the meter found by the lookup or the one
                // just built.
                return alarmRepository;
        }
    }
}
