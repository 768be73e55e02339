package unnamed;

public final class ViewVisibilityController extends WidgetUtils {
    public final ViewHolder view;
    public final byte visibility;
    public boolean hidden;

    public ViewVisibilityController(ViewHolder view, int visibility) {
        super(0);
        this.view = view;
        // The View visibility constants 0, 4 and 8 all fit in a byte.
        this.visibility = (byte) visibility;
        this.hidden = false;
    }

    @Override
    public final void applyVisibility() {
        if (!this.hidden) {
            this.view.root.setVisibility(this.visibility);
        }
    }

    @Override
    public final void onPause() {
        // Nothing here resets this, so after a pause applyVisibility no longer changes the view.
        this.hidden = true;
    }

    @Override
    public final void onResume() {
        // Sets VISIBLE (0) whether or not hidden is set.
        this.view.root.setVisibility(0);
    }
}
