// Stand-in for the game.engine.core engine's sound table, not the real engine: load plays nothing
// and hands back the resource id as the sound id.
package game.engine.core;

public class Sounds {

    public static int win;
    public static int bonus;
    public static int bullet;

    public static int load(int resId) {
        return resId;
    }
}
