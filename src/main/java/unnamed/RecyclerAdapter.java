package unnamed;

public class RecyclerAdapter extends RecyclerBase {
    public RecyclerAdapter() {

    }

    public RecyclerAdapter(mp1 insets) {
        super(insets);
    }

    @Override
    public void dispatch(int position, Event event) {
        // Converts the position through SlotFactory and passes the unwrapped event.
        AudioAttributesHelper.apply(target, SlotFactory.create(position), event.unwrap());
    }
}
