// Stand-in for Minecraft's TagLoader (the game is not served): tag members by id. A tag holds the
// vanilla members written below plus the entries of every data/<ns>/tags/<registry>/<path>.json
// resource on the classpath ("replace": true drops what came before it). Entries are "ns:path" ids
// or "#ns:path" tag references (also {"id": ..., "required": ...} objects); they are matched by id,
// so entries registered after the tag was read still count.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    /** Vanilla members by "registry/tag" (both in the minecraft namespace). */
    private static final Map<String, List<String>> BUILT_IN = new HashMap<>();
    private static final Map<TagKey<?>, List<String>> ENTRIES = new HashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new HashMap<>();

    static {
        // The game's vanilla tags hold many more members, for instance birch and jungle planks in
        // planks, so a vanilla block left off these lists is never in the tag here.
        builtIn("block", "planks", "oak_planks", "spruce_planks");
        builtIn("block", "logs", "oak_log", "spruce_log");
        builtIn("block", "leaves", "oak_leaves", "spruce_leaves");
        builtIn("block", "wooden_fences", "oak_fence", "spruce_fence");
        builtIn("block", "fences", "#minecraft:wooden_fences", "nether_brick_fence");
        builtIn("block", "walls", "cobblestone_wall", "stone_brick_wall");
        builtIn("block", "wooden_slabs", "oak_slab");
        builtIn("block", "wooden_stairs", "oak_stairs");
        builtIn("block", "needs_iron_tool", "diamond_ore", "diamond_block", "gold_ore", "gold_block", "emerald_ore");
        builtIn("block", "needs_diamond_tool", "obsidian", "crying_obsidian", "netherite_block");
        builtIn("item", "arrows", "arrow", "tipped_arrow", "spectral_arrow");
        builtIn("fluid", "water", "water", "flowing_water");
        builtIn("fluid", "lava", "lava", "flowing_lava");
    }

    private TagLoader() {
    }

    private static void builtIn(String registry, String tag, String... members) {
        BUILT_IN.put(registry + "/" + tag, List.of(members));
    }

    /** True when the id is a member of the tag, following tag references. */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return resolve(tag).contains(id);
    }

    /** Every member id of the tag, with tag references expanded. */
    public static synchronized Set<ResourceLocation> resolve(TagKey<?> tag) {
        Set<ResourceLocation> cached = RESOLVED.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        expand(tag, out, new HashSet<>());
        Set<ResourceLocation> result = Collections.unmodifiableSet(out);
        RESOLVED.put(tag, result);
        return result;
    }

    private static void expand(TagKey<?> tag, Set<ResourceLocation> out, Set<TagKey<?>> visiting) {
        if (!visiting.add(tag)) return;
        for (String entry : entries(tag)) {
            if (entry.startsWith("#")) {
                // A reference to a tag with no built-in list and no file just adds nothing here,
                // where the game logs the tag as failing for the missing reference.
                expand(new TagKey<>(tag.registry(), ResourceLocation.parse(entry.substring(1))), out, visiting);
            } else {
                out.add(ResourceLocation.parse(entry));
            }
        }
    }

    private static List<String> entries(TagKey<?> tag) {
        return ENTRIES.computeIfAbsent(tag, TagLoader::read);
    }

    private static List<String> read(TagKey<?> tag) {
        List<String> entries = new ArrayList<>();
        String registry = tag.registry().location().getPath();
        ResourceLocation id = tag.location();
        if (id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)) {
            for (String member : BUILT_IN.getOrDefault(registry + "/" + id.getPath(), List.of())) {
                entries.add(member.startsWith("#") ? member : ResourceLocation.parse(member).toString());
            }
        }
        String file = "data/" + id.getNamespace() + "/tags/" + registry + "/" + id.getPath() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = TagLoader.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    if (!json.has("values")) continue;
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // The "required" flag is never read, so an id that is not registered is
                        // kept and simply never matches, unlike the game, where a missing required
                        // entry makes the tag fail.
                        entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            // One unreadable or malformed tag file throws here and stops the lookup, while the
            // game logs such a file and goes on.
            throw new IllegalStateException("Could not read tag file " + file, e);
        }
        return entries;
    }
}
