// Stand-in for Minecraft's Language (the game is not served): the en_us translations found on the
// classpath. For every namespace that has an entry in any built-in registry (plus "minecraft") it
// reads each assets/<namespace>/lang/en_us.json resource and merges them; namespaces registered
// later are loaded on the next lookup.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class Language {
    private static final ClasspathLanguage DEFAULT = new ClasspathLanguage();
    private static Language instance = DEFAULT;

    public static Language getInstance() {
        if (instance == DEFAULT) DEFAULT.refresh();
        return instance;
    }

    /** Replaces the language every component resolves through. */
    public static void inject(Language language) {
        instance = language;
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    private static final class ClasspathLanguage extends Language {
        private final Map<String, String> entries = new HashMap<>();
        private final Set<String> loadedNamespaces = new HashSet<>();
        private int seenEntries = -1;

        synchronized void refresh() {
            int total = 0;
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) total += registry.size();
            if (total == seenEntries) return;
            seenEntries = total;
            Set<String> namespaces = new HashSet<>();
            namespaces.add(ResourceLocation.DEFAULT_NAMESPACE);
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                for (ResourceLocation id : registry.keySet()) namespaces.add(id.getNamespace());
            }
            for (String ns : namespaces) {
                if (loadedNamespaces.add(ns)) load(ns);
            }
        }

        private void load(String namespace) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = Language.class.getClassLoader();
            try {
                Enumeration<URL> urls = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            // Vanilla rejects values that are not strings and rewrites %d and %f
                            // style placeholders to %s; this stub skips such values and stores
                            // strings as read.
                            if (e.getValue().isJsonPrimitive()) entries.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                // Vanilla logs an unreadable language file and goes on; this stub throws instead.
                throw new IllegalStateException("Could not read the " + namespace + " language file", e);
            }
        }

        @Override
        public synchronized String getOrDefault(String key, String fallback) {
            return entries.getOrDefault(key, fallback);
        }

        @Override
        public synchronized boolean has(String key) {
            return entries.containsKey(key);
        }
    }
}
