package app.game;

// Maps GameState constants to switch case labels.
public abstract class ModeSwitchMap {
    /**
     * Indexed by GameState ordinal. Ordinals 1, 4 and 3 map to labels 1, 2 and 3, and every other
     * ordinal maps to 0. Reordering GameState changes the mapping.
     */
    public static final int[] $SwitchMap$app$game$GameState;

    static {
        int[] ordinals = new int[GameState.values().length];
        try {
            GameState mode = GameState.New;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GameState mode = GameState.New;
            // Needs at least five GameState constants; otherwise class initialisation fails, because
            // only NoSuchFieldError is caught.
            ordinals[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GameState mode = GameState.New;
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$game$GameState = ordinals;
    }
}
