package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Duplicates an alarm with its own background image (kind 3): the image file is copied so that
 * each alarm owns its file, and the copy is then stored through the controller.
 */
public final class AlarmCopyRunnable implements Runnable {
    public final Alarm alarm;
    public final Context context;
    public final AlarmController controller;
    public final byte kind;
    public final boolean enabled;

    public AlarmCopyRunnable(Alarm alarm, Context context, AlarmController controller, byte kind, boolean enabled) {
        this.alarm = alarm;
        this.context = context;
        this.controller = controller;
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        final File source = new File(alarm.backgroundImage);
        final File target = new File(context.getFilesDir(), "specific_alarm_background_" + System.currentTimeMillis() + ".png");
        try {
            Files.copy(source.toPath(), target.toPath());
            alarm.backgroundImage = target.getAbsolutePath();
        } catch (IOException e) {
            // Without a copy the duplicate has no background image of its own.
            alarm.backgroundImage = "";
        }
        new AlarmTaskRunnable2(controller, alarm, enabled, null).run();
    }
}
