package ixvono.items.guns;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Host;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientAnimState;
import ixvono.client.TGClientLockOnState;
import ixvono.client.TGClientZoomState;
import ixvono.client.TGKeybinds;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.network.TGPackets;

/** What the gun tests share: both players holding the same stacks, key presses, targets, and a clean state. */
public final class GunTests {
	public static final Host host = Host.start();
	public static final Minecraft mc = Minecraft.m_91087_();
	private static final EntityType<Mob> TARGET = EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level) {
	}, MobCategory.MISC).build("target");

	private GunTests() {
	}

	/** A stack of the item with {@code rounds} loaded. */
	public static ItemStack loaded(Item item, int rounds) {
		ItemStack stack = new ItemStack(item);
		stack.m_41784_().m_128376_("ammo", (short) rounds);
		return stack;
	}

	/** Puts the stack in the hand of the server's player and a copy in the client's, as the game keeps them; returns the server's. */
	public static ItemStack hold(InteractionHand hand, ItemStack stack) {
		host.serverPlayer.m_21008_(hand, stack);
		host.clientPlayer.m_21008_(hand, stack.m_41777_());
		return stack;
	}

	/** Puts the stack in inventory slot 5 of both players. */
	public static void give(ItemStack stack) {
		host.serverPlayer.m_150109_().m_6836_(5, stack);
		host.clientPlayer.m_150109_().m_6836_(5, stack.m_41777_());
	}

	public static int ammo(ItemStack stack) {
		return ((GenericGun) stack.m_41720_()).getCurrentAmmo(stack);
	}

	/** A mob at the position, in the server level and, under the same id, in the client level; returns the server's. */
	public static Mob target(double x, double y, double z) {
		Mob mob = TARGET.create(host.serverLevel);
		Mob copy = TARGET.create(host.clientLevel);
		copy.setId(mob.m_19879_());
		mob.setPos(x, y, z);
		copy.setPos(x, y, z);
		host.serverLevel.m_7967_(mob);
		host.clientLevel.m_7967_(copy);
		return mob;
	}

	/** Presses the key for one tick, then lets it go. */
	public static void click(KeyMapping key) {
		key.setDown(true);
		host.tick();
		key.setDown(false);
	}

	public static void ticks(int n) {
		for (int i = 0; i < n; i++) host.tick();
	}

	/** How many messages of the type the channel has handled so far. */
	public static long handled(Class<?> type) {
		return TGPackets.CHANNEL.handled.stream().filter(type::isInstance).count();
	}

	/** The projectiles in the server level. */
	public static List<GenericProjectile> projectiles() {
		return host.serverLevel.entities().stream().filter(e -> e instanceof GenericProjectile).map(e -> (GenericProjectile) e).toList();
	}

	/** Sets a value in a config file (common or client) and reloads the configs, as the game does on a change. */
	public static void config(String side, String key, Object value) throws IOException {
		Path file = host.configDir.resolve("ixvono-" + side + ".toml");
		Files.writeString(file, Files.readString(file).replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
		host.reloadConfigs();
	}

	/** Empty hands and inventories, no entities but the players, keys up, no zoom, lock, fire delay or safemode. */
	public static void reset() {
		for (KeyMapping key : new KeyMapping[] { mc.f_91066_.f_92096_, mc.f_91066_.f_92095_, TGKeybinds.RELOAD, TGKeybinds.TOGGLE_SAFEMODE }) {
			key.setDown(false);
			while (key.m_90859_()) {
			}
		}
		for (Player p : new Player[] { host.serverPlayer, host.clientPlayer }) {
			p.m_150109_().clearContent();
			p.m_5810_();
			p.shiftKeyDown = false;
			p.m_150110_().f_35937_ = false;
			p.setRot(0, 0);
			p.setPos(0, 0, 0);
			TGExtendedPlayer ext = TGExtendedPlayer.get(p);
			ext.enableSafemode = false;
			for (InteractionHand h : InteractionHand.values()) ext.setFireDelay(h, 0);
			p.m_9236_().entities().stream().filter(e -> !(e instanceof Player)).forEach(Entity::discard);
		}
		for (InteractionHand h : InteractionHand.values()) TGClientAnimState.startReload(h, 1);
		for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 2;) {
			// the reload animations end
		}
		TGClientZoomState.reset();
		TGClientLockOnState.clear();
		host.tick();
	}
}
