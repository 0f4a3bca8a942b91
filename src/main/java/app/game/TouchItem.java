package app.game;

/**
 * Base for items that receive drag, press and release calls with a program and an index.
 */
public abstract class TouchItem extends AbstractIndexedStore {
    public boolean dragging;
    public boolean pressed;
    public int pointerCount;

    public abstract void onDrag(ShaderProgram2 prog, int index);
    public abstract void onPress(ShaderProgram2 prog, int index);
    public abstract void onRelease(ShaderProgram2 prog, int index);

}
