package unnamed;

import android.content.Context;

import com.best.deskclock.DeskClockApplication;

import java.util.HashMap;

/**
 * type picks what get() builds. Types 0 to 2 return a new object on every call; other values
 * return the single shared AlarmRepository.
 */
public final class AlarmObjectFactory implements Provider {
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
                return new AlarmHelper(deskClockApplication, (byte) 19);
            case 1:
                AlarmConfig alarmConfig = new AlarmConfig();
                alarmConfig.factory = new ConfigFactory((byte) 20);
                alarmConfig.enabled = true;
                alarmConfig.mode = 3;
                return new AlarmStore(deskClockApplication, alarmConfig);
            case 2:
                return new AlarmNotifier(deskClockApplication);
            default:
                AudioFormatInfo audioFormatInfo = AlarmRepository.formatInfo;
                AlarmRepository alarmRepository;
                // Lazily creates the shared instance.
                synchronized (AlarmRepository.class) {
                    // The null check happens under the class lock, so concurrent callers never
                    // build two repositories.
                    alarmRepository = AlarmRepository.instance;
                    if (alarmRepository == null) {
                        Long l = -9223372036854775807L;
                        // A null application passes a null context to the repository.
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
                        alarmRepository = new AlarmRepository(applicationContext, hashMap);
                        AlarmRepository.instance = alarmRepository;
                    }
                }
                return alarmRepository;
        }
    }
}
