/*
 * A BaseGame tagged with its type; the constructor only stores type in the field BaseGame
 * declares.
 */
package velravan.alexey.cinderella;

/**
 * MainActivity's game of one type; it is replaced once finished or when another type is asked for.
 */
public class Game extends game.engine.core.BaseGame {

    public Game(int type) {
        this.type = type;
    }
}
