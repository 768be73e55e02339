package unnamed;

/** The style a tab fragment starts with. */
public enum ThemeStyle { DEFAULT }
