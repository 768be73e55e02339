package unnamed;

public abstract class PlatformAdapterHolder {

    public static final RandomSourceBase platformFactory;

    static {
        Integer sdkInt = SdkVersion.sdkInt;
        RandomSourceBase adapter;
        // A null SDK version counts as 34 or newer. The choice is made once, when the class
        // initializes.
        if (sdkInt == null || sdkInt >= 34) {
            ModernAdapter modern = new ModernAdapter();
            adapter = modern;
        } else {
            LegacyAdapter legacy = new LegacyAdapter();
            adapter = legacy;
        }

        platformFactory = adapter;
    }

    public PlatformAdapterHolder() {}

    public PlatformAdapterHolder(int i) {}
}
