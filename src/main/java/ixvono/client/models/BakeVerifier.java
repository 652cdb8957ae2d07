/*
 * Checks once, from the client tick handler, that the baked render path of the models gives the
 * same vertices as the legacy path, and that the direct BufferBuilder writer gives the same bytes
 * as normal vertex calls. Each scenario is a Case lambda that check replays under three start
 * poses: once with TGModelRenderer.legacyRendering set and three times without. The vertices are
 * captured through Capture and CaptureConsumer and compared in compare after zero-area legacy
 * quads are dropped. checkRaw instead renders into one shared BufferBuilder with
 * FastVertexWriter.enabled off and then on, and compares the bytes. Both static flags are global
 * switches flipped throughout, so run and timing save and restore them, while mismatch counts and
 * failed case names build up on the instance and decide the result.
 */
package ixvono.client.models;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

import ixvono.Ixvono;
import ixvono.client.armor.TGArmorModel;
import ixvono.client.armor.TGArmorModels;
import ixvono.client.models.additionalslots.ModelAdditionalSlotBase;
import ixvono.client.models.additionalslots.ModelAntiGravPack;
import ixvono.client.models.additionalslots.ModelFaceMask;
import ixvono.client.models.additionalslots.ModelGasMask;
import ixvono.client.models.additionalslots.ModelGlider;
import ixvono.client.models.additionalslots.ModelGloves;
import ixvono.client.models.additionalslots.ModelJetPack;
import ixvono.client.models.additionalslots.ModelNightVisionGoggles;
import ixvono.client.models.additionalslots.ModelOxygenTanks;
import ixvono.client.models.armor.IShieldModel;
import ixvono.client.models.armor.ModelAdvancedShield;
import ixvono.client.models.armor.ModelBallisticShield;
import ixvono.client.models.armor.ModelRiotShield;
import ixvono.client.models.armor.TGModelBiped;
import ixvono.client.models.machines.ModelAmmoPress;
import ixvono.client.models.machines.ModelChemLab;
import ixvono.client.models.machines.ModelFabricator;
import ixvono.client.models.machines.ModelMachine;
import ixvono.client.models.machines.ModelMetalPress;
import ixvono.client.models.machines.ModelTurretBase;
import ixvono.client.render.ItemRenderHack;
import ixvono.client.render.item.IItemRenderer;
import ixvono.client.render.item.RenderItemBase;

/**
 * Compares the legacy render path of the models against the baked render path, vertex by vertex,
 * and the direct BufferBuilder writes against the normal vertex calls, byte by byte.
 */
public class BakeVerifier {

    /**
     * Only the ".exit" suffix is read here: when the system property ixvono.verifyBake.exit is
     * "true", the client's m_91395_ is called after verification, whether it passed or failed.
     */
    public static final String PROPERTY = "ixvono.verifyBake";

    /**
     * Static, so it holds across instances; it is set before the check runs, so neither a crash
     * nor the failure exception can start a second verification on a later tick.
     */
    private static boolean done = false;

    /**
     * Returns early in the START phase and on every tick until the loading condition below holds,
     * then runs the verifier at most once. A Throwable from run is logged and counted as a
     * failure. The exit property is read before the failure exception is thrown, so exiting still
     * happens after a failed run.
     */
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (done || event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // wait until loading is finished and a screen is shown
        if (mc.m_91265_() != null || mc.f_91080_ == null) {
            return;
        }
        done = true;
        boolean ok;
        try {
            ok = new BakeVerifier().run();
        } catch (Throwable t) {
            Ixvono.LOGGER.error("[BakeVerifier] crashed", t);
            ok = false;
        }
        if (Boolean.getBoolean(PROPERTY + ".exit")) {
            mc.m_91395_();
        }
        if (!ok) {
            throw new IllegalStateException("[BakeVerifier] BAKE VERIFICATION FAILED, see the log");
        }
    }

    /**
     * One render scenario drawing into the given pose stack and buffer source. check and checkRaw
     * call it several times with fresh stacks, so it must reset any model state it changes, such
     * as pose or slot visibility, to give the same output on each call.
     */
    interface Case extends BiConsumer<PoseStack, MultiBufferSource> {}

    /**
     * One captured vertex and the render type it was requested for. Color starts at 255 in every
     * channel, so a vertex that never gets a color call compares as opaque white on both paths;
     * overlay and light hold their two ints packed as in m_7122_ and m_7120_.
     */
    static final class Vtx {
        RenderType rt;
        float x, y, z;
        float u, v;
        float nx, ny, nz;
        int r = 255, g = 255, b = 255, a = 255;
        int overlay, light;
    }

    /** collects all vertices it receives, each with its render type */
    static final class Capture implements MultiBufferSource {
        /**
         * Vertices from all render types in submission order. compare matches them index by index,
         * so the order of render types and calls must agree between paths, not just the values.
         */
        final List<Vtx> vertices = new ArrayList<>();

