/*
 * A Controller that only keeps the MainActivity it was made for and adds no behaviour of its own.
 */
package velravan.alexey.cinderella.controllers;

import game.engine.core.control.Controller;
import velravan.alexey.cinderella.MainActivity;

/**
 * The controller MainActivity hands its engine.
 */
public class MenuController implements Controller {

    public final MainActivity activity;

    public MenuController(MainActivity activity) {
        this.activity = activity;
    }
}
