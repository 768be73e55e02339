/*
 * One class serves three callback interfaces, and its byte type picks the behaviour in each; the
 * same number means different things in different methods. invoke unchecks a cancelled preference
 * switch or handles callbacks from Media3's DefaultAudioSink output listener, reading that
 * library's private fields by name through Reflect and posting events on the renderer's event
 * handler. apply converts a Media3 Cue to a Bundle and back, or reads a component's class name, a
 * cue's z-index or a cue group's start time. onItemBound pads a view by window insets. The nested
 * classes hold the bundle keys both directions of the cue conversion must agree on, and the
 * runnable that delivers audio events.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.HorizontalTextInVerticalContextSpan;
import androidx.media3.common.text.RubySpan;
import androidx.media3.common.text.TextEmphasisSpan;
import androidx.media3.common.text.VoiceSpan;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.preference.TwoStatePreference;

import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.settings.AlarmDisplayPreviewActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import com.google.common.base.Function;

public final class SwitchDispatcher implements ViewBinder, ListenerSet.Event, Function {
   /**
    * A shared instance with type 0, which takes the default branch of every method: a type check
    * in invoke, the start time in apply and the full-inset padding in onItemBound.
    */
   public static final SwitchDispatcher DEFAULT = new SwitchDispatcher((byte)0);
   /**
    * Fixed at construction; each interface method switches on it, so a caller must pick the number
    * that matches the method it will call.
    */
   public final byte type;

   public SwitchDispatcher(byte type) {
      this.type = type;
   }

   /**
    * Never returns: the message comes first and the value is appended, so failWithValue(5, "index
    * ") throws with "index 5".
    */
   public static void failWithValue(Object value, String message) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   /**
    * Appends to the caller's builder, which is left changed, then throws with its whole text.
    */
   public static void failWithBuilder(Object value, StringBuilder builder) {
      builder.append(value);
      String message = builder.toString();
      throw new IllegalArgumentException(message);
   }

   public static void throwUnsupported(String message) {
      throw new UnsupportedOperationException(message);
   }

   /**
    * The four values are joined with no separators, so ("size ", 1, "x", 2, "") gives "size 1x2".
    */
   public static void failWithValues(String message, Object first, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException(
         new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString()
      );
   }

   @Override
   public void invoke(Object item) {
      switch (this.type) {
         case 3:
         case 4:
         case 5:
         case 6:
            // The alarm settings' confirmation of a "by default" switch (vibrations, delete
            // occasional alarm, disable Do Not Disturb, back flash) was cancelled: the switch goes
            // off, which also stores false under its key.
            ((TwoStatePreference)item).setChecked(false);
            return;
         case 7: {
            Object callback = item;
            // this$0 is the enclosing DefaultAudioSink of the inner callback object passed in.
            DefaultAudioSink output = (DefaultAudioSink)Reflect.readField(callback, "this$0");
            // The event is handled only when this callback is still the sink's current output
            // listener and a sink listener is set; a callback left over from an earlier output is
            // ignored.
            if (callback == Reflect.readField(output, "audioOutputListener") && Reflect.readField(output, "listener") != null) {
               Object config = Reflect.readField(output, "configuration");
               int frameSize = (Integer)Reflect.readField(config, "outputPcmFrameSize");
               long durationUs;
               // A frame size of -1 means the buffer length cannot be turned into frames, so the
               // duration stays C.TIME_UNSET. Otherwise, for example, a 17640-byte buffer with
               // 4-byte frames is 4410 frames, which at 44100 Hz is 100000 us, and usToMs makes
               // that 100 ms.
               if (frameSize != -1) {
                  long frames = ((AudioOutputProvider.OutputConfig)Reflect.readField(config, "outputConfig")).bufferSize / frameSize;
                  AudioOutput holder = (AudioOutput)Reflect.readField(output, "audioOutput");
                  holder.getClass();
                  durationUs = Util.sampleCountToDurationUs(frames, holder.getSampleRate());
               } else {
                  durationUs = -9223372036854775807L;
               }

               // Milliseconds since the sink last wrote data, reported with the underrun.
               long elapsedMs = SystemClock.elapsedRealtime() - (Long)Reflect.readField(output, "lastFeedElapsedRealtimeMs");
               AudioSink.Listener listener = (AudioSink.Listener)Reflect.readField(output, "listener");
               // The same buffer size in bytes read at 151, read again from the configuration.
               int bufferSize = ((AudioOutputProvider.OutputConfig)Reflect.readField(Reflect.readField(output, "configuration"), "outputConfig")).bufferSize;
               // usToMs passes C.TIME_UNSET through unchanged, so an unknown duration stays
               // unknown in milliseconds.
               long durationMs = Util.usToMs(durationUs);
               // The sink listener's this$0 is the audio renderer, whose event dispatcher carries
               // the handler that delivers the event.
               MediaCodecAudioRenderer renderer = (MediaCodecAudioRenderer)Reflect.readField(listener, "this$0");
               EventDispatcher dispatcher = (EventDispatcher)Reflect.readField(renderer, "eventDispatcher");
               Handler handler = (Handler)Reflect.readField(dispatcher, "handler");
               // A dispatcher with no handler has nowhere to deliver to, so the event is dropped.
               if (handler != null) {
                  // Posted rather than called, so the listener hears the underrun later, on the
                  // handler's thread.
                  handler.post(new DispatchTask(dispatcher, bufferSize, durationMs, elapsedMs));
               }
            }
            return;
         }
         case 8: {
            // The sink behind this callback is reached through this$0; nothing is posted when it
            // has no listener or its renderer's dispatcher has no handler.
            AudioSink.Listener listener = (AudioSink.Listener)Reflect.readField(Reflect.readField(item, "this$0"), "listener");
            if (listener != null) {
               EventPayload payload = new EventPayload((byte)10);
               MediaCodecAudioRenderer renderer = (MediaCodecAudioRenderer)Reflect.readField(listener, "this$0");
               EventDispatcher dispatcher = (EventDispatcher)Reflect.readField(renderer, "eventDispatcher");
               Handler handler = (Handler)Reflect.readField(dispatcher, "handler");
               if (handler != null) {
                  handler.post(new DispatchTask(dispatcher, payload, (byte)3));
               }
            }
            return;
         }
         case 9: {
            Object callback = item;
            DefaultAudioSink output = (DefaultAudioSink)Reflect.readField(callback, "this$0");
            // A wakeup is sent only while the sink is playing; for a stale callback, a sink
            // without a listener or a paused sink nothing happens.
            if (callback == Reflect.readField(output, "audioOutputListener") && Reflect.readField(output, "listener") != null && (Boolean)Reflect.readField(output, "playing")) {
               // getWakeupListener is called by name on the renderer; a null result means nothing
               // asked to be woken.
               Renderer.WakeupListener wakeupListener = (Renderer.WakeupListener)Reflect.invoke(Reflect.readField(Reflect.readField(output, "listener"), "this$0"), "getWakeupListener", new Class<?>[0]);
               if (wakeupListener != null) {
                  wakeupListener.onWakeup();
               }
            }
            return;
         }
         case 10: {
            Object callback = item;
            DefaultAudioSink output = (DefaultAudioSink)Reflect.readField(callback, "this$0");
            // The offload end is marked handled only once the sink has stopped its output;
            // otherwise the flag is left as it is.
            if (callback == Reflect.readField(output, "audioOutputListener") && (Boolean)Reflect.readField(output, "stoppedAudioOutput")) {
               Reflect.writeField(output, "handledOffloadOnPresentationEnded", true);
            }
            return;
         }
         case 11: {
            AudioSink.Listener listener = (AudioSink.Listener)Reflect.readField(Reflect.readField(item, "this$0"), "listener");
            if (listener != null) {
               BaseRenderer renderer = (MediaCodecAudioRenderer)Reflect.readField(listener, "this$0");
               RendererCapabilities.Listener notifier;
               // The capabilities listener is read under the renderer's lock, and it is called
               // after the lock is released, so the callback does not run while holding it.
               synchronized (Reflect.readField(renderer, "lock")) {
                  notifier = (RendererCapabilities.Listener)Reflect.readField(renderer, "rendererCapabilitiesListener");
               }

               if (notifier != null) {
                  // The notifier hears that the renderer's capabilities changed.
                  notifier.onRendererCapabilitiesChanged(renderer);
               }
            }
            return;
         }
         case 22:
            ((EventItem)item).getClass();
            return;
         case 23:
            ((EventItem)item).getClass();
            return;
         case 24:
            ((EventItem)item).getClass();
            return;
         case 25:
            ((EventItem)item).getClass();
            return;
         case 26:
            ((EventItem)item).getClass();
            return;
         case 27:
            ((EventItem)item).getClass();
            return;
         case 28:
            ((EventItem)item).getClass();
            return;
         default:
            ((EventItem)item).getClass();
            return;
      }
   }

   @Override
   public Object apply(Object item) {
      switch (this.type) {
         case 14:
            // The simple class name of the held component; a null component throws
            // NullPointerException.
            return ((ComponentHolder)item).getComponent().getClass().getSimpleName();
         case 18: {
            // Rebuilds a Cue from a bundle in the layout that case 19 writes, using TextCue's
            // keys; a missing key falls back to the unset value noted at each step.
            Bundle bundle = (Bundle)item;
            CharSequence text = bundle.getCharSequence(TextCue.KEY_TEXT);
            if (text == null) {
               text = null;
            } else {
               // Custom spans are applied to a SpannableString copy of the text; with no span list
               // the text is kept as it was read.
               ArrayList spanBundles = bundle.getParcelableArrayList(TextCue.KEY_CUSTOM_SPANS);
               if (spanBundles != null) {
                  SpannableString spannable = SpannableString.valueOf(text);
                  int spanCount = spanBundles.size();

                  for (int index = 0; index < spanCount; index++) {
                     Bundle spanBundle = (Bundle)spanBundles.get(index);
                     int start = spanBundle.getInt(SpanBundler.KEY_START);
                     int end = spanBundle.getInt(SpanBundler.KEY_END);
                     int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
                     // A missing type reads as -1 and, like any code other than 1 to 4, matches no
                     // branch, so that span is skipped. Codes 1 to 4 are the ruby, emphasis,
                     // horizontal-in-vertical and voice codes case 19 writes.
                     int spanType = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
                     Bundle params = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
                     if (spanType != 1) {
                        if (spanType != 2) {
                           if (spanType != 3) {
                              if (spanType == 4) {
                                 // Ruby, emphasis and voice spans need their parameter bundle;
                                 // without it this throws NullPointerException, and a missing ruby
                                 // text or voice name throws too.
                                 params.getClass();
                                 spannable.setSpan(
                                    new VoiceSpan(Objects.requireNonNull(params.getString(LabelSpan.KEY_LABEL))), start, end, flags
                                 );
                              }
                           } else {
                              // This span kind carries no parameters, so its bundle is not read.
                              spannable.setSpan(new HorizontalTextInVerticalContextSpan(), start, end, flags);
                           }
                        } else {
                           params.getClass();
                           spannable.setSpan(
                              new TextEmphasisSpan(
                                 params.getInt(EmphasisSpan.KEY_MARK_SHAPE), params.getInt(EmphasisSpan.KEY_MARK_FILL), params.getInt(EmphasisSpan.KEY_POSITION)
                              ),
                              start,
                              end,
                              flags
                           );
                        }
                     } else {
                        params.getClass();
                        spannable.setSpan(
                           new RubySpan(Objects.requireNonNull(params.getString(AnnotationTextSpan.KEY_TEXT)), params.getInt(AnnotationTextSpan.KEY_POSITION)), start, end, flags
                        );
                     }
                  }

                  text = spannable;
               }
            }

            // A missing alignment stays null, and TextCue.build passes null on to the builder as
            // it is.
            Layout.Alignment storedAlignment = (Layout.Alignment)bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT);
            Layout.Alignment textAlignment;
            if (storedAlignment == null) {
               textAlignment = null;
            } else {
               textAlignment = storedAlignment;
            }

            Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT);
            if (multiRowAlignment == null) {
               multiRowAlignment = null;
            }

            // A cue holds either text or a bitmap: when a bitmap comes from the parcelable key or
            // the PNG bytes, any text read above is dropped. If the bytes cannot be decoded,
            // decodeByteArray gives null and the text is still dropped.
            Bitmap bitmap = (Bitmap)bundle.getParcelable(TextCue.KEY_BITMAP_PARCELABLE);
            if (bitmap == null) {
               byte[] bitmapBytes = bundle.getByteArray(TextCue.KEY_BITMAP_BYTES);
               if (bitmapBytes == null) {
                  bitmap = null;
               } else {
                  bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                  text = null;
               }
            } else {
               text = null;
            }

            float line;
            int lineType;
            // Line and line type are taken only as a pair; if either key is missing both fall back
            // to Cue.DIMEN_UNSET (-Float.MAX_VALUE) and Cue.TYPE_UNSET (Integer.MIN_VALUE).
            if (bundle.containsKey(TextCue.KEY_LINE) && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
               line = bundle.getFloat(TextCue.KEY_LINE);
               lineType = bundle.getInt(TextCue.KEY_LINE_TYPE);
            } else {
               lineType = Integer.MIN_VALUE;
               line = -3.4028235E38F;
            }

            int lineAnchor;
            if (bundle.containsKey(TextCue.KEY_LINE_ANCHOR)) {
               lineAnchor = bundle.getInt(TextCue.KEY_LINE_ANCHOR);
            } else {
               lineAnchor = Integer.MIN_VALUE;
            }

            float position;
            if (bundle.containsKey(TextCue.KEY_POSITION)) {
               position = bundle.getFloat(TextCue.KEY_POSITION);
            } else {
               position = -3.4028235E38F;
            }

            int positionAnchor;
            if (bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)) {
               positionAnchor = bundle.getInt(TextCue.KEY_POSITION_ANCHOR);
            } else {
               positionAnchor = Integer.MIN_VALUE;
            }

            float textSize;
            int textSizeType;
            // Text size and its type are also taken only as a pair, with the same unset values as
            // the line.
            if (bundle.containsKey(TextCue.KEY_TEXT_SIZE) && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
               textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE);
               textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE);
            } else {
               textSizeType = Integer.MIN_VALUE;
               textSize = -3.4028235E38F;
            }

            float size;
            if (bundle.containsKey(TextCue.KEY_SIZE)) {
               size = bundle.getFloat(TextCue.KEY_SIZE);
            } else {
               size = -3.4028235E38F;
            }

            float bitmapHeight;
            if (bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)) {
               bitmapHeight = bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT);
            } else {
               bitmapHeight = -3.4028235E38F;
            }

            int windowColor;
            boolean hasWindowColor;
            // hasWindowColor records whether a colour was stored at all; the fallback value is
            // never applied, because the set flag below is then false.
            if (bundle.containsKey(TextCue.KEY_WINDOW_COLOR)) {
               windowColor = bundle.getInt(TextCue.KEY_WINDOW_COLOR);
               hasWindowColor = true;
            } else {
               hasWindowColor = false;
               windowColor = -16777216;
            }

            // Both the set flag and the colour key are needed: a bundle with the flag true but no
            // colour gives false, so no window colour is set.
            boolean windowColorSet = !bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false) ? false : hasWindowColor;

            int verticalType;
            if (bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)) {
               verticalType = bundle.getInt(TextCue.KEY_VERTICAL_TYPE);
            } else {
               verticalType = Integer.MIN_VALUE;
            }

            float shearDegrees;
            if (bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)) {
               shearDegrees = bundle.getFloat(TextCue.KEY_SHEAR_DEGREES);
            } else {
               // With no stored shear or z-index both default to 0.
               shearDegrees = 0.0F;
            }

            int zIndex = 0;
            if (bundle.containsKey(TextCue.KEY_Z_INDEX)) {
               zIndex = bundle.getInt(TextCue.KEY_Z_INDEX);
            }

            // The unset values gathered above go to the builder as they are, so an absent field
            // ends up unset in the new Cue.
            return TextCue.build(
               text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType,
               textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees, zIndex
            );
         }
         case 19: {
            // Writes a Cue to a bundle that case 18 reads back with the same keys and span codes.
            Cue cue = (Cue)item;
            Bitmap bitmap = cue.bitmap;
            Bundle bundle = new Bundle();
            CharSequence text = cue.text;
            if (text != null) {
               // Plain text is stored as it is; only Spanned text has custom spans to write.
               bundle.putCharSequence(TextCue.KEY_TEXT, text);
               if (text instanceof Spanned) {
                  Spanned spanned = (Spanned)text;
                  ArrayList spanBundles = new ArrayList();

                  // Each supported span class is written with its own type code (1 ruby, 2
                  // emphasis, 3 horizontal-in-vertical, 4 voice) and its fields in a parameter
                  // bundle, with its start, end and flags.
                  for (RubySpan annotationSpan : spanned.getSpans(0, spanned.length(), RubySpan.class)) {
                     annotationSpan.getClass();
                     Bundle params = new Bundle();
                     params.putString(AnnotationTextSpan.KEY_TEXT, annotationSpan.rubyText);
                     params.putInt(AnnotationTextSpan.KEY_POSITION, annotationSpan.position);
                     spanBundles.add(SpanBundler.bundleSpan(spanned, annotationSpan, 1, params));
                  }

                  for (TextEmphasisSpan emphasisSpan : spanned.getSpans(0, spanned.length(), TextEmphasisSpan.class)) {
                     emphasisSpan.getClass();
                     Bundle params = new Bundle();
                     params.putInt(EmphasisSpan.KEY_MARK_SHAPE, emphasisSpan.markShape);
                     params.putInt(EmphasisSpan.KEY_MARK_FILL, emphasisSpan.markFill);
                     params.putInt(EmphasisSpan.KEY_POSITION, emphasisSpan.position);
                     spanBundles.add(SpanBundler.bundleSpan(spanned, emphasisSpan, 2, params));
                  }

                  // The horizontal-in-vertical span has no fields, so it is bundled without
                  // parameters.
                  HorizontalTextInVerticalContextSpan[] markerSpans = spanned.getSpans(0, spanned.length(), HorizontalTextInVerticalContextSpan.class);

                  for (HorizontalTextInVerticalContextSpan markerSpan : markerSpans) {
                     spanBundles.add(SpanBundler.bundleSpan(spanned, markerSpan, 3, null));
                  }

                  for (VoiceSpan labelSpan : spanned.getSpans(0, spanned.length(), VoiceSpan.class)) {
                     labelSpan.getClass();
                     Bundle params = new Bundle();
                     params.putString(LabelSpan.KEY_LABEL, labelSpan.name);
                     spanBundles.add(SpanBundler.bundleSpan(spanned, labelSpan, 4, params));
                  }

                  // The span list key is left out when no supported span was found; the reader
                  // then keeps the text without adding spans.
                  if (!spanBundles.isEmpty()) {
                     bundle.putParcelableArrayList(TextCue.KEY_CUSTOM_SPANS, spanBundles);
                  }
               }
            }

            // All layout fields are written, unset values included, so the reader finds every key
            // and gets the same sentinels back.
            bundle.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
            bundle.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
            bundle.putFloat(TextCue.KEY_LINE, cue.line);
            bundle.putInt(TextCue.KEY_LINE_TYPE, cue.lineType);
            bundle.putInt(TextCue.KEY_LINE_ANCHOR, cue.lineAnchor);
            bundle.putFloat(TextCue.KEY_POSITION, cue.position);
            bundle.putInt(TextCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
            bundle.putInt(TextCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
            bundle.putFloat(TextCue.KEY_TEXT_SIZE, cue.textSize);
            bundle.putFloat(TextCue.KEY_SIZE, cue.size);
            bundle.putFloat(TextCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
            bundle.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
            bundle.putInt(TextCue.KEY_WINDOW_COLOR, cue.windowColor);
            bundle.putInt(TextCue.KEY_VERTICAL_TYPE, cue.verticalType);
            bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
            bundle.putInt(TextCue.KEY_Z_INDEX, cue.zIndex);
            // The bitmap is stored as PNG bytes, never under the parcelable key; PNG is lossless,
            // so the quality argument 0 has no effect. A failed compress makes checkState throw.
            if (bitmap != null) {
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
               bundle.putByteArray(TextCue.KEY_BITMAP_BYTES, stream.toByteArray());
            }
            return bundle;
         }
         case 20:
            // The z-index, boxed as an Integer.
            return ((Cue)item).zIndex;
         default: {
            long timeUs = ((CuesWithTiming)item).startTimeUs;
            // The unset time sentinel is reported as zero.
            return timeUs == -9223372036854775807L ? 0L : timeUs;
         }
      }
   }

   @Override
   public void onItemBound(View view, WindowInsetsCompat insets) {
      switch (this.type) {
         // Only the display cutout's top inset is used, and left, right and bottom padding are set
         // to 0, which replaces any padding the view had.
         case 1: {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            view.setPadding(0, systemInsets.top, 0, 0);
            break;
         }
         case 2: {
            int displayMode = AlarmDisplayPreviewActivity.DISPLAY_MODE;
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            view.setPadding(0, systemInsets.top, 0, 0);
            break;
         }
         default: {
            // For each side the combined mask gives the largest inset among the system bars,
            // cutout and overlays, so a 63 px status bar under an 80 px cutout pads the top by 80.
            // The bottom padding is always 0.
            Insets combinedInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemOverlays());
            view.setPadding(combinedInsets.left, combinedInsets.top, combinedInsets.right, 0);
         }
      }
   }

   public final void doNothing() {
   }

   /**
    * The bundle keys of Media3's Cue, which keeps them private: each is
    * Util.intToStringMaxRadix of the field's number there, as in Cue.
    */
   static final class TextCue {
      static final String KEY_TEXT = Util.intToStringMaxRadix(0);
      static final String KEY_TEXT_ALIGNMENT = Util.intToStringMaxRadix(1);
      static final String KEY_MULTI_ROW_ALIGNMENT = Util.intToStringMaxRadix(2);
      static final String KEY_BITMAP_PARCELABLE = Util.intToStringMaxRadix(3);
      static final String KEY_LINE = Util.intToStringMaxRadix(4);
      static final String KEY_LINE_TYPE = Util.intToStringMaxRadix(5);
      static final String KEY_LINE_ANCHOR = Util.intToStringMaxRadix(6);
      static final String KEY_POSITION = Util.intToStringMaxRadix(7);
      static final String KEY_POSITION_ANCHOR = Util.intToStringMaxRadix(8);
      static final String KEY_TEXT_SIZE_TYPE = Util.intToStringMaxRadix(9);
      static final String KEY_TEXT_SIZE = Util.intToStringMaxRadix(10);
      static final String KEY_SIZE = Util.intToStringMaxRadix(11);
      static final String KEY_BITMAP_HEIGHT = Util.intToStringMaxRadix(12);
      static final String KEY_WINDOW_COLOR = Util.intToStringMaxRadix(13);
      static final String KEY_WINDOW_COLOR_SET = Util.intToStringMaxRadix(14);
      static final String KEY_VERTICAL_TYPE = Util.intToStringMaxRadix(15);
      static final String KEY_SHEAR_DEGREES = Util.intToStringMaxRadix(16);
      static final String KEY_CUSTOM_SPANS = Util.intToStringMaxRadix(17);
      static final String KEY_BITMAP_BYTES = Util.intToStringMaxRadix(18);
      static final String KEY_Z_INDEX = Util.intToStringMaxRadix(19);

      /**
       * The cue with these fields, through Cue.Builder since Cue's constructor is private. The
       * window colour is taken only when it is set.
       */
      static Cue build(
         CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap, float line,
         int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize, float size,
         float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType, float shearDegrees, int zIndex
      ) {
         Cue.Builder builder = new Cue.Builder()
            .setTextAlignment(textAlignment)
            .setMultiRowAlignment(multiRowAlignment)
            .setLine(line, lineType)
            .setLineAnchor(lineAnchor)
            .setPosition(position)
            .setPositionAnchor(positionAnchor)
            .setTextSize(textSize, textSizeType)
            .setSize(size)
            .setBitmapHeight(bitmapHeight)
            .setVerticalType(verticalType)
            .setShearDegrees(shearDegrees)
            .setZIndex(zIndex);
         // Text and bitmap are set only when non-null, so the builder's own defaults stand for a
         // missing one.
         if (text != null) {
            builder.setText(text);
         }
         if (bitmap != null) {
            builder.setBitmap(bitmap);
         }
         if (windowColorSet) {
            builder.setWindowColor(windowColor);
         }
         return builder.build();
      }
   }

   /** Media3's CustomSpanBundler, whose keys and span writer are private. */
   static final class SpanBundler {
      static final String KEY_START = Util.intToStringMaxRadix(0);
      static final String KEY_END = Util.intToStringMaxRadix(1);
      static final String KEY_FLAGS = Util.intToStringMaxRadix(2);
      static final String KEY_TYPE = Util.intToStringMaxRadix(3);
      static final String KEY_PARAMS = Util.intToStringMaxRadix(4);

      /** The span's start, end, flags, type code and parameters; null parameters are left out. */
      static Bundle bundleSpan(Spanned spanned, Object span, int spanType, Bundle params) {
         Bundle bundle = new Bundle();
         bundle.putInt(KEY_START, spanned.getSpanStart(span));
         bundle.putInt(KEY_END, spanned.getSpanEnd(span));
         bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
         bundle.putInt(KEY_TYPE, spanType);
         if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
         }
         return bundle;
      }
   }

   /** The bundle keys of RubySpan, TextEmphasisSpan and VoiceSpan, private there. */
   static final class AnnotationTextSpan {
      static final String KEY_TEXT = Util.intToStringMaxRadix(0);
      static final String KEY_POSITION = Util.intToStringMaxRadix(1);
   }

   static final class EmphasisSpan {
      static final String KEY_MARK_SHAPE = Util.intToStringMaxRadix(0);
      static final String KEY_MARK_FILL = Util.intToStringMaxRadix(1);
      static final String KEY_POSITION = Util.intToStringMaxRadix(2);
   }

   static final class LabelSpan {
      static final String KEY_LABEL = Util.intToStringMaxRadix(0);
   }

   /**
    * Carries only a type number; case 8 posts one with type 10.
    */
   static final class EventPayload {
      final byte type;

      EventPayload(byte type) {
         this.type = type;
      }
   }

   /**
    * One event of Media3's EventDispatcher, run on its handler. An underrun reaches the listener's
    * onAudioUnderrun; which listener call a payload stands for is not known, so a payload reaches
    * none.
    */
   static final class DispatchTask implements Runnable {
      final EventDispatcher dispatcher;
      final int bufferSize;
      final long bufferSizeMs;
      final long elapsedSinceLastFeedMs;
      final EventPayload payload;

      /**
       * The underrun form; with no payload, run calls onAudioUnderrun with these three values.
       */
      DispatchTask(EventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
         this.dispatcher = dispatcher;
         this.bufferSize = bufferSize;
         this.bufferSizeMs = bufferSizeMs;
         this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
         this.payload = null;
      }

      DispatchTask(EventDispatcher dispatcher, EventPayload payload, byte kind) {
         this.dispatcher = dispatcher;
         this.bufferSize = 0;
         this.bufferSizeMs = 0L;
         this.elapsedSinceLastFeedMs = 0L;
         this.payload = payload;
      }

      @Override
      public void run() {
         if (payload == null) {
            ((AudioRendererEventListener)Reflect.readField(dispatcher, "listener")).onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
         }
      }
   }

   /** A Media3 player or analytics listener, as the events of types 22 to 28 and the default get it. */
   interface EventItem {
   }

   /** Something that holds a component, named in case 14. */
   interface ComponentHolder {
      /**
       * Must not return null when used by case 14 of apply.
       */
      Object getComponent();
   }
}
