package unnamed;

/**
 * The grid the rows are laid out in: tablets show columns of cards.
 */
public final class ItemLayoutSettings {
    public final boolean isTablet;
    public final int columns;
    public final int rows;

    public ItemLayoutSettings(boolean isTablet, int columns, int rows) {
        this.isTablet = isTablet;
        this.columns = columns;
        this.rows = rows;
    }
}
