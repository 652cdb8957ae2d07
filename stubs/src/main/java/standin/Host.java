// Stand-in for the host's mod loader: does what the game does when it loads the mod, and no more.
package standin;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the mod through META-INF/mods.toml on the class path, constructs its {@code @Mod} class with a
 * mod bus, registers its {@code @Mod.EventBusSubscriber} classes, loads its configs from
 * {@code <standin.gameDir>/config}, fires registration (RegisterEvent for each registry, which fills
 * the DeferredRegisters, then RegisterCapabilitiesEvent and the entity attribute creation and
 * modification events), loads its data-pack registries, fires the setup events and the client
 * registration events, and sets up a server level and a client side, each with a player, which
 * then logs in. The game runs as a client with its integrated server, as in
 * single player: packets the client sends arrive from {@link #serverPlayer}, and {@link #tick} runs
 * one game tick.
 */
public final class Host {
	private static Host instance;

	public final String modId;
	public final Object mod;
	public final EventBus modBus;
	public final List<Class<?>> subscribers = new ArrayList<>();
	public final Path configDir;
	public final RegistryAccess registryAccess = new RegistryAccess();
	public final ServerLevel serverLevel;
	public final ServerPlayer serverPlayer;
	public final ClientLevel clientLevel;
	public final LocalPlayer clientPlayer;
	/** The recipes of the mod's data pack, loaded after common setup. */
	public final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();
	/** The key mappings the mod registered. */
	public final List<KeyMapping> keyMappings;
	/** The HUD overlays the mod registered, by id, in drawing order. */
	public final Map<ResourceLocation, net.minecraftforge.client.gui.overlay.IGuiOverlay> guiOverlays = new java.util.LinkedHashMap<>();
	/** The client commands the mod registered; run typed text with {@code clientCommands.execute(text, new CommandSourceStack(clientPlayer))}. */
	public final com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> clientCommands = new com.mojang.brigadier.CommandDispatcher<>();

	/** Loads the mod once per process; later calls return the same host. */
	public static synchronized Host start() {
		if (instance == null) {
			instance = new Host();
		}
		return instance;
	}

	private Host() {
		FMLEnvironment.dist = Dist.CLIENT;
		configDir = Path.of(System.getProperty("standin.gameDir", "run"), "config");
		Path root = modRoot();
		modId = readModId(root);
		List<Class<?>> classes = classesUnder(root);

		modBus = new EventBus(modId);
		FMLJavaModLoadingContext.get().setModEventBus(modBus);
		ModLoadingContext.get().setActiveModId(modId);
		Class<?> modClass = classes.stream()
				.filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
				.findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
		try {
			mod = modClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
		}

		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
			(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
			subscribers.add(c);
		}

		for (ModConfig config : ModLoadingContext.get().configs()) {
			config.getSpec().load(configDir.resolve(config.getFileName()));
			modBus.post(new ModConfigEvent.Loading(config));
		}

		for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
			modBus.post(new RegisterEvent(registry));
		}
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
		modBus.post(new net.minecraftforge.event.entity.EntityAttributeModificationEvent());
		loadDamageTypes(root);
		DataPackTags.loadItemTags(root);
		MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TagsUpdatedEvent());
		modBus.post(new FMLCommonSetupEvent());
		DataPackRecipes.load(root, recipeManager);
		modBus.post(new FMLClientSetupEvent());
		if (net.minecraftforge.fml.ModList.get().isLoaded("jei")) Jei.load(classes);
		if (net.minecraftforge.fml.ModList.get().isLoaded("ryoamiclights")) MinecraftForge.EVENT_BUS.post(new org.thinkingstudio.ryoamiclights.forge.api.DynamicLightsInitializerEvent());
		RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
		modBus.post(keys);
		keyMappings = keys.mappings();
		Minecraft mc = Minecraft.m_91087_();
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.m_167973_()));
		modBus.post(new net.minecraftforge.client.event.ModelEvent.RegisterAdditional(mc.m_91304_()));
		modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.m_167973_()));
		modBus.post(new EntityRenderersEvent.AddLayers(mc.m_167973_()));
		modBus.post(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent(modId, guiOverlays));

		serverLevel = new ServerLevel(registryAccess);
		serverPlayer = new ServerPlayer(serverLevel);
		serverLevel.m_7967_(serverPlayer);
		NetworkRegistry.connectedPlayer = serverPlayer;
		clientLevel = new ClientLevel(registryAccess);
		clientPlayer = new LocalPlayer(clientLevel);
		clientPlayer.setId(serverPlayer.m_19879_());
		clientLevel.m_7967_(clientPlayer);
		mc.f_91073_ = clientLevel;
		mc.f_91074_ = clientPlayer;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
		MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RegisterClientCommandsEvent(clientCommands));
	}

	/**
	 * One game tick, as the game runs it: the client tick (ClientTickEvent START and END around it,
	 * with the client's sounds ticked) and the server level's tick, each ticking its block entities
	 * and entities; a player's tick posts PlayerTickEvent START and END on its side.
	 */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		clientLevel.tick();
		Minecraft.m_91087_().m_91106_().tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		serverLevel.tick();
		Computer.runMainThreadCalls();
	}

	/** Reads every config file again, as the game does when a file changes on disk. */
	public void reloadConfigs() {
		for (ModConfig config : ModLoadingContext.get().configs()) {
			config.getSpec().load(configDir.resolve(config.getFileName()));
			modBus.post(new ModConfigEvent.Reloading(config));
		}
	}

	private static Path modRoot() {
		URL url = Host.class.getClassLoader().getResource("META-INF/mods.toml");
		if (url == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
		try {
			URI uri = url.toURI();
			if (uri.getScheme().equals("jar")) {
				try {
					FileSystems.newFileSystem(uri, Map.of());
				} catch (FileSystemAlreadyExistsException ignored) {
					// opened before
				}
			}
			return Path.of(uri).getParent().getParent();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot open the mod at " + url, e);
		}
	}

	private static String readModId(Path root) {
		try (Reader reader = Files.newBufferedReader(root.resolve("META-INF/mods.toml"))) {
			List<Config> mods = new TomlParser().parse(reader).get("mods");
			return mods.get(0).get("modId");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static List<Class<?>> classesUnder(Path root) {
		try (Stream<Path> files = Files.walk(root)) {
			List<Class<?>> classes = new ArrayList<>();
			for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList()) {
				String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
				classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
			}
			return classes;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** data/&lt;namespace&gt;/damage_type/&lt;path&gt;.json, with its message_id and exhaustion. */
	private void loadDamageTypes(Path root) {
		Registry<DamageType> registry = registryAccess.add(new Registry<>(Registries.f_268580_));
		Path data = root.resolve("data");
		if (!Files.isDirectory(data)) return;
		try (Stream<Path> files = Files.walk(data)) {
			for (Path p : files.filter(p -> p.getParent().getFileName().toString().equals("damage_type")
					&& p.toString().endsWith(".json")).sorted().toList()) {
				String namespace = data.relativize(p).getName(0).toString();
				String file = p.getFileName().toString();
				try (Reader reader = Files.newBufferedReader(p)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					registry.register(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(namespace, file.substring(0, file.length() - 5))),
							new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Prints what the mod registered. */
	public void print(PrintStream out) {
		out.println("Loaded mod " + modId + " (" + mod.getClass().getName() + ") as " + FMLEnvironment.dist);
		out.println("Event subscriber classes: " + subscribers.size());
		subscribers.forEach(c -> out.println("  " + c.getName()));
		for (EventBus bus : List.of(modBus, (EventBus) MinecraftForge.EVENT_BUS)) {
			out.println("Listeners on the " + bus.name() + " bus: " + bus.listeners().size());
			bus.listeners().forEach(l -> out.println("  " + l.eventType().getSimpleName() + " -> " + l.owner()));
		}
		out.println("Config files:");
		ModLoadingContext.get().configs().forEach(c -> out.println("  " + c.getType() + " " + configDir.resolve(c.getFileName())));
		for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
			out.println("Registry " + registry.getRegistryName() + ": " + registry.getValues().size() + " entries");
			registry.getValues().forEach(v -> out.println("  " + key(registry, v) + " = " + v.getClass().getName()));
		}
		out.println("Capabilities:");
		CapabilityManager.all().forEach((name, cap) -> out.println("  " + name + (cap.isRegistered() ? "" : " (not registered)")));
		for (SimpleChannel channel : NetworkRegistry.channels()) {
			out.println("Channel " + channel.getName() + ": " + channel.messages().size() + " messages");
			channel.messages().forEach(m -> out.println("  " + m.id() + " " + m.type().getName() + " " + m.direction().map(Enum::name).orElse("both ways")));
		}
		out.println("Key mappings: " + keyMappings.size());
		for (Registry<?> registry : registryAccess.registries()) {
			out.println("Registry " + registry.key().m_135782_() + ": " + registry.keys().size() + " entries");
			registry.keys().forEach(k -> out.println("  " + k.m_135782_() + " = " + registry.m_246971_(cast(k)).value()));
		}
		out.println("Server level with player " + serverPlayer.getClass().getSimpleName()
				+ "; client level with player " + clientPlayer.getClass().getSimpleName());
	}

	@SuppressWarnings("unchecked")
	private static <V> ResourceLocation key(IForgeRegistry<V> registry, Object value) {
		return registry.getKey((V) value);
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<T> cast(ResourceKey<?> key) {
		return (ResourceKey<T>) key;
	}

	public static void main(String[] args) {
		start().print(System.out);
	}
}
