/*
 * Turns a list of machine recipes into precomputed rows of per-slot item alternatives, with fluids
 * shown as bucket items, then draws them as a clipped, scrollable list with a title, row
 * highlights and a scrollbar. The owning screen calls setBounds before render, because x, y and
 * height stay zero until then. render, renderTooltip, mouseClicked and mouseScrolled all share the
 * scroll and selected fields. stackAt and mouseClicked repeat the row and slot geometry used by
 * render and renderRow, so a layout change has to be made in both places. Slots with several
 * alternatives choose one from the world's game time, so the drawn stack and its tooltip match
 * within a tick.
 */
package ixvono.client.gui.recipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * A scrollable list of machine recipes.
 *
 * <p>Every {@link IMachineRecipe} is drawn as a single row: its inputs on the left, an arrow,
 * then its outputs.
 *
 * <p>Slots with several alternatives cycle through them every second.
 *
 * <p>The panel is positioned by its owning screen and only tracks its own
 * scroll/selection state.
 */
public final class TGRecipeListPanel {

    /** total column width, in pixels. */
    public static final int WIDTH = 162;

    /** one row = one item slot plus a margin above and below */
    private static final int ROW_HEIGHT = 22;
    /**
     * Width of each slot column and height of the slot box centred in a row; 18 inside a 22-pixel
     * row leaves 2 pixels above and below.
     */
    private static final int SLOT = 18;
    private static final int PADDING = 4;
    private static final int TITLE_HEIGHT = 13;
    private static final int SCROLLBAR_WIDTH = 6;

    /** panel colours, ARGB */
    private static final int COLOR_BG = 0xF0202020;
    private static final int COLOR_BORDER = 0xFF5A5A5A;
    private static final int COLOR_ROW_ALT = 0x18FFFFFF;
    private static final int COLOR_ROW_HOVER = 0x40FFFFFF;
    private static final int COLOR_ROW_SELECTED = 0x60FFD070;
    private static final int COLOR_SCROLL_TRACK = 0x40000000;
    private static final int COLOR_SCROLL_THUMB = 0xFF8B8B8B;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_ARROW = 0xFFA0A0A0;

    /** game ticks each alternative of a slot stays on display. */
    private static final int CYCLE_TICKS = 20;

    /**
     * Recipes that are null, throw while being read, or end up with no slots get no row, so row
     * indices need not match positions in the recipe list.
     */
    private final List<Row> rows = new ArrayList<>();
    private final Component title;

    private int x;
    private int y;
    private int height;
    /**
     * Counted in rows, not pixels: the index of the first visible row, kept in [0..maxScroll()].
     */
    private int scroll;
    /**
     * Index into rows, or -1 for none; scrolling does not clear it.
     */
    private int selected = -1;

    public TGRecipeListPanel(Component title, List<? extends IMachineRecipe> recipes) {
        this.title = title;
        for (IMachineRecipe recipe : recipes) {
            if (recipe == null) {
                continue;
            }
            Row row = Row.of(recipe);
            if (row != null) {
                this.rows.add(row);
            }
        }
    }

    public boolean isEmpty() {
        return this.rows.isEmpty();
    }

    public int recipeCount() {
        return this.rows.size();
    }

