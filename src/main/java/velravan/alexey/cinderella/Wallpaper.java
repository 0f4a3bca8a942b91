/*
 * A live wallpaper service: onCreate keeps the application cast to GameApplicationSDK16, and every
 * onCreateEngine call builds a new WallpaperEngine on this service, so each engine the system asks
 * for is separate.
 */
package velravan.alexey.cinderella;

import android.service.wallpaper.WallpaperService;

import app.game.WallpaperEngine;

/**
 * The live wallpaper: draws the game through a WallpaperEngine.
 */
public class Wallpaper extends WallpaperService {
    public GameApplicationSDK16 myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast throws if the application belongs to any other class.
        myApplication = (GameApplicationSDK16) getApplication();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    /**
     * WallpaperService.Engine is an inner class; this gives WallpaperEngine its outer instance.
     */
    public static class BaseEngine extends WallpaperService.Engine {
        public BaseEngine(Wallpaper wallpaper) {
            wallpaper.super();
        }
    }
}
