/*
 * Builds, on the LevelRenderer's renderer, the circle, box, sprite and shader objects the board
 * draws with, and keeps them in final fields for other code to read; ShapeLayers takes outerRing,
 * innerRing and grid from here. The constructor makes the shared arrays first, then the shapes,
 * then the per-depth-layer slots, and only then the programs that take those arrays. As a result,
 * each program is handed the very fogDistance, offsets or lanes object this class holds.
 */
package app.board;

import app.game.AmbilightProgram;
import app.game.BoxShape;
import app.game.CircleShape;
import app.game.FogShader;
import app.game.NodeColorShader;
import app.game.PelenaProgram;
import app.game.ShaderUnit;
import app.game.ShadowShader;
import app.game.SpotLightShader;
import app.game.SpotLightsProgram;
import app.game.SpriteSet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BoardLayers {
    public final CircleShape outerRing;
    public final CircleShape innerRing;
    public final BoxShape grid;
    public final ShadowShader frame;
    public final FogShader dot;
    public final SpriteSet glow;
    public final ShaderUnit tint;
    public final CircleShape halo;
    public final AmbilightProgram ambilight;
    public final SpotLightsProgram twoSpotLights;
    public final SpotLightsProgram threeSpotLights;
    public final NodeColorShader nodeColorShader;
    public final PelenaProgram pelenaProgram;
    public final SpotLightShader oneSpotLight;
    public final LevelRenderer game;
    public final float[] fogDistance;
    public final float cellSize;
    public final List[] lanes;
    public final float[] offsets;

    public BoardLayers(LevelRenderer game) {
        // These arrays are assigned first because the programs below take them as arguments.
        // ambilight, pelenaProgram, oneSpotLight, twoSpotLights and threeSpotLights all get this same fogDistance instance, and
        // dot and frame both get offsets.
        this.fogDistance = new float[]{50.0f};
        this.cellSize = 24.0f;
        this.offsets = new float[]{0.0f};
        this.game = game;
        this.outerRing = new CircleShape(game.renderer, 13.0f);
        this.innerRing = new CircleShape(game.renderer, 4.0f);
        this.grid = new BoxShape(game.renderer);
        // One fresh four-float slot per depth layer.
        IntRange layerRange = RangesKt.until(0, game.depthLayers);
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(layerRange, 10));
        Iterator iterator = layerRange.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            list.add(new float[4]);
        }
        // lanes always has length 1, and its single element is the list, whatever depthLayers is.
        this.lanes = new List[]{list};
        // ambilight is the only program here that also takes game.lightDirection.
        this.ambilight = new AmbilightProgram(this.game.renderer, game.lightDirection, this.fogDistance);
        this.pelenaProgram = new PelenaProgram(this.game.renderer, this.fogDistance);
        this.oneSpotLight = new SpotLightShader(this.game.renderer, this.fogDistance);
        this.twoSpotLights = new SpotLightsProgram(this.game.renderer, this.fogDistance, 2);
        this.threeSpotLights = new SpotLightsProgram(this.game.renderer, this.fogDistance, 3);
        this.nodeColorShader = new NodeColorShader(this.game.renderer);
        this.dot = new FogShader(this.game.renderer, this.offsets);
        this.frame = new ShadowShader(this.game.renderer, this.offsets, this.lanes);
        this.glow = new SpriteSet(this.game.renderer);
        this.tint = new ShaderUnit(this.game.renderer);
        // outerRing, innerRing and halo differ only in the second CircleShape argument: 13, 4 and
        // 2.
        this.halo = new CircleShape(this.game.renderer, 2);
    }
}
