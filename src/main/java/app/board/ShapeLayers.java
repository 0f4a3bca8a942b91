/*
 * Sets up the paint screen's drawables: three paint layer textures, a paint node showing the first
 * layer on the renderer's sprite quad, and six model nodes. Each model is read from a CodecTables
 * table and paired with a brush texture and one of three programs borrowed from the
 * LevelRenderer's BoardLayers, so that object has to exist before this constructor runs. All six
 * model nodes are handed one modelMatrix array, while the paint node gets a matrix of its own.
 */
package app.board;

import app.game.GameRenderer;
import app.game.ItemNode;
import app.game.Model3D;
import app.game.ProgramType;
import app.game.ShaderProgram2;
import app.game.Texture;
import app.graphics.ParticleSystemFactory;
import app.tables2.CodecTables;
import velravan.alexey.cinderella.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

/**
 * Builds six brush sprites. Model i is drawn with brushes[i] and programs[i], so models, brushes and
 * programs must keep the same length and matching order.
 */
public final class ShapeLayers {
    public final LevelRenderer game;
    public final float[] modelMatrix;
    public final ItemNode paint;
    public final float scale;
    public final Texture[] brushes;
    public final Texture[] layers;
    public final ShaderProgram2[] programs;
    public final ArrayList items;

    public ShapeLayers(LevelRenderer game) {
        this.scale = 1.0f;
        this.game = game;
        GameRenderer renderer = game.renderer;
        this.layers = new Texture[]{renderer.spriteFactory.createTexture(R.drawable.paint_layer0), renderer.spriteFactory.createTexture(R.drawable.paint_layer1), renderer.spriteFactory.createTexture(R.drawable.paint_layer2)};
        this.paint = new ItemNode(renderer.spriteQuad, this.layers[0], new float[16]);
        Model3D[] models = new Model3D[6];
        // By model index the table numbers go 19, 20, 22, 23, 21, 24, not in sequence; reordering
        // them changes which brush and program each model is drawn with.
        CodecTables codecTables = new CodecTables(19);
        models[0] = new Model3D(renderer, codecTables, 1.0f, null, false);
        models[1] = new Model3D(renderer, new CodecTables(20), 1.0f, null, false);
        models[2] = new Model3D(renderer, new CodecTables(22), 1.0f, null, false);
        models[3] = new Model3D(renderer, new CodecTables(23), 1.0f, null, false);
        models[4] = new Model3D(renderer, new CodecTables(21), 1.0f, null, false);
        models[5] = new Model3D(renderer, new CodecTables(24), 1.0f, null, false);
        this.brushes = new Texture[]{renderer.spriteFactory.createTexture(R.drawable.brush0), renderer.spriteFactory.createTexture(R.drawable.brush1), renderer.spriteFactory.createTexture(R.drawable.brush2), renderer.spriteFactory.createTexture(R.drawable.brush3), renderer.spriteFactory.createTexture(R.drawable.brush4), renderer.spriteFactory.createTexture(R.drawable.brush5)};
        BoardLayers effects = game.iskriEffect;
        // There are only three distinct programs: outerRing at indices 0 and 3, grid at 1, 4 and
        // 5, and innerRing at 2.
        this.programs = new ShaderProgram2[]{effects.outerRing, effects.grid, effects.innerRing, effects.outerRing, effects.grid, effects.grid};
        this.modelMatrix = new float[16];
        // Pair each model with the brush texture and program at the same index.
        Iterable<IndexedValue<Model3D>> indexedModels = ArraysKt.withIndex(models);
        // The size passed is only a starting capacity; the list grows to hold all six nodes.
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexedModels, 10));
        Iterator iterator = indexedModels.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            IndexedValue entry = (IndexedValue) iterator.next();
            int index = entry.getIndex();
            Model3D model = (Model3D) entry.getValue();
            // withIndex yields indices 0 to 5, which stay within brushes and programs because both
            // hold six entries.
            ItemNode sprite = new ItemNode(model, this.brushes[index], this.modelMatrix);
            sprite.setAttribute(ProgramType.Program, this.programs[index]);
            list.add(sprite);
        }
        this.items = list;
    }
}
