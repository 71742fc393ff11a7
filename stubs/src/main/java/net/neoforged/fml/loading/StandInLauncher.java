// Part of the NeoForge stand-in (the loader is not served): the loader's part in a small launcher.
// It finds the mod from META-INF/neoforge.mods.toml, constructs its @Mod class with a ModContainer
// and mod bus, registers the @EventBusSubscriber classes (on the bus their annotation names: the
// mod bus for Bus.MOD, else NeoForge.EVENT_BUS) and posts the loading events in the loader's order. main() prints what the
// mod registered.
package net.neoforged.fml.loading;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static StandInLauncher loaded;

    private final String modId;
    private final ListenerLog modBus;
    private final ModContainer container;
    private final Object mod;
    private final PluginLoader jei;

    /** Boots the mod once per JVM, as the loader does for a game; later calls return that boot. */
    public static synchronized StandInLauncher load() {
        if (loaded == null) {
            try {
                loaded = new StandInLauncher();
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("The mod failed to load", e);
            }
        }
        return loaded;
    }

    private StandInLauncher() throws ReflectiveOperationException, IOException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        modId = readModId(toml);
        List<Class<?>> classes = scanClasses(toml, loader);

        Bootstrap.bootStrap();
        modBus = new ListenerLog("mod", BusBuilder.builder().markerType(IModBusEvent.class).build());
        container = new ModContainer(modId, modBus);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        mod = construct(modClass);

        ListenerLog gameBus = (ListenerLog) NeoForge.EVENT_BUS;
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // The annotation's modid is never read, so a class that names another mod is still
            // registered. The game's loader registers a subscriber class only when that id matches
            // the mod being loaded.
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).addSubscriber(m);
                }
            }
        }

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        postAndRun(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft minecraft = Minecraft.getInstance();
            postAndRun(new FMLClientSetupEvent());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
            minecraft.getModelManager().reload(modBus);
        }
        // Every registered tab gets this event once, here at load. The game posts it when it
        // builds a tab's contents.
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(
                    BuiltInRegistries.CREATIVE_MODE_TAB.key(), BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            modBus.post(new BuildCreativeModeTabContentsEvent(key, tab));
        }
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            postVillagerTrades(profession);
        }
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
        }
        jei = PluginLoader.load(plugins);
    }

    private void postAndRun(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static void postVillagerTrades(VillagerProfession profession) {
        Int2ObjectMap<VillagerTrades.ItemListing[]> existing =
                VillagerTrades.TRADES.getOrDefault(profession, new Int2ObjectOpenHashMap<>());
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
        for (int level = 1; level <= 5; level++) {
            VillagerTrades.ItemListing[] listings = existing.get(level);
            trades.put(level, new ArrayList<>(listings == null ? List.of() : Arrays.asList(listings)));
        }
        // The event is posted once per profession, at load. NeoForge instead posts it while the
        // server loads its data.
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        Int2ObjectMap<VillagerTrades.ItemListing[]> result = new Int2ObjectOpenHashMap<>();
        trades.forEach((level, listings) -> result.put((int) level, listings.toArray(new VillagerTrades.ItemListing[0])));
        VillagerTrades.TRADES.put(profession, result);
    }

    private Object construct(Class<?> modClass) throws ReflectiveOperationException {
        // The first public constructor is taken without checking how many there are, and a class
        // with none throws ArrayIndexOutOfBoundsException. The game's loader rejects a @Mod class
        // unless it has exactly one public constructor.
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == IEventBus.class) args[i] = modBus;
            else if (types[i] == ModContainer.class) args[i] = container;
            else if (types[i] == Dist.class) args[i] = FMLEnvironment.dist;
            else throw new IllegalStateException("Unsupported @Mod constructor argument " + types[i]);
        }
        return constructor.newInstance(args);
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            // Only the first modId match in the file is read, so a file listing several mods
            // yields only the first. The game's loader reads every [[mods]] entry.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            return m.group(1);
        }
    }

    /** The classes in the classpath folder that holds the mod's metadata. */
    private static List<Class<?>> scanClasses(URL toml, ClassLoader loader) throws IOException, ClassNotFoundException {
        // Only a mod present on the classpath as a folder of classes is accepted; a jar gives a
        // non-file URL and is refused. The game's loader also loads mods packaged as jars.
        if (!"file".equals(toml.getProtocol())) throw new IllegalStateException("The mod must be a classes folder: " + toml);
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    public String modId() {
        return modId;
    }

    public ModContainer container() {
        return container;
    }

    public Object mod() {
        return mod;
    }

    public ListenerLog modBus() {
        return modBus;
    }

    public PluginLoader jei() {
        return jei;
    }

    public static void main(String[] args) {
        StandInLauncher launcher = load();
        String ns = launcher.modId;
        System.out.println("Loaded mod " + ns + " (" + launcher.mod.getClass().getName() + ")");
        printRegistry("items", BuiltInRegistries.ITEM, ns);
        printRegistry("entity types", BuiltInRegistries.ENTITY_TYPE, ns);
        printRegistry("menus", BuiltInRegistries.MENU, ns);
        printRegistry("particle types", BuiltInRegistries.PARTICLE_TYPE, ns);
        printRegistry("criteria", BuiltInRegistries.TRIGGER_TYPES, ns);
        printRegistry("custom stats", BuiltInRegistries.CUSTOM_STAT, ns);
        printRegistry("loot functions", BuiltInRegistries.LOOT_FUNCTION_TYPE, ns);
        for (ListenerLog bus : List.of(launcher.modBus, (ListenerLog) NeoForge.EVENT_BUS)) {
            System.out.println("listeners on the " + bus.name() + " bus (" + bus.entries().size() + "):");
            bus.entries().forEach(entry -> System.out.println("  " + entry));
        }
        System.out.println("dispenser behaviours: " + DispenserBlock.DISPENSER_REGISTRY.keySet().stream()
                .map(BuiltInRegistries.ITEM::getKey).filter(id -> id.getNamespace().equals(ns)).toList());
        System.out.println("config screen: " + launcher.container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        System.out.println("JEI recipes: " + launcher.jei.recipeCount());
    }

    private static void printRegistry(String title, Registry<?> registry, String namespace) {
        List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace))
                .map(ResourceLocation::toString).sorted().toList();
        System.out.println(title + " (" + ids.size() + "): " + String.join(", ", ids));
    }
}