        /**
         * Returns a new consumer per request, tagged with the requested render type, so vertices
         * keep their type even when consumers for several types are interleaved.
         */
        @Override
        public VertexConsumer m_6299_(RenderType rt) {
            return new CaptureConsumer(this, rt);
        }
    }

    /**
     * Builds one Vtx per vertex from chained element calls: the position call opens a new Vtx, the
     * element calls fill it, and m_5752_ appends it to the shared Capture list. Each vertex must
     * therefore begin with the position call, since cur is null before it.
     */
    static final class CaptureConsumer implements VertexConsumer {
        final Capture capture;
        final RenderType rt;
        Vtx cur;

        CaptureConsumer(Capture capture, RenderType rt) {
            this.capture = capture;
            this.rt = rt;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            cur = new Vtx();
            cur.rt = rt;
            cur.x = (float) x;
            cur.y = (float) y;
            cur.z = (float) z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            cur.r = red;
            cur.g = green;
            cur.b = blue;
            cur.a = alpha;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            cur.u = u;
            cur.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            // The low 16 bits take u and v is shifted above them; for example u = v = 240 (0xF0)
            // gives 0x00F000F0 = 15728880, the LIGHT constant below.
            cur.overlay = u & 0xFFFF | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            cur.light = u & 0xFFFF | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            cur.nx = x;
            cur.ny = y;
            cur.nz = z;
            return this;
        }

        /**
         * Ends the vertex: the finished Vtx is stored and cur is cleared, so the next vertex must
         * again begin with a position call.
         */
        @Override
        public void m_5752_() {
            capture.vertices.add(cur);
            cur = null;
        }

        /**
         * These two calls are no-ops here, so whatever they would set is not captured and takes no
         * part in the comparison.
         */
        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {}

        @Override
        public void m_141991_() {}
    }

    /** discards everything, only counts vertices and sums a few values */
    static final class SinkConsumer implements VertexConsumer, MultiBufferSource {
        /**
         * Serves as both buffer source and consumer, handing itself out for every render type. A
         * vertex is counted once whether it arrives through the bulk call or through the position
         * call. sum adds a few of the written values and is logged at the end of timing.
         */
        double sum;
        int count;

        @Override
        public VertexConsumer m_6299_(RenderType rt) {
            return this;
        }

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float texU, float texV, int overlayUV, int lightmapUV, float normalX, float normalY, float normalZ) {
            sum += x + y + z + texU + texV + normalX;
            count++;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            sum += x + y + z;
            count++;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            sum += u;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            sum += x;
            return this;
        }

        @Override
        public void m_5752_() {}

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {}

