/*
 * Checks one behaviour of each app-kept copy of a library class by giving it the library's own
 * inputs: a back dispatcher with an enabled callback, a touch target with a listener, a drawable,
 * a Media3 extractor input, a Guava supplier and an input stream. Each test builds its object
 * directly and needs nothing beyond the Robolectric application used for views.
 */
package com.best.deskclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;

import com.google.common.base.Suppliers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CancellableTask;
import unnamed.ElapsedClock;
import unnamed.ExpandedTouchDelegate;
import unnamed.GatedDrawable;
import unnamed.LongBitSet;
import unnamed.MemoizedSupplier;
import unnamed.StreamMediaDataSource;

/** The copies of library classes that the app keeps behave as their libraries do. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void aCancelledBackGestureReachesTheActiveCallback() {
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        // A one-element array lets the anonymous callback record the cancel call, since a captured
        // local must be effectively final.
        boolean[] cancelled = {false};
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { }
            @Override public void handleOnBackCancelled() { cancelled[0] = true; }
        });
        new CancellableTask(dispatcher, (byte) 1).invoke();
        assertTrue(cancelled[0]);
    }

    @Test
    public void aStartedClockAtNormalSpeedCountsFromItsBase() {
        ElapsedClock clock = new ElapsedClock();
        clock.setBase(1000);
        clock.start();
        // The position is compared with the base, so a clock set to 1000 and started must not
        // report less than that.
        assertTrue(clock.getPositionUs() >= 1000);
    }

    @Test
    public void aGestureStartingOutsideTheBoundsIsNotForwarded() {
        View target = new View(RuntimeEnvironment.getApplication());
        List<Integer> seen = new ArrayList<>();
        target.setOnTouchListener((v, event) -> seen.add(event.getAction()));
        Rect bounds = new Rect(0, 0, 50, 50);
        // The same rectangle is passed twice, so a touch is either inside both or outside both.
        ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(target, bounds, bounds);
        delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // A gesture whose DOWN lands at (200, 200), outside the 50 × 50 bounds, is refused for
        // both of its events, so the listener sees only the first gesture's DOWN and UP.
        assertFalse(delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0)));
        assertFalse(delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0)));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), seen);
    }

    @Test
    public void hidingTheGateHidesItsDrawable() {
        GatedDrawable gate = new GatedDrawable();
        gate.drawable = new ColorDrawable();
        gate.active = true;
        // The gate is active with a drawable set directly, and hiding the gate must reach that
        // drawable.
        gate.setVisible(false, false);
        assertFalse(gate.drawable.isVisible());
    }

    @Test
    public void anOffsetInputReadsIntoTheRequestedPartOfTheBuffer() throws Exception {
        ByteArrayDataSource source = new ByteArrayDataSource(new byte[] {1, 2, 3});
        source.open(new DataSpec(Uri.EMPTY));
        LongBitSet input = new LongBitSet(new DefaultExtractorInput(source, 0, 3), 0);
        byte[] buffer = {9, 9, 0, 0, 0};
        // Reading 3 bytes at offset 2 must fill buffer positions 2 to 4 with the source's 1, 2, 3
        // and leave the two leading 9s alone.
        input.readFully(buffer, 2, 3, false);
        assertArrayEquals(new byte[] {9, 9, 1, 2, 3}, buffer);
    }

    @Test
    public void aDeserializedMemoizedSupplierStillSupplies() throws Exception {
        // A round trip through in-memory object streams; the restored supplier must still return
        // the wrapped string.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new MemoizedSupplier(Suppliers.ofInstance("value")));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals("value", ((MemoizedSupplier) in.readObject()).get());
        }
    }

    @Test
    public void aMediaSourceReportsTheEndOfItsStream() {
        StreamMediaDataSource source = new StreamMediaDataSource(new BufferedInputStream(new ByteArrayInputStream(new byte[] {1, 2})));
        byte[] buffer = new byte[4];
        // With 2 bytes in the stream, a read of up to 4 at position 0 returns the 2 it got, and a
        // read at position 2 returns -1 for the end of the stream.
        assertEquals(2, source.readAt(0, buffer, 0, 4));
        assertEquals(-1, source.readAt(2, buffer, 0, 4));
    }
}
