/*
 * Abstract base that only carries a mutable array of 16-bit samples for subclasses.
 */
package app.game;

public abstract class SampleHolder {

    public short[] samples;

}
