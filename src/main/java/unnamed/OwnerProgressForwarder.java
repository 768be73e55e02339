package unnamed;

public final class OwnerProgressForwarder extends ProgressCallback {
    public final TextViewProxy owner;

    public OwnerProgressForwarder(TextViewProxy textViewProxy) {
        super(textViewProxy);
        this.owner = textViewProxy;
    }

    @Override
    public final void onProgress(int i, float f) {
        // Every progress update is passed unchanged to the owner.
        TextViewProxy.dispatchProgress(this.owner, i, f);
    }
}