    public void setBounds(int x, int y, int height) {
        this.x = x;
        this.y = y;
        // The minimum height is 13 + 2*4 + 22 = 43, enough for one row; clamping follows because a
        // new height changes visibleRows and so maxScroll.
        this.height = Math.max(this.TITLE_HEIGHT + 2 * PADDING + this.ROW_HEIGHT, height);
        this.clampScroll();
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getHeight() {
        return this.height;
    }

    private int visibleRows() {
        // For example, height 100 gives (100 - 13 - 4) / 22 = 3 rows; the minimum height of 43
        // gives 1.
        return Math.max(1, (this.height - this.TITLE_HEIGHT - PADDING) / this.ROW_HEIGHT);
    }

    private int maxScroll() {
        // For example, 10 rows with 3 visible allow a scroll of 0..7.
        return Math.max(0, this.rows.size() - this.visibleRows());
    }

    private void clampScroll() {
        this.scroll = Mth.m_14045_(this.scroll, 0, this.maxScroll());
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + WIDTH
                && mouseY >= this.y && mouseY < this.y + this.height;
    }

    public void render(GuiGraphics gg, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();

        // shape
        gg.m_280509_(this.x - 1, this.y - 1, this.x + WIDTH + 1, this.y + this.height + 1, COLOR_BORDER);
        gg.m_280509_(this.x, this.y, this.x + WIDTH, this.y + this.height, COLOR_BG);

        // The title and the row count are passed as arguments to the translated header text.
        Component header = Component.m_237110_("ixvono.recipebook.title", this.title, this.rows.size());
        gg.m_280614_(mc.f_91062_, header, this.x + PADDING, this.y + 3, COLOR_TEXT, false);
        gg.m_280509_(this.x + 1, this.y + this.TITLE_HEIGHT - 1, this.x + WIDTH - 1,
                this.y + this.TITLE_HEIGHT, COLOR_BORDER);

        int listTop = this.y + this.TITLE_HEIGHT;
        int listBottom = this.y + this.height - 1;
        int visible = this.visibleRows();

        // clip the rows to the list area
        gg.m_280588_(this.x, listTop, this.x + WIDTH, listBottom);
        // Stops at whichever comes first: the number of visible rows or the end of the list.
        for (int i = 0; i < visible && this.scroll + i < this.rows.size(); i++) {
            int index = this.scroll + i;
            int rowY = listTop + i * this.ROW_HEIGHT;

            // Hover stops short of the scrollbar column.
            boolean hovered = mouseX >= this.x && mouseX < this.x + WIDTH - SCROLLBAR_WIDTH
                    && mouseY >= rowY && mouseY < rowY + this.ROW_HEIGHT;
            // Selection takes priority over hover, which takes priority over striping; striping
            // uses the absolute index, so stripes stay fixed to rows while scrolling.
            if (index == this.selected) {
                gg.m_280509_(this.x + 1, rowY, this.x + WIDTH - 1, rowY + this.ROW_HEIGHT, COLOR_ROW_SELECTED);
            } else if (hovered) {
                gg.m_280509_(this.x + 1, rowY, this.x + WIDTH - 1, rowY + this.ROW_HEIGHT, COLOR_ROW_HOVER);
            } else if ((index & 1) == 1) {
                gg.m_280509_(this.x + 1, rowY, this.x + WIDTH - 1, rowY + this.ROW_HEIGHT, COLOR_ROW_ALT);
            }

            this.renderRow(gg, mc, this.rows.get(index), rowY);
        }
        gg.m_280618_();

        this.renderScrollbar(gg, listTop, listBottom);
    }

    private void renderRow(GuiGraphics gg, Minecraft mc, Row row, int rowY) {
        // Centres the slot vertically: (22 - 18) / 2 = 2 pixels down from the row top.
        int slotY = rowY + (this.ROW_HEIGHT - this.SLOT) / 2;
        int cx = this.x + PADDING;

        for (List<ItemStack> slot : row.inputs) {
            drawStack(gg, mc, pick(slot), cx, slotY);
            cx += this.SLOT;
        }

        // Arrow between the inputs and the outputs.
        gg.m_280056_(mc.f_91062_, ">", cx + 1, slotY + 5, COLOR_ARROW, false);
        // The arrow takes an 8-pixel column; stackAt skips the same 8 pixels, so the two must stay
        // equal.
        cx += 8;

        for (List<ItemStack> slot : row.outputs) {
            drawStack(gg, mc, pick(slot), cx, slotY);
            cx += this.SLOT;
        }
    }

    /** Draws one item, or nothing for an empty stack. */
    private static void drawStack(GuiGraphics gg, Minecraft mc, ItemStack stack, int x, int y) {
        // Treats null and empty stacks alike, because pick and stackAt can return either.
        if (stack == null || stack.m_41619_()) {
            return;
        }
        
        // item plus its count/durability overlay, inset by one pixel
        gg.m_280480_(stack, x + 1, y + 1);
        // Drawn after the item, so the count/durability overlay sits on top of it.
        gg.m_280370_(mc.f_91062_, stack, x + 1, y + 1);
    }

    private void renderScrollbar(GuiGraphics gg, int listTop, int listBottom) {
        int max = this.maxScroll();
        if (max <= 0) {
            return;
        }
        int trackX = this.x + WIDTH - SCROLLBAR_WIDTH - 1;
        int trackHeight = listBottom - listTop;
        gg.m_280509_(trackX, listTop, trackX + SCROLLBAR_WIDTH, listBottom, COLOR_SCROLL_TRACK);

        // The thumb is sized in proportion to the visible rows, with a minimum of 8; for example,
        // track 86, 3 visible of 10 rows gives 86 * 3 / 10 = 25.
        int thumbHeight = Math.max(8, trackHeight * this.visibleRows() / this.rows.size());
        // Scaled by scroll / max, so a full scroll (7 of 7) puts the thumb at listTop + 86 - 25 =
        // listTop + 61.
        int thumbY = listTop + (trackHeight - thumbHeight) * this.scroll / max;
        gg.m_280509_(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbHeight, COLOR_SCROLL_THUMB);
    }

    /** Draws the hovered item's tooltip. */
    public void renderTooltip(GuiGraphics gg, int mouseX, int mouseY) {
        ItemStack hovered = this.stackAt(mouseX, mouseY);
        // No tooltip is drawn over the title, the row margins, the arrow or unused space, because
        // stackAt returns null there.
        if (hovered != null && !hovered.m_41619_()) {
            gg.m_280153_(Minecraft.m_91087_().f_91062_, hovered, mouseX, mouseY);
        }
    }

    /**
     * the stack currently shown in the slot under the cursor, or {@code null}.
     */
    private ItemStack stackAt(double mouseX, double mouseY) {
        // The title band never resolves to a stack.
        if (!this.isMouseOver(mouseX, mouseY) || mouseY < this.y + this.TITLE_HEIGHT) {
            return null;
        }
        // i is the visible row under the cursor; adding scroll turns it into an index into rows.
        int i = (int) ((mouseY - (this.y + this.TITLE_HEIGHT)) / this.ROW_HEIGHT);
        int index = this.scroll + i;
        if (i < 0 || i >= this.visibleRows() || index >= this.rows.size()) {
            return null;
        }
        Row row = this.rows.get(index);
        int rowY = this.y + this.TITLE_HEIGHT + i * this.ROW_HEIGHT;
        int slotY = rowY + (this.ROW_HEIGHT - this.SLOT) / 2;
        // The 2-pixel margins above and below the slot return no stack.
        if (mouseY < slotY || mouseY >= slotY + this.SLOT) {
            return null;
        }

        int cx = this.x + PADDING;
        for (List<ItemStack> slot : row.inputs) {
            if (mouseX >= cx && mouseX < cx + this.SLOT) {
                return pick(slot);
            }
            cx += this.SLOT;
        }
        cx += 8;
        for (List<ItemStack> slot : row.outputs) {
            if (mouseX >= cx && mouseX < cx + this.SLOT) {
                return pick(slot);
            }
            cx += this.SLOT;
        }
        return null;
    }

    /**
     * The member of one slot's alternative list that is on display right now: static when there is
     * only one, otherwise stepping every {@link #CYCLE_TICKS}.
     */
    private static ItemStack pick(List<ItemStack> alternatives) {
        // sanitise drops empty alternative lists, so this branch only covers lists passed in from
        // elsewhere.
        if (alternatives.isEmpty()) {
            return ItemStack.f_41583_;
        }
        if (alternatives.size() == 1) {
            return alternatives.get(0);
        }
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded, time stays at 0 and the first alternative is shown.
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // For example, time 45 with 3 alternatives gives 45 / 20 = 2, and 2 % 3 = 2, so the third
        // is shown.
        int i = (int) ((time / CYCLE_TICKS) % alternatives.size());
        return alternatives.get(i);
    }

    /**
     * Toggles the selection of the row under the cursor.
     *
     * @return {@code true} if the click hit the panel and must be swallowed by the screen
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!this.isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // Clicks on the title band or below the last row are still swallowed but leave the
        // selection unchanged.
        if (mouseY >= this.y + this.TITLE_HEIGHT) {
            int i = (int) ((mouseY - (this.y + this.TITLE_HEIGHT)) / this.ROW_HEIGHT);
            int index = this.scroll + i;
            if (i >= 0 && i < this.visibleRows() && index < this.rows.size()) {
                // Clicking the selected row again clears the selection.
                this.selected = this.selected == index ? -1 : index;
            }
        }
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!this.isMouseOver(mouseX, mouseY) || this.maxScroll() <= 0) {
            return false;
        }
        // Moves exactly one row per wheel event whatever the size of delta; a positive delta
        // scrolls toward the top.
        this.scroll = Mth.m_14045_(this.scroll - (int) Math.signum(delta), 0, this.maxScroll());
        return true;
    }

    /**
     * One precomputed list row: the alternatives for every input and output slot.
     *
     * <p>Fluids have no slot of their own, so they're added as extra slots showing their bucket.
     */
    private static final class Row {
        /** caps on the input and output slots shown per row */
        private static final int MAX_INPUTS = 4;
        private static final int MAX_OUTPUTS = 3;

        /**
         * Each inner list holds one slot's alternatives and is wrapped as unmodifiable.
         */
        private final List<List<ItemStack>> inputs;
        private final List<List<ItemStack>> outputs;

        private Row(List<List<ItemStack>> inputs, List<List<ItemStack>> outputs) {
            this.inputs = inputs;
            this.outputs = outputs;
        }

        static Row of(IMachineRecipe recipe) {
            /* a recipe that throws while listing its ingredients is skipped
             */
            List<List<ItemStack>> in;
            List<List<ItemStack>> out;
            // Items are added before fluids, and both count toward the same cap, so when items
            // already fill 4 input slots no fluid input is shown.
            try {
                in = sanitise(recipe.getItemInputs(), MAX_INPUTS);
                out = sanitise(recipe.getItemOutputs(), MAX_OUTPUTS);
                addFluids(in, recipe.getFluidInputs(), MAX_INPUTS);
                addFluids(out, recipe.getFluidOutputs(), MAX_OUTPUTS);
            } catch (RuntimeException e) {
                // A RuntimeException from any getter or from the bucket lookup drops the whole
                // recipe rather than showing a partial row.
                return null;
            }
            // A recipe left with no visible slots on either side is not listed.
            if (in.isEmpty() && out.isEmpty()) {
                return null;
            }
            return new Row(in, out);
        }

        /** Drops empty slots and empty alternatives, and caps the count. */
        private static List<List<ItemStack>> sanitise(List<List<ItemStack>> raw, int max) {
            List<List<ItemStack>> out = new ArrayList<>();
            if (raw == null) {
                return out;
            }
            for (List<ItemStack> slot : raw) {
                // Once the cap is reached, later slots are skipped; the loop uses continue, so it
                // still walks the rest.
                if (slot == null || out.size() >= max) {
                    continue;
                }
                List<ItemStack> kept = new ArrayList<>();
                for (ItemStack stack : slot) {
                    if (stack != null && !stack.m_41619_()) {
                        kept.add(stack);
                    }
                }
                // A slot whose alternatives were all empty is dropped, which shifts later slots to
                // the left.
                if (!kept.isEmpty()) {
                    out.add(Collections.unmodifiableList(kept));
                }
            }
            return out;
        }

        private static void addFluids(List<List<ItemStack>> target, List<List<FluidStack>> fluids, int max) {
            if (fluids == null) {
                return;
            }
            for (List<FluidStack> slot : fluids) {
                if (slot == null || target.size() >= max) {
                    continue;
                }
                List<ItemStack> kept = new ArrayList<>();
                for (FluidStack fluid : slot) {
                    if (fluid == null || fluid.isEmpty()) {
                        continue;
                    }
                    // The fluid is shown as the default stack of its bucket item; a fluid whose
                    // lookup gives an empty stack adds nothing.
                    ItemStack bucket = fluid.getFluid().m_6859_().m_7968_();
                    if (!bucket.m_41619_()) {
                        kept.add(bucket);
                    }
                }
                if (!kept.isEmpty()) {
                    target.add(Collections.unmodifiableList(kept));
                }
            }
        }
    }
}
