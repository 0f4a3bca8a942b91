/*
 * Wraps one application instance so that coroutine jobs can pass it around and reach it through
 * app.
 */
package app.game;

import velravan.alexey.cinderella.GameApplicationSDK16;

public final class AppHolder {
    public final GameApplicationSDK16 app;
    public AppHolder(GameApplicationSDK16 app) {
        this.app = app;
    }
}
