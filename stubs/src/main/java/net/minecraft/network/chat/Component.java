// Stand-in for Minecraft's Component (the game is not served): text that is either literal or a
// translation key with arguments, resolved through locale.Language by getString().
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text: translated, arguments substituted, siblings appended. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** A mutable copy with the same text, style and siblings. */
    MutableComponent copy();

    /** A mutable copy of the text alone, without style or siblings. */
    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslatable(key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }
}
