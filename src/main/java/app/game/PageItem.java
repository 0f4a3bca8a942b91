/*
 * A list-row Control for one level on a PageScreen. It shows the level number as a text texture
 * and places itself beside the context's picture panel, using its page index and the list's scroll
 * offset. On refresh it sets its last node's alpha from the first node's alpha.
 */
package app.game;

import app.graphics.ParticleSystemFactory;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class PageItem extends Control {
    public final PageScreen pageList;
    public final int pageIndex;

    public PageItem(PageScreen pageList, GameRenderer renderer, int index) {
        super(pageList.context.menu, renderer);
        this.pageList = pageList;
        this.pageIndex = index;
        ArrayList<LevelEntry> levels = pageList.context.menu.getLevelList();
        // With no level list the label is "null" through String.valueOf. The index must be inside
        // the list, or get throws.
        LevelEntry pageData = levels != null ? levels.get(index) : null;
        setTexture(renderer.spriteFactory.createTextTexture(String.valueOf(pageData != null ? pageData.getLevel() : null)), true);
        ItemNode first = CollectionsKt.first(nodes);
        first.scale = 0.8f;
        // The first child starts at alpha 0 and scale 0.8; refresh sets the last child's alpha
        // from this value.
        first.color[3] = 0;
    }

    @Override
    public void updateLayout() {
        Control parent = pageList.context.picture;
        if (parent != null) {
            // For example, a picture 1000 wide at x 0 gives a row 150 wide centred at x 400.
            this.width = parent.width * 0.15f;
            float spacing = pageList.spacing;
            this.height = spacing;
            this.x = parent.width * 0.4f + parent.x;
            // For example, with spacing 50, picture y 500, height 400 and scrollOffset 0, row 2
            // gets y = 2*50 + 25 + 300 = 425.
            this.y = ((float) pageIndex - pageList.scrollOffset) * spacing + (spacing / 2f + (parent.y - parent.height / 2f));
            // Only the final level's row zeroes colour index 2 of its first node.
            if (pageIndex == pageList.context.menu.getLevelList().size() - 1) {
                ItemNode first = CollectionsKt.first(nodes);
                first.color[2] = 0;
            }
        }
        super.updateLayout();
    }

    @Override
    public void refresh() {
        // While native touch is active the whole step is skipped, including super.refresh.
        if(pageList.context.nativeTouch.active){
            return;
        }
        ItemNode last = CollectionsKt.lastOrNull(nodes);
        if (last != null) {
            float[] color = last.color;
            if (color != null) {
                // For example, a first-node alpha of 0 gives 0.1, and 0.95 gives 1 because of the
                // cap.
                float color3 = nodes.get(0).color[3];
                color[3] = Math.min(1f, color3+0.1f);
            }
        }
        super.refresh();
    }
}
