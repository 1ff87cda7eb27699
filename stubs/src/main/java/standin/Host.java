// Stand-in for NeoForge's loader and the game's host (stubs/): plain replacement, not the game.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import standin.client.ClientRenderSetup;

/**
 * The host's part: loads the mods from their @Mod classes, fires registration and setup once,
 * runs a server with one joined player, and keeps that player's client in step with it.
 */
public final class Host {
    public static final String USERNAME = System.getProperty("standin.username", "Dev");

    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final List<String> LOG = new ArrayList<>();
    private static boolean loaded;
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;

    private Host() {}

    public static MinecraftServer server() { return server; }
    public static ServerPlayer serverPlayer() { return serverPlayer; }
    public static Map<String, ModContainer> mods() { return MODS; }
    /** What loading did, one line a step, for the launcher to print. */
    public static List<String> loadLog() { return LOG; }

    // ── Loading ──────────────────────────────────────────────────────────

    /** Loads every mod on the class path once, with the client side. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // Vanilla content registers first, as the game's bootstrap does.
        for (Class<?> c : List.of(Blocks.class, Items.class, EntityType.class, CreativeModeTabs.class, ParticleTypes.class, DefaultAttributes.class)) {
            init(c);
        }
        Language.getInstance().loadFromClasspath("minecraft");
        Minecraft mc = new Minecraft(new User(USERNAME));
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : modClassNames()) {
            try {
                Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
                if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load mod class " + name, e);
            }
        }
        modClasses.sort((a, b) -> Boolean.compare(isClientOnly(a), isClientOnly(b)));
        for (Class<?> c : modClasses) {
            String modId = c.getAnnotation(Mod.class).value();
            ModContainer container = MODS.computeIfAbsent(modId, id -> new ModContainer(id,
                    BusBuilder.builder().markerType(IModBusEvent.class).build()));
            Language.getInstance().loadFromClasspath(modId);
            construct(c, container);
            LOG.add("constructed @Mod " + c.getName() + " (" + modId + ")");
        }
        for (Class<?> c : subscribers) {
            EventBusSubscriber annotation = c.getAnnotation(EventBusSubscriber.class);
            ModContainer container = MODS.get(annotation.modid());
            if (container == null) throw new IllegalStateException("No mod " + annotation.modid() + " for " + c.getName());
            // Every subscriber class is registered whatever sides its annotation names; NeoForge
            // skips a class whose sides leave out the one it runs on.
            subscribe(c, container.getEventBus());
            LOG.add("subscribed " + c.getName());
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            postOnModBuses(new RegisterEvent(registry));
            long own = registry.keySet().stream().filter(id -> MODS.containsKey(id.getNamespace())).count();
            LOG.add("registry " + registry.key().location() + ": " + own + " mod entries " + modEntries(registry));
        }
        postOnModBuses(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        postOnModBuses(new RegisterPayloadHandlersEvent());
        LOG.add("payloads: " + Network.PAYLOADS.keySet());
        postOnModBuses(new RegisterKeyMappingsEvent(mc.options));
        postOnModBuses(new RegisterMenuScreensEvent());
        for (ModContainer container : MODS.values()) LOG.add(ClientRenderSetup.fire(container.getEventBus(), mc));
        postOnModBuses(new FMLClientSetupEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            // Tab contents are built only once, at load; the game builds them again when it needs
            // them, such as on opening the creative inventory.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        }
        LOG.add("key mappings: " + mc.options.keyMappings.size());
    }

    private static String modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> MODS.containsKey(id.getNamespace()))
                .map(ResourceLocation::getPath).toList().toString();
    }

    private static boolean isClientOnly(Class<?> c) {
        Dist[] dists = c.getAnnotation(Mod.class).dist();
        return dists.length == 1 && dists[0] == Dist.CLIENT;
    }

    private static void init(Class<?> c) {
        try {
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void postOnModBuses(Event event) {
        for (ModContainer container : MODS.values()) container.getEventBus().post(event);
    }

    /** Builds a @Mod class, handing its constructor the mod bus, the container and the side. */
    private static void construct(Class<?> c, ModContainer container) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                // A Dist parameter always gets Dist.CLIENT, since this one process plays both
                // sides; NeoForge passes the side it actually runs on.
                if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
                else throw new IllegalStateException("Cannot supply " + types[i] + " to " + c.getName());
            }
            constructor.setAccessible(true);
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to build mod class " + c.getName(), e);
        }
    }

    /** Puts each static @SubscribeEvent method on the mod bus for mod-bus events, else on the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> c, IEventBus modBus) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                throw new IllegalStateException("Subscriber " + method + " must be static with one event parameter");
            }
            Class eventType = method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, (Consumer) event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    /** Class names under each class-path root that holds a mods.toml. */
    private static List<String> modClassNames() {
        List<String> names = new ArrayList<>();
        for (Path root : modRoots()) {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(className(root.relativize(p).toString())));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.endsWith(".class")) names.add(className(name));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }

    private static String className(String path) {
        return path.replace('\\', '/').replace(".class", "").replace('/', '.');
    }

    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> tomls = Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
                } else {
                    roots.add(Paths.get(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    // ── The server and its one player ────────────────────────────────────

    /**
     * A new server with the overworld and the mods' dimensions, and the user joined at 0, 64, 0 in
     * the overworld, with the client's copy of that player.
     */
    public static ServerPlayer startServer() {
        load();
        server = new MinecraftServer();
        // The overworld is the only vanilla dimension created, and it has no block layers; the
        // game's server also creates the nether and the end.
        server.addLevel(new ServerLevel(server, Level.OVERWORLD, List.of()));
        for (String modId : MODS.keySet()) {
            for (Map.Entry<String, JsonObject> dim : dimensions(modId).entrySet()) {
                ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(modId, dim.getKey()));
                server.addLevel(new ServerLevel(server, key, flatLayers(dim.getValue())));
            }
        }
        ServerLevel overworld = server.overworld();
        serverPlayer = null;
        ServerPlayer player = new ServerPlayer(server, overworld, USERNAME);
        player.moveTo(0.5, 64, 0.5);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.chat.clear();
        mc.receivedPackets.clear();
        mc.overlayMessage = null;
        enterClientLevel(overworld, player);
        serverPlayer = player;
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Dimension files under data/<mod>/dimension/, by name. */
    private static Map<String, JsonObject> dimensions(String modId) {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        String folder = "data/" + modId + "/dimension/";
        for (Path root : modRoots()) {
            List<String> files = new ArrayList<>();
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> list = Files.list(dir)) {
                    list.forEach(p -> files.add(folder + p.getFileName()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(folder) && n.endsWith(".json")).forEach(files::add);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (String file : files) {
                try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8)) {
                    String name = file.substring(folder.length()).replace(".json", "");
                    result.put(name, JsonParser.parseReader(reader).getAsJsonObject());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /** The block layers of a flat generator, bottom up from the lowest height; none for other generators. */
    private static List<BlockState> flatLayers(JsonObject dimension) {
        List<BlockState> layers = new ArrayList<>();
        JsonObject generator = dimension.getAsJsonObject("generator");
        if (generator == null || !"minecraft:flat".equals(generator.get("type").getAsString())) return layers;
        for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(layer.getAsJsonObject().get("block").getAsString()));
            if (block == null) throw new IllegalStateException("Unknown block in flat layers: " + layer);
            for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block.defaultBlockState());
        }
        return layers;
    }

    /** Runs one server tick, brings the client up to date, then runs one client tick. */
    public static void tick() {
        // One call runs one server tick and one client tick in turn on the caller's thread; the
        // game runs its server on a thread of its own and reaches the client through packets.
        server.tickServer();
        syncToClient();
        Minecraft mc = Minecraft.getInstance();
        mc.tick();
        Entity vehicle = mc.player.getVehicle();
        if (vehicle != null) {
            Entity serverVehicle = serverPlayer.level().getEntity(vehicle.getId());
            if (serverVehicle != null && serverVehicle.getControllingPassenger() == serverPlayer) serverVehicle.moveTo(vehicle.getX(), vehicle.getY(), vehicle.getZ(), vehicle.getYRot(), vehicle.getXRot());
        }
    }

    private static void syncToClient() {
        Minecraft mc = Minecraft.getInstance();
        for (int i = 0; i < serverPlayer.getInventory().items.size(); i++) {
            mc.player.getInventory().items.set(i, serverPlayer.getInventory().items.get(i).copy());
        }
        mc.player.getInventory().selected = serverPlayer.getInventory().selected;
        serverPlayer.getAttributes().copyTo(mc.player.getAttributes());
        for (Entity entity : serverPlayer.level().entityList()) {
            Entity copy = clientCopy(entity);
            if (copy == null) continue;
            if (entity.getEntityData().isDirty()) entity.getEntityData().copyTo(copy.getEntityData());
            entity.sendSyncedTo(copy, false);
            boolean clientDriven = entity == serverPlayer || entity.getControllingPassenger() == serverPlayer;
            if (!clientDriven) {
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                copy.setDeltaMovement(entity.getDeltaMovement());
                copy.setNoGravity(entity.isNoGravity());
            }
        }
    }

    private static Entity clientCopy(Entity serverEntity) {
        Minecraft mc = Minecraft.getInstance();
        if (serverEntity == serverPlayer) return mc.player;
        return mc.level == null ? null : mc.level.getEntity(serverEntity.getId());
    }

    /** Spawns a mob the way the game's spawners do: finalize-spawn event, then into the level. */
    public static <T extends Mob> T spawnMob(ServerLevel level, T mob, double x, double y, double z, MobSpawnType type) {
        mob.moveTo(x, y, z);
        NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, x, y, z, type));
        level.addFreshEntity(mob);
        return mob;
    }

    // ── Keeping the client in step ──────────────────────────────────────

    private static void enterClientLevel(ServerLevel level, ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel clientLevel = new ClientLevel(level.dimension(), level.getFlatLayers());
        LocalPlayer local = mc.player != null && serverPlayer == player ? mc.player : new LocalPlayer(clientLevel, USERNAME);
        local.setId(player.getId());
        local.setUUID(player.getUUID());
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        mc.level = clientLevel;
        mc.player = local;
        clientLevel.addFreshEntity(local);
        level.setBlocks().forEach((pos, state) -> clientLevel.setBlock(pos, state, 3));
        for (Entity entity : level.entityList()) if (entity != player) onServerEntityAdded(level, entity);
        for (BlockPos pos : level.setBlocks().keySet()) copyBlockEntity(level, pos);
    }

    public static void onServerBlockChanged(ServerLevel level, BlockPos pos, BlockState state) {
        Minecraft mc = Minecraft.getInstance();
        if (serverPlayer == null || mc.level == null || serverPlayer.level() != level) return;
        mc.level.setBlock(pos, state, 3);
        copyBlockEntity(level, pos);
    }

    private static void copyBlockEntity(ServerLevel level, BlockPos pos) {
        BlockEntity serverBE = level.getBlockEntity(pos);
        BlockEntity clientBE = Minecraft.getInstance().level.getBlockEntity(pos);
        if (serverBE != null && clientBE != null) clientBE.handleUpdateTag(serverBE.getUpdateTag(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
    }

    /**
     * The client sees a copy of each entity, made from the server's saved data less what the spawn
     * does not carry (persistent data and attachments), with the synched data and synced attachments.
     */
    public static void onServerEntityAdded(ServerLevel level, Entity entity) {
        Minecraft mc = Minecraft.getInstance();
        if (serverPlayer == null || entity == serverPlayer || mc.level == null || serverPlayer.level() != level) return;
        Entity copy = entity.getType().create(mc.level);
        if (copy == null) return;
        copy.setId(entity.getId());
        CompoundTag saved = entity.saveWithoutId(new CompoundTag());
        saved.remove("NeoForgeData");
        saved.remove("neoforge:attachments");
        copy.load(saved);
        entity.getEntityData().copyTo(copy.getEntityData());
        entity.sendSyncedTo(copy, true);
        mc.level.addFreshEntity(copy);
    }

    public static void onServerEntityRemoved(ServerLevel level, Entity entity) {
        Minecraft mc = Minecraft.getInstance();
        if (serverPlayer == null || entity == serverPlayer || mc.level == null || serverPlayer.level() != level) return;
        Entity copy = mc.level.getEntity(entity.getId());
        if (copy != null) copy.discard();
    }

    public static void onRidingChanged(Entity passenger, Entity vehicle) {
        if (passenger.level().isClientSide() || serverPlayer == null) return;
        Entity clientPassenger = clientCopy(passenger);
        if (clientPassenger == null) return;
        if (vehicle == null) {
            clientPassenger.stopRiding();
        } else {
            Entity clientVehicle = clientCopy(vehicle);
            if (clientVehicle != null) clientPassenger.startRiding(clientVehicle);
        }
    }

    /** A teleport: the client follows, into the player's new level when it changed. */
    public static void onPlayerMoved(ServerPlayer player) {
        if (player != serverPlayer) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level.dimension() != player.level().dimension()) {
            mc.level.onEntityRemoved(mc.player);
            enterClientLevel((ServerLevel) player.level(), player);
        }
        mc.player.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
    }

    public static void toClientPlayer(ServerPlayer player, Consumer<LocalPlayer> action) {
        if (player == serverPlayer && Minecraft.getInstance().player != null) action.accept(Minecraft.getInstance().player);
    }

    public static void openClientMenu(ServerPlayer player, AbstractContainerMenu menu, RegistryFriendlyByteBuf data, Component title) {
        if (player != serverPlayer) return;
        Minecraft mc = Minecraft.getInstance();
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, mc.player.getInventory(), data);
        mc.player.containerMenu = clientMenu;
        mc.setScreen(MenuScreens.create(clientMenu, mc.player.getInventory(), title));
    }

    public static void clickMenuButton(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(serverPlayer)) {
            menu.clickMenuButton(serverPlayer, buttonId);
        }
    }
}