        @Override
        public void m_141991_() {}
    }

    /**
     * cases counts each pose variant of each check. The vertex statistics below grow only on the
     * first new-path run of each variant, so repeated runs and the self test don't inflate them.
     */
    private int cases = 0;
    private int comparedVertices = 0;
    private int removedDegenerate = 0;
    private int legacyVertices = 0;
    /**
     * Number of failed checks; check and checkRaw stop at their first failure, so each call adds
     * at most one, and run fails when this is above zero.
     */
    private int mismatches = 0;
    private int skipped = 0;
    private final List<String> failedNames = new ArrayList<>();

    /**
     * Packs 240 into both 16-bit halves (0x00F000F0), the same packing that CaptureConsumer reads
     * back.
     */
    private static final int LIGHT = 15728880;
    private static final int OVERLAY = OverlayTexture.f_118083_;

    /** @return true if everything matched */
    public boolean run() {
        // The self test runs first, so a comparer that cannot detect a small offset throws before
        // any model is checked. The finally block restores both global flags even when a phase
        // throws; timing runs afterwards and saves and restores them itself. The percentage is
        // removed over legacy vertices, for example 40 of 1000 gives "4.0"; with no legacy
        // vertices "0" is printed instead of dividing by zero.
        long t0 = System.nanoTime();
        Ixvono.LOGGER.info("[BakeVerifier] start");
        boolean savedLegacy = TGModelRenderer.legacyRendering;
        boolean savedRaw = FastVertexWriter.enabled;
        try {
            selfTest();
            verifyItemRenderers();
            verifyGunAnimations();
            verifyArmorModels();
            verifyOtherModels();
            verifyRawWriter();
        } finally {
            FastVertexWriter.enabled = savedRaw;
            TGModelRenderer.legacyRendering = savedLegacy;
        }
        Ixvono.LOGGER.info("[BakeVerifier] {} cases, {} vertices compared, {} legacy vertices, {} zero area quad vertices skipped by the new path ({}%), {} cases skipped (exception in both paths)",
                cases, comparedVertices, legacyVertices, removedDegenerate,
                legacyVertices > 0 ? String.format("%.1f", (100.0 * removedDegenerate / legacyVertices)) : "0",
                skipped);
        timing();
        Ixvono.LOGGER.info("[BakeVerifier] done in {} ms", (System.nanoTime() - t0) / 1_000_000);
        if (mismatches > 0) {
            Ixvono.LOGGER.error("[BakeVerifier] BAKE VERIFICATION FAILED: {} mismatching cases: {}", mismatches, failedNames);
            return false;
        }
        Ixvono.LOGGER.info("[BakeVerifier] BAKE VERIFICATION PASSED");
        return true;
    }

    private static String itemName(Item item) {
        // String.valueOf turns a missing registry key into "null" instead of throwing.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(item));
    }

    /** variant 0 is the identity, 1 and 2 are different start transforms */
    private static void basePose(PoseStack ps, int variant) {
        // Variant 1 translates, flips y with a negative scale matrix and scales by 16, giving a
        // mirrored transform. Variant 2 translates, applies rotations by 33 and -21 about two axes
        // and scales by 0.9. Any other value leaves the stack at identity.
        if (variant == 1) {
            ps.m_252880_(128f, 88f, 150f);
            ps.m_252931_(new Matrix4f().scaling(1f, -1f, 1f));
            ps.m_85841_(16f, 16f, 16f);
        } else if (variant == 2) {
            ps.m_252880_(-3.25f, 1.5f, 7.75f);
            ps.m_252781_(Axis.f_252436_.m_252977_(33f));
            ps.m_252781_(Axis.f_252529_.m_252977_(-21f));
            ps.m_85841_(0.9f, 0.9f, 0.9f);
        }
    }

    /**
     * For each of three start poses the legacy path renders once, then the new path renders three
     * times. Each new run goes into a fresh Capture compared against the same legacy list, so an
     * unstable new path is caught too. Only run 0 feeds the vertex statistics. Any mismatch
     * returns at once, skipping the remaining runs and poses.
     */
    private void check(String name, Case c) {
        for (int variant = 0; variant < 3; variant++) {
            cases++;
            String caseName = name + " pose" + variant;

            Capture legacy = new Capture();
            Throwable legacyEx = null;
            // The flag is static and global, so it is set right before each path runs rather than
            // once per case.
            TGModelRenderer.legacyRendering = true;
            try {
                PoseStack ps = new PoseStack();
                basePose(ps, variant);
                c.accept(ps, legacy);
            } catch (Throwable t) {
                legacyEx = t;
            }

            // run the new path several times, its result must be stable
            for (int run = 0; run < 3; run++) {
                Capture fast = new Capture();
                Throwable fastEx = null;
                TGModelRenderer.legacyRendering = false;
                try {
                    PoseStack ps = new PoseStack();
                    basePose(ps, variant);
                    c.accept(ps, fast);
                } catch (Throwable t) {
                    fastEx = t;
                }
                // When both sides throw, skipped grows once per check (pose 0, run 0) and later
                // runs pass silently; one side throwing alone is a failure.
                if (legacyEx != null || fastEx != null) {
                    if (legacyEx != null && fastEx != null) {
                        // renders that throw in both paths are not a bake problem, they are logged once
                        if (run == 0 && variant == 0) {
                            skipped++;
                            Ixvono.LOGGER.warn("[BakeVerifier] {}: exception in both paths (not a bake problem): {}",
                                    caseName, legacyEx.toString());
                        }
                        continue;
                    }
                    fail(caseName + " run" + run, "exception legacy=" + legacyEx + " new=" + fastEx);
                    Ixvono.LOGGER.error("[BakeVerifier] exception", legacyEx != null ? legacyEx : fastEx);
                    return;
                }
                if (!compare(caseName + " run" + run, legacy.vertices, fast.vertices, run == 0)) {
                    return;
                }
            }
        }
    }

    private void fail(String name, String msg) {
        mismatches++;
        failedNames.add(name);
        Ixvono.LOGGER.error("[BakeVerifier] MISMATCH {}: {}", name, msg);
    }

    private static boolean samePos(Vtx a, Vtx b) {
        return a.x == b.x && a.y == b.y && a.z == b.z;
    }

    /**
     * Quads with at most two distinct positions have zero area and are not written by the new path,
     * so those quads are removed from the legacy list before comparing.
     */
    private static List<Vtx> removeDegenerateQuads(List<Vtx> in) {
        // A quad is taken only when the vertex's render type uses QUADS mode and the next three
        // vertices share that exact render type. Otherwise the single vertex is copied and the
        // next group starts one vertex later. For positions A, A, B, B distinct is 2 and the quad
        // is dropped; A, B, C, C gives 3 and it is kept.
        List<Vtx> out = new ArrayList<>(in.size());
        int i = 0;
        while (i < in.size()) {
            Vtx v0 = in.get(i);
            if (v0.rt.m_173186_() == VertexFormat.Mode.QUADS && i + 3 < in.size()
                    && in.get(i + 1).rt == v0.rt && in.get(i + 2).rt == v0.rt && in.get(i + 3).rt == v0.rt) {
                Vtx[] q = {v0, in.get(i + 1), in.get(i + 2), in.get(i + 3)};
                int distinct = 1;
                // q[k] adds to distinct only if its position equals none of q[0..k-1], with exact
                // float equality as in samePos.
                for (int k = 1; k < 4; k++) {
                    boolean seen = false;
                    for (int j = 0; j < k; j++) {
                        if (samePos(q[k], q[j])) {
                            seen = true;
                            break;
                        }
                    }
                    if (!seen) {
                        distinct++;
                    }
                }
                if (distinct > 2) {
                    for (Vtx v : q) {
                        out.add(v);
                    }
                }
                i += 4;
            } else {
                out.add(v0);
                i++;
            }
        }
        return out;
    }

    /**
     * The tolerance is relative above magnitude 1 and absolute below it, and uses a only: with tol
     * = 1e-4, a = 500 allows a difference of 0.05, while a = 0.2 allows 0.0001.
     */
    private static boolean close(float a, float b, float tol) {
        return Math.abs(a - b) <= tol * Math.max(1, Math.abs(a));
    }

    /**
     * Only the legacy list is filtered for zero-area quads; the new list is used as is, so the
     * sizes must match exactly after filtering. count is false for the self test and true only on
     * the first new-path run. Fields are checked in order: render type, position, uv, normal,
     * color, then light and overlay. Floats use close and ints must be equal; only the first
     * differing field of the first differing vertex is reported.
     */
    private boolean compare(String name, List<Vtx> legacyRaw, List<Vtx> fast, boolean count) {
        List<Vtx> legacy = removeDegenerateQuads(legacyRaw);
        if (count) {
            legacyVertices += legacyRaw.size();
            removedDegenerate += legacyRaw.size() - legacy.size();
            comparedVertices += legacy.size();
        }
        if (legacy.size() != fast.size()) {
            fail(name, "vertex count legacy=" + legacy.size() + " (raw " + legacyRaw.size() + ") new=" + fast.size());
            return false;
        }
        // relative tolerance for float rounding differences
        final float tol = 1e-4f;
        for (int i = 0; i < legacy.size(); i++) {
            Vtx a = legacy.get(i);
            Vtx b = fast.get(i);
            String err = null;
            if (a.rt != b.rt) {
                err = "render type " + a.rt + " / " + b.rt;
            } else if (!close(a.x, b.x, tol) || !close(a.y, b.y, tol) || !close(a.z, b.z, tol)) {
                err = "position (" + a.x + "," + a.y + "," + a.z + ") / (" + b.x + "," + b.y + "," + b.z + ")";
            } else if (!close(a.u, b.u, tol) || !close(a.v, b.v, tol)) {
                err = "uv (" + a.u + "," + a.v + ") / (" + b.u + "," + b.v + ")";
            } else if (!close(a.nx, b.nx, tol) || !close(a.ny, b.ny, tol) || !close(a.nz, b.nz, tol)) {
                err = "normal (" + a.nx + "," + a.ny + "," + a.nz + ") / (" + b.nx + "," + b.ny + "," + b.nz + ")";
            } else if (a.r != b.r || a.g != b.g || a.b != b.b || a.a != b.a) {
                err = "color (" + a.r + "," + a.g + "," + a.b + "," + a.a + ") / (" + b.r + "," + b.g + "," + b.b + "," + b.a + ")";
            } else if (a.light != b.light || a.overlay != b.overlay) {
                err = "light/overlay " + a.light + "/" + a.overlay + " / " + b.light + "/" + b.overlay;
            }
            if (err != null) {
                fail(name, "vertex " + i + ": " + err);
                return false;
            }
        }
        return true;
    }

    /**
     * Renders ModelAmmoPress twice through the legacy path with the same pose, so a and b start
     * identical. The middle vertex of b is then moved by 0.002 in y. Comparing a with itself must
     * pass and a with b must fail, or an IllegalStateException ends the run.
     */
    private void selfTest() {
        Capture a = new Capture();
        Capture b = new Capture();
        TGModelRenderer.legacyRendering = true;
        for (Capture c : new Capture[]{a, b}) {
            PoseStack ps = new PoseStack();
            basePose(ps, 2);
            new ModelAmmoPress().render(ps, c.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)), LIGHT, OVERLAY, 0.0625f, 0.5f);
        }
        // exact duplicates must be accepted, a small offset must be detected
        Vtx v = b.vertices.get(b.vertices.size() / 2);
        v.y += 0.002f;
        // The expected mismatch must not count, so the counter is restored afterwards. Because the
        // self test runs before any other check, clearing failedNames drops only the self test
        // names.
        int savedMismatches = mismatches;
        boolean identicalOk = compare("selftest identical", a.vertices, a.vertices, false);
        boolean detected = !compare("selftest (expected mismatch)", a.vertices, b.vertices, false);
        mismatches = savedMismatches;
        failedNames.clear();
        if (!identicalOk || !detected || a.vertices.isEmpty()) {
            throw new IllegalStateException("[BakeVerifier] self test failed: identical=" + identicalOk + " detected=" + detected);
        }
        Ixvono.LOGGER.info("[BakeVerifier] self test OK ({} vertices, a 0.002 offset is detected)", a.vertices.size());
    }

    // ----------------- item renderers -----------------

    private void verifyItemRenderers() {
        // Every registered renderer is rendered in every display context; left is true only for
        // the two left-hand contexts. Each render builds a new ItemStack. The per-item line
        // reports OK when that item's contexts added no mismatch.
        int n = 0;
        int before = mismatches;
        for (Map.Entry<Item, IItemRenderer> e : ItemRenderHack.getRegisteredRenderers().entrySet()) {
            Item item = e.getKey();
            IItemRenderer r = e.getValue();
            int itemBefore = mismatches;
            for (ItemDisplayContext ctx : ItemDisplayContext.values()) {
                boolean left = ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                check("item " + itemName(item) + " " + ctx,
                        (ps, buf) -> r.renderItem(ctx, new ItemStack(item), null, left, ps, buf, LIGHT, OVERLAY));
            }
            n++;
            Ixvono.LOGGER.info("[BakeVerifier] item {}: {}", itemName(item), mismatches == itemBefore ? "OK" : "MISMATCH");
        }
        Ixvono.LOGGER.info("[BakeVerifier] {} item renderers x {} display contexts, {} mismatches", n, ItemDisplayContext.values().length, mismatches - before);
    }

    // ----------------- gun model animation states -----------------

    private void verifyGunAnimations() {
        // Covers every RenderItemBase with a model, rendering all its parts in 4 contexts, 3 ammo
        // counts and 6 states: 72 checks per model and pass. Each state holds the fire, reload and
        // charge values, passed to model.render as shown below (st[1] after ammo, st[0] and st[2]
        // last). The sweep runs twice, so the second pass renders models that already went through
        // every state; n counts models in pass 0 only.
        ItemDisplayContext[] ctxs = {ItemDisplayContext.GUI, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, ItemDisplayContext.GROUND};
        float[][] states = {{0, 0, 0}, {0.3f, 0, 0}, {0, 0.5f, 0}, {0, 0, 0.6f}, {0.8f, 0, 0.4f}, {0.05f, 0.95f, 1}};
        int[] ammos = {0, 1, 100};
        int n = 0;
        int before = mismatches;
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<Item, IItemRenderer> e : ItemRenderHack.getRegisteredRenderers().entrySet()) {
                if (!(e.getValue() instanceof RenderItemBase rib) || rib.getModel() == null) {
                    continue;
                }
                ModelMultipart model = rib.getModel();
                int parts = rib.getParts();
                String name = itemName(e.getKey());
                int itemBefore = mismatches;
                for (ItemDisplayContext ctx : ctxs) {
                    for (int ammo : ammos) {
                        for (float[] st : states) {
                            check("anim " + name + " " + ctx + " ammo" + ammo + " fire" + st[0] + " reload" + st[1] + " charge" + st[2] + " pass" + pass,
                                    (ps, buf) -> {
                                        // All parts go into one consumer in part order, so a
                                        // difference in the order parts are written on either path
                                        // shows as a mismatch.
                                        for (int p = 0; p < parts; p++) {
                                            model.render(ps, buf.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)),
                                                    LIGHT, OVERLAY, null, 0, 0, 0, 0, 0, 0.0625f, ammo, st[1], ctx, p, st[0], st[2]);
                                        }
                                    });
                        }
                    }
                }
                if (pass == 0) {
                    n++;
                }
                Ixvono.LOGGER.info("[BakeVerifier] gun model animations {} (pass {}): {}", name, pass, mismatches == itemBefore ? "OK" : "MISMATCH");
            }
        }
        Ixvono.LOGGER.info("[BakeVerifier] {} item models animation states, {} mismatches", n, mismatches - before);
    }

    // ----------------- worn armor models -----------------

    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * The X angle lies in [-1, 1). Y is zero with chance 1/3, else in [-0.75, 0.75); Z is zero
     * with chance 1/2, else in [-0.25, 0.25). Rotation points shift by up to 0.25 in x and 1.5 in
     * y using +=, so callers reset with setDefaultPose first or offsets add up. A given seed
     * yields the same values each time.
     */
    private static void randomPose(TGModelBiped m, Random rand) {
        TGModelRenderer[] roots = {m.bipedHead, m.bipedHeadwear, m.bipedBody, m.bipedRightArm, m.bipedLeftArm, m.bipedRightLeg, m.bipedLeftLeg};
        for (TGModelRenderer r : roots) {
            r.rotateAngleX = (rand.nextFloat() - 0.5f) * 2f;
            r.rotateAngleY = rand.nextInt(3) == 0 ? 0 : (rand.nextFloat() - 0.5f) * 1.5f;
            r.rotateAngleZ = rand.nextInt(2) == 0 ? 0 : (rand.nextFloat() - 0.5f) * 0.5f;
            r.rotationPointX += (rand.nextFloat() - 0.5f) * 0.5f;
            r.rotationPointY += (rand.nextFloat() - 0.5f) * 3f;
        }
    }

    /**
     * Each armor model's biped is checked through verifyBiped, named by its registry key.
     */
    private void verifyArmorModels() {
        int before = mismatches;
        int n = 0;
        for (Map.Entry<String, TGArmorModel> e : TGArmorModels.getAllArmorModels().entrySet()) {
            verifyBiped("armor " + e.getKey(), e.getValue().getBiped());
            n++;
        }
        Ixvono.LOGGER.info("[BakeVerifier] {} worn armor models, {} mismatches", n, mismatches - before);
    }

    /** renders a biped in randomized poses with all slots visible, as adult and as child */
    private void verifyBiped(String name, TGModelBiped m) {
        // Seeds repeat (1 three times, 2 twice), so identical poses are checked again after other
        // poses were applied to the same model. The lambda resets and poses the model itself, so
        // each legacy and new run inside check starts from the same state. All four slots are made
        // visible and rendered into one consumer, so one check holds four renders.
        int itemBefore = mismatches;
        long[] seeds = {1, 2, 3, 1, 1, 4, 2};
        for (int i = 0; i < seeds.length; i++) {
            long seed = seeds[i];
            for (boolean child : new boolean[]{false, true}) {
                check(name + " pose" + i + " child=" + child, (ps, buf) -> {
                    m.setDefaultPose();
                    randomPose(m, new Random(seed));
                    VertexConsumer vc = buf.m_6299_(RenderType.m_110431_(TextureAtlas.f_118259_));
                    for (EquipmentSlot slot : SLOTS) {
                        m.setVisibleForSlot(slot, true);
                        m.render(ps, vc, LIGHT, OVERLAY, 1f, 1f, 1f, 1f, child, 0.0625f);
                    }
                });
            }
        }
        // a tinted render with a different scale
        check(name + " tinted scale", (ps, buf) -> {
            // No random pose here: default pose, chest slot only, a non-white color and scale 0.07
            // instead of 0.0625.
            m.setDefaultPose();
            m.setVisibleForSlot(EquipmentSlot.CHEST, true);
            m.render(ps, buf.m_6299_(RenderType.m_110431_(TextureAtlas.f_118259_)),
                    LIGHT, OVERLAY, 0.5f, 0.75f, 0.25f, 1f, false, 0.07f);
        });
        Ixvono.LOGGER.info("[BakeVerifier] {}: {}", name, mismatches == itemBefore ? "OK" : "MISMATCH");
    }

    // ----------------- machine models, turret, shield, and all additional slot models -----------------

    private void verifyOtherModels() {
        // All models here share one render type, taken once. The progress values include 0 twice,
        // so progress 0 is checked again after non-zero progress was rendered on the same
        // instance.
        int before = mismatches;
        RenderType rt = RenderType.m_110458_(TextureAtlas.f_118259_);

        ModelMachine[] machines = {new ModelAmmoPress(), new ModelChemLab(), new ModelFabricator(), new ModelMetalPress()};
        for (ModelMachine m : machines) {
            int itemBefore = mismatches;
            for (float progress : new float[]{0, 0.25f, 0.6f, 0, 0.99f}) {
                check("machine " + m.getClass().getSimpleName() + " progress" + progress,
                        (ps, buf) -> m.render(ps, buf.m_6299_(rt), LIGHT, OVERLAY, 0.0625f, progress));
            }
            // Only these two machine types have a separate glass render, each checked as its own
            // case.
            if (m instanceof ModelChemLab cl) {
                check("machine ModelChemLab glass", (ps, buf) -> cl.renderGlass(ps, buf.m_6299_(rt), LIGHT, OVERLAY, 0.0625f));
            }
            if (m instanceof ModelFabricator fab) {
                check("machine ModelFabricator glass", (ps, buf) -> fab.renderGlass(ps, buf.m_6299_(rt), LIGHT, OVERLAY, 0.0625f));
            }
            Ixvono.LOGGER.info("[BakeVerifier] machine {}: {}", m.getClass().getSimpleName(), mismatches == itemBefore ? "OK" : "MISMATCH");
        }

        // turret base parts 0 to 2
        ModelTurretBase turret = new ModelTurretBase();
        for (int p = 0; p < 3; p++) {
            // Copied into an effectively final local so the lambda can capture it.
            int part = p;
            check("turret base part" + p, (ps, buf) -> turret.render(ps, buf.m_6299_(rt), LIGHT, OVERLAY, null, 0, 0, 0, 0, 0, 0.0625f, 0, 0, ItemDisplayContext.NONE, part, 0, 0));
        }

        IShieldModel[] shields = {new ModelAdvancedShield(), new ModelBallisticShield(), new ModelRiotShield()};
        for (IShieldModel s : shields) {
            check("shield " + s.getClass().getSimpleName(), (ps, buf) -> s.render(ps, buf.m_6299_(rt), LIGHT, OVERLAY, 0.0625f));
        }

        // Additional slot models, with both constructor variants wherever one takes an argument.
        // Seeds 5, 6, 5 check seed 5 again after seed 6 was applied to the same instance.
        // copyRotateAngles is called after the random pose and before rendering.
        ModelAdditionalSlotBase[] slots = {
                new ModelGasMask(), new ModelGlider(), new ModelJetPack(0), new ModelJetPack(1), new ModelOxygenTanks(),
                new ModelNightVisionGoggles(), new ModelAntiGravPack(), new ModelFaceMask(true), new ModelFaceMask(false),
                new ModelGloves(0.45f, false), new ModelGloves(0.45f, true)
        };
        for (ModelAdditionalSlotBase s : slots) {
            int itemBefore = mismatches;
            // a few random poses, one seed repeats
            for (long seed : new long[]{5, 6, 5}) {
                check("slot " + s.getClass().getSimpleName() + " seed" + seed, (ps, buf) -> {
                    s.setDefaultPose();
                    randomPose(s, new Random(seed));
                    s.copyRotateAngles();
                    s.render(ps, buf.m_6299_(rt), LIGHT, OVERLAY, 0.0625f, null);
                });
            }
            Ixvono.LOGGER.info("[BakeVerifier] slot model {}: {}", s.getClass().getSimpleName(), mismatches == itemBefore ? "OK" : "MISMATCH");
        }
        Ixvono.LOGGER.info("[BakeVerifier] machine / turret / shield / additional slot models, {} mismatches", mismatches - before);
    }

    // ----------------- direct BufferBuilder writes, compared byte by byte, color included -----------------

    private final BufferBuilder bbCheck = new BufferBuilder(65536);
    /**
     * rawCases and rawVertices feed the summary log of verifyRawWriter. rawVertices assumes 36
     * bytes per vertex, as checkRaw does, and all direct write checks share the one bbCheck
     * builder.
     */
    private int rawCases = 0;
    private int rawVertices = 0;
    private int rawDirect = 0;

    /**
     * Every render type maps to bbCheck, so all vertices of a case land in one QUADS stream of
     * format f_85812_ whatever types the renderer asks for; pose variant 1 is used each time. An
     * exception is swallowed and the steps below still run after every begin. The bytes are copied
     * with an absolute get, which leaves the buffer position unchanged, before m_231200_ is
     * called.
     */
    private byte[] renderToBufferBuilder(Case c, boolean raw) {
        FastVertexWriter.enabled = raw;
        bbCheck.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85812_);
        PoseStack ps = new PoseStack();
        basePose(ps, 1);
        try {
            c.accept(ps, rt -> bbCheck);
        } catch (Throwable ignored) {
            // renders that throw cannot be checked here, the vertex compare already covers them
        }
        BufferBuilder.RenderedBuffer rb = bbCheck.m_231175_();
        ByteBuffer vb = rb.m_231196_();
        byte[] out = new byte[vb.remaining()];
        vb.get(vb.position(), out);
        rb.m_231200_();
        return out;
    }

    /** the normal vertex path and the direct path must write identical bytes */
    private void checkRaw(String name, Case c) {
        // Both byte streams come from the new vertex path and differ only in
        // FastVertexWriter.enabled. The normal path runs three times and only the third result is
        // kept; then the direct path runs once. Bytes are compared in 36-byte vertices: byte 107
        // is vertex 2, offset 35, and is skipped, while any other differing byte is reported with
        // its vertex and offset.
        rawCases++;
        TGModelRenderer.legacyRendering = false;
        renderToBufferBuilder(c, false); // warm up, the bytes must not depend on the first call
        renderToBufferBuilder(c, false);
        byte[] normal = renderToBufferBuilder(c, false);
        byte[] direct = renderToBufferBuilder(c, true);
        if (normal.length != direct.length) {
            fail(name + " raw", "byte count " + normal.length + " / " + direct.length);
            return;
        }
        rawVertices += normal.length / 36;
        for (int i = 0; i < normal.length; i++) {
            // offset 35 is the padding byte after the packed normal, it is ignored
            if (i % 36 == 35) {
                continue;
            }
            if (normal[i] != direct[i]) {
                fail(name + " raw", "byte " + i + " (vertex " + (i / 36) + " offset " + (i % 36) + "): " + normal[i] + " / " + direct[i]);
                return;
            }
        }
    }

    private void verifyRawWriter() {
        // A non-null target for SinkConsumer ends the whole run with an exception instead of
        // counting a mismatch. The item loop below covers the same item and context grid as
        // verifyItemRenderers, with one byte comparison per pair.
        int before = mismatches;
        // a consumer that is not a BufferBuilder must never be used with the direct writer
        if (FastVertexWriter.target(new SinkConsumer()) != null) {
            throw new IllegalStateException("FastVertexWriter accepts a non BufferBuilder consumer");
        }

        for (Map.Entry<Item, IItemRenderer> e : ItemRenderHack.getRegisteredRenderers().entrySet()) {
            Item item = e.getKey();
            IItemRenderer r = e.getValue();
            for (ItemDisplayContext ctx : ItemDisplayContext.values()) {
                boolean left = ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                checkRaw("item " + itemName(item) + " " + ctx,
                        (ps, buf) -> r.renderItem(ctx, new ItemStack(item), null, left, ps, buf, LIGHT, OVERLAY));
            }
        }

        for (Map.Entry<String, TGArmorModel> e : TGArmorModels.getAllArmorModels().entrySet()) {
            TGModelBiped m = e.getValue().getBiped();
            // Armor uses seed 9, a tint of 0.8, 0.6, 0.3, and light 0x00A00050, whose low half is
            // 0x50 and high half 0xA0, so the light bytes differ from those of the LIGHT cases.
            checkRaw("armor " + e.getKey(), (ps, buf) -> {
                m.setDefaultPose();
                randomPose(m, new Random(9));
                for (EquipmentSlot slot : SLOTS) {
                    m.setVisibleForSlot(slot, true);
                    // a tinted render
                    m.render(ps, buf.m_6299_(RenderType.m_110431_(TextureAtlas.f_118259_)),
                            0x00A00050, OVERLAY, 0.8f, 0.6f, 0.3f, 1f, false, 0.0625f);
                }
            });
        }
        // The flag is left on here and restored by the finally in run. The check fails when the
        // writtenVertices counter of FastVertexWriter is still zero after all cases.
        FastVertexWriter.enabled = true;
        Ixvono.LOGGER.info("[BakeVerifier] direct BufferBuilder writes: {} cases, {} vertices per pass, {} vertices written directly in total, byte identical: {}",
                rawCases, rawVertices, FastVertexWriter.writtenVertices, mismatches == before ? "yes" : "NO");
        if (FastVertexWriter.writtenVertices == 0) {
            fail("raw writer", "the direct writer was never used");
        }
    }

    // ----------------- timing, all item renderers, model only and with BufferBuilder -----------------

    private void timing() {
        // The settings each mode switches are put back at the end.
        boolean savedLegacy = TGModelRenderer.legacyRendering;
        boolean savedRaw = FastVertexWriter.enabled;
        // Target 0 renders into the counting sink and target 1 into a BufferBuilder. Each rep
        // times three modes: 0 legacy, 1 baked, 2 baked with direct writes. One timed block is 200
        // rounds of a GUI render of every registered renderer, with exceptions ignored. Ratios are
        // legacy time over each mode's time, and Math.max(1, ...) keeps a zero time from dividing
        // by zero.
        List<Map.Entry<Item, IItemRenderer>> list = new ArrayList<>(ItemRenderHack.getRegisteredRenderers().entrySet());
        SinkConsumer sink = new SinkConsumer();
        // 2 << 20 is 2,097,152 bytes of initial capacity, for one builder reused in every round.
        BufferBuilder bb = new BufferBuilder(2 << 20);
        MultiBufferSource bbSource = rt -> bb;
        int rounds = 200;
        long[] result = new long[3];
        int[] vertices = new int[3];
        for (int target = 0; target < 2; target++) {
            for (int rep = 0; rep < 5; rep++) {
                for (int mode = 0; mode < 3; mode++) {
                    // Only mode 0 renders legacy and only mode 2 enables direct writes.
                    TGModelRenderer.legacyRendering = mode == 0;
                    FastVertexWriter.enabled = mode == 2;
                    sink.count = 0;
                    long t = System.nanoTime();
                    for (int i = 0; i < rounds; i++) {
                        if (target == 1) {
                            // With the BufferBuilder target each round begins a new QUADS buffer
                            // and ends it after all renderers, so vertices don't pile up across
                            // rounds.
                            bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85812_);
                        }
                        for (Map.Entry<Item, IItemRenderer> e : list) {
                            PoseStack ps = new PoseStack();
                            basePose(ps, 1);
                            try {
                                e.getValue().renderItem(ItemDisplayContext.GUI, new ItemStack(e.getKey()), null, false, ps,
                                        target == 0 ? sink : bbSource, LIGHT, OVERLAY);
                            } catch (Throwable ignored) {}
                        }
                        if (target == 1) {
                            bb.m_231175_().m_231200_();
                        }
                    }
                    result[mode] = System.nanoTime() - t;
                    vertices[mode] = sink.count;
                }
                Ixvono.LOGGER.info("[BakeVerifier] timing {} (run {}): {} item renderers x {} GUI renders: legacy {} ms, baked {} ms ({}x), baked + direct writes {} ms ({}x)",
                        target == 0 ? "model only" : "BufferBuilder",
                        rep, list.size(), rounds, result[0] / 1_000_000, result[1] / 1_000_000,
                        String.format("%.2f", (double) result[0] / Math.max(1, result[1])),
                        result[2] / 1_000_000,
                        String.format("%.2f", (double) result[0] / Math.max(1, result[2])));
            }
        }
        FastVertexWriter.enabled = savedRaw;
        TGModelRenderer.legacyRendering = savedLegacy;
        // The logged sum uses the values the sink added up over every timed render.
        Ixvono.LOGGER.info("[BakeVerifier] (sum {})", sink.sum);
    }
}
