// Stand-in for Minecraft's DamageSource (the game is not served): a damage type name with the
// entity that dealt the hit (direct) and the one responsible for it (causing).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The damage type's name, e.g. "arrow", "explosion", "magic". */
    public String getMsgId() {
        return msgId;
    }

    /** The entity responsible (the shooter of an arrow). */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that touched the victim (the arrow itself). */
    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
