package app.game;

// Maps Mode constants to switch case labels.
public abstract class ModeSwitchMap {
    /**
     * Indexed by Mode ordinal. Ordinals 1, 4 and 3 map to labels 1, 2 and 3, and every other
     * ordinal maps to 0. Reordering Mode changes the mapping.
     */
    public static final int[] $SwitchMap$app$game$Mode;

    static {
        int[] ordinals = new int[Mode.values().length];
        try {
            Mode mode = Mode.New;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Mode mode = Mode.New;
            // Needs at least five Mode constants; otherwise class initialisation fails, because
            // only NoSuchFieldError is caught.
            ordinals[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Mode mode = Mode.New;
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$game$Mode = ordinals;
    }
}
