// Stand-in for Minecraft's ServerAdvancementManager (the game is not served): loads every
// data/<ns>/advancement/**/*.json on the classpath (directories and jars). Each file is
// {"criteria": {"<name>": {"trigger": "<ns:id>", "conditions": {...}}}}; the trigger is looked up in
// BuiltInRegistries.TRIGGER_TYPES and the conditions decoded with its codec. A file that fails is
// logged and skipped; the first file found for an id wins.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Only the criteria of each file are read, so parent, display, rewards and requirements are
 * dropped here, while the game's advancement codec reads all of them and the game's manager also
 * builds a tree of parents, which this class does not.
 */
public class ServerAdvancementManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Pattern FILE = Pattern.compile("data/([^/]+)/advancement/(.+)\\.json");

    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ServerAdvancementManager.class.getClassLoader();
        for (Path root : classpathRoots(loader)) {
            try {
                if (Files.isDirectory(root)) loadDirectory(root);
                else if (Files.isRegularFile(root)) loadJar(root);
            } catch (IOException e) {
                LOGGER.error("Could not read advancements from {}", root, e);
            }
        }
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return Collections.unmodifiableCollection(advancements.values());
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    /** The roots holding a data/ folder, and every entry of java.class.path. */
    private static Set<Path> classpathRoots(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()).getParent().toAbsolutePath().normalize());
                } else if (url.getProtocol().equals("jar")) {
                    roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toAbsolutePath().normalize());
                }
            }
        } catch (IOException | URISyntaxException e) {
            LOGGER.error("Could not list the classpath", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        return roots;
    }

    private void loadDirectory(Path root) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                if (FILE.matcher(name).matches()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        load(name, in, file.toString());
                    }
                }
            }
        }
    }

    private void loadJar(Path jar) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            List<JarEntry> entries = file.stream().filter(e -> FILE.matcher(e.getName()).matches()).toList();
            for (JarEntry entry : entries) {
                try (InputStream in = file.getInputStream(entry)) {
                    load(entry.getName(), in, jar + "!" + entry.getName());
                }
            }
        }
    }

    private void load(String name, InputStream in, String source) {
        Matcher matcher = FILE.matcher(name);
        if (!matcher.matches()) return;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(matcher.group(1), matcher.group(2));
        // Ids met again are skipped, so the first root on the classpath wins, while in the game a
        // later data pack overrides an earlier one with the same id.
        if (advancements.containsKey(id)) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            advancements.put(id, new AdvancementHolder(id, parse(JsonParser.parseReader(reader))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            LOGGER.error("Skipping advancement {} ({}): {}", id, source, e.getMessage());
        }
    }

    private static Advancement parse(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("criteria")) {
            throw new IllegalArgumentException("No criteria");
        }
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = entry.getValue().getAsJsonObject();
            if (!criterion.has("trigger")) throw new IllegalArgumentException("Criterion " + entry.getKey() + " has no trigger");
            ResourceLocation triggerId = ResourceLocation.parse(criterion.get("trigger").getAsString());
            CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.get(triggerId);
            if (trigger == null) throw new IllegalArgumentException("Unknown trigger " + triggerId);
            JsonElement conditions = criterion.has("conditions") ? criterion.get("conditions") : new JsonObject();
            criteria.put(entry.getKey(), decode(trigger, conditions, entry.getKey()));
        }
        return new Advancement(criteria);
    }

    private static <T extends CriterionTriggerInstance> Criterion<T> decode(CriterionTrigger<T> trigger, JsonElement conditions, String name) {
        DataResult<T> instance = trigger.codec().parse(conditions);
        if (!instance.isSuccess()) throw new IllegalArgumentException("Criterion " + name + ": " + instance.error().get());
        return new Criterion<>(trigger, instance.getOrThrow());
    }
}
