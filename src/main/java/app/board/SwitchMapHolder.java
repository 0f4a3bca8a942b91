/*
 * Fills, once at class load, a table that gives each ControlType ordinal its case label: ordinal 2
 * gets 1, 0 gets 2, 3 gets 3, 7 gets 4, 1 gets 5, and any other ordinal keeps 0.
 */
package app.board;

import app.game.ControlType;

public abstract class SwitchMapHolder {
    // Lookup table from ControlType ordinals to switch case labels.
    public static final int[] $SwitchMap$app$game$ControlType;

    static {
        // The table is sized by the enum's constant count, which must be at least eight for index
        // 7.
        int[] values = new int[ControlType.values().length];
        try {
            ControlType buttons = ControlType.buttons;
            values[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ControlType buttons = ControlType.buttons;
            values[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ControlType buttons = ControlType.buttons;
            values[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ControlType buttons = ControlType.buttons;
            values[7] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ControlType buttons = ControlType.buttons;
            values[1] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$game$ControlType = values;
    }
}
