/*
 * Implements a mob that attaches itself to one player, escorts and defends them, and bases its
 * reactions on that player's score from KnockerReputationManager, with 40 as the line between
 * friend and foe. The per-tick override runs a fixed sequence: first-encounter flight,
 * KnockerWorldBehavior, pruning of targets it may not fight, revenge on a low-reputation player
 * who hit it, then protection, following and sleeping beside the protected player. The damage
 * override records who may be fought: forgiven players at 40 or more, provokers below 40, and
 * modded attackers. State is kept twice, in fields and in the entity's persistent-data tag, and
 * the save and load overrides copy both.
 */
package com.example.examplemod.entity;

import com.example.examplemod.Config;
import com.example.examplemod.reputation.KnockerReputationManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Combat is driven by hand from the tick override rather than by goals: the goal list registers no
 * attack, and hits are made by direct m_6469_ calls on the target for 8.0F.
 */
public class PossessiveKnockerEntity extends PathfinderMob implements GeoEntity {

    /**
     * Per-instance GeckoLib cache built from this entity; getAnimatableInstanceCache returns this
     * same object on each call.
     */
    private final AnimatableInstanceCache geoCache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * These keys name entries in both the persistent-data tag and the save tag written by m_7380_
     * and read by m_7378_, so renaming one makes values saved under the old key load as defaults
     * or stay unset.
     */
    private static final String PROTECTED_PLAYER = "KnockerProtectedPlayer";
    private static final String FOLLOWING = "KnockerFollowing";
    private static final String HELP_UNTIL = "KnockerHelpUntil";
    private static final String STOLEN_ITEM = "KnockerStolenItem";
    private static final String NEXT_LORE_NOTE = "KnockerNextLoreNote";
    private static final String KNOCKER_SLEEPING = "KnockerSleeping";
    private static final String KNOCKER_SLEEP_BED = "KnockerSleepBed";
    private static final String KNOCKER_SLEEP_MESSAGE = "KnockerSleepMessage";
    private static final String KNOCKER_SLEEP_MESSAGE_PENDING = "KnockerSleepMessagePending";
    private static final String SPAWN_EFFECT_PLAYED = "KnockerSpawnEffectPlayed";
    private static final String DIALOGUE_COOLDOWN = "KnockerDialogueCooldown";
    private static final String HURT_DIALOGUE_COOLDOWN = "KnockerHurtDialogueCooldown";
    private static final String LAST_DIALOGUE_TIME = "KnockerLastDialogueTime";
    private static final String FIRST_ENCOUNTER_ESCAPE = "KnockerFirstEncounterEscape";
    private static final String FIRST_ENCOUNTER_ESCAPE_TIME = "KnockerFirstEncounterEscapeTime";

    /**
     * At most one provoking player and one provoking entity are held, and a new provoker of the
     * same kind overwrites the last.
     */
    private static final String PROVOKED_PLAYER = "KnockerProvokedPlayer";
    private static final String PROVOKED_ENTITY = "KnockerProvokedEntity";

    /**
     * Null until setProtectedPlayer, callForHelp, tryStartFollowing or loading fills it;
     * getProtectedPlayer refills it from persistent data when null.
     */
    private UUID protectedPlayerUUID = null;
    /**
     * Cached copies of the provoker UUIDs; lookups reload them from persistent data when null, so
     * clearing must remove both the field and the tag entry.
     */
    private UUID provokedPlayerUUID = null;
    private UUID provokedEntityUUID = null;

    /**
     * Set by a successful tryStartFollowing roll and cleared when the protected player fails the
     * m_6084_ check or is more than 30 blocks away, which lets a new roll start.
     */
    private boolean followingPlayer = false;
    /**
     * World time up to which the mob runs to the protected player; 0 means no call for help has
     * been made.
     */
    private long helpUntil = 0L;

    /**
     * ItemStack.f_41583_ means no stolen item: setStolenItem stores it for null or m_41619_
     * stacks, and m_7380_ leaves it out of the save tag.
     */
    private ItemStack stolenItem = ItemStack.f_41583_;

    /**
     * Read and written through getNextLoreNote and setNextLoreNote and carried through saving
     * under NEXT_LORE_NOTE.
     */
    private int nextLoreNote = 0;

    /**
     * knockerSleepBed is the bed position the mob lay down in; sleepMessagePending is raised both
     * when it falls asleep and when it wakes, each time with a message time 10 ticks ahead.
     */
    private boolean knockerSleeping = false;
    private BlockPos knockerSleepBed = null;
    private boolean sleepMessagePending = false;

    /**
     * While true, the tick override does nothing but the flight in handleFirstEncounterEscape.
     */
    private boolean firstEncounterEscape = false;

    /**
     * Max health comes from the loaded config's knockerHealth, and a new Knocker starts at full
     * health.
     */
    public PossessiveKnockerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Runs after super so the attribute map exists; the max-health base of 30 from
        // createAttributes is replaced by Config.knockerHealth, and the health set next is read
        // after that change, so a config value of 50 gives a mob at 50 of 50.
        this.m_21051_(Attributes.f_22276_).m_22100_(Config.knockerHealth);
        this.m_21153_(this.m_21233_());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    /**
     * Writes the flag to both the field and persistent data; when true it also fixes the end of
     * flight at now + 240 ticks, so a call at 5000 ends at 5240. Passing false leaves the old end
     * time in place, which handleFirstEncounterEscape never reads because it checks the flag
     * first.
     */
    public void setFirstEncounterEscape(boolean value) {
        this.firstEncounterEscape = value;
        this.getPersistentData().m_128379_(FIRST_ENCOUNTER_ESCAPE, value);

        if (value) {
            this.getPersistentData().m_128356_(FIRST_ENCOUNTER_ESCAPE_TIME, this.m_9236_().m_46467_() + 240L);
        }
    }

    /**
     * Reads the field; m_7378_ sets it equal to the persistent flag on loading.
     */
    public boolean isFirstEncounterEscape() {
        return this.firstEncounterEscape;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Levels with f_46443_ set return here; playSpawnEffect additionally needs a ServerLevel.
        if (this.m_9236_().f_46443_) return;

        // The flag lives in persistent data and is copied through saving, so an entity added again
        // after loading does not replay the effect.
        if (!this.getPersistentData().m_128471_(SPAWN_EFFECT_PLAYED)) {
            playSpawnEffect();
            this.getPersistentData().m_128379_(SPAWN_EFFECT_PLAYED, true);
        }
    }

    /**
     * Plays one sound and two particle bursts centred on the mob: 25 particles from 1.0 above its
     * feet with the wider spread, and 8 from 0.8 above.
     */
    private void playSpawnEffect() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        serverLevel.m_5594_(
                null,
                this.m_20183_(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE,
                0.8F,
                0.65F
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123760_,
                this.m_20185_(),
                this.m_20186_() + 1.0,
                this.m_20189_(),
                25,
                0.45,
                0.8,
                0.45,
                0.05
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                this.m_20185_(),
                this.m_20186_() + 0.8,
                this.m_20189_(),
                8,
                0.3,
                0.5,
                0.3,
                0.02
        );
    }

    /**
     * Returns the stored stack itself, so changes a caller makes to it change what the mob holds.
     */
    public ItemStack getStolenItem() {
        return stolenItem;
    }

    /**
     * Null and m_41619_ stacks both clear the slot; any other stack is stored as the result of
     * m_41777_, not as the caller's reference.
     */
    public void setStolenItem(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            stolenItem = ItemStack.f_41583_;
        } else {
            stolenItem = stack.m_41777_();
        }
    }

    public int getNextLoreNote() {
        return nextLoreNote;
    }

    /**
     * Clamps below at zero, so -3 stores 0 and 5 stores 5.
     */
    public void setNextLoreNote(int value) {
        this.nextLoreNote = Math.max(0, value);
    }

    /**
     * Absent keys read as 0, so a mob that has never spoken can speak at once; this cooldown is
     * shared by say and sendSleepMessageIfReady.
     */
    private boolean canSpeak() {
        long cooldown = this.getPersistentData().m_128454_(DIALOGUE_COOLDOWN);
        return this.m_9236_().m_46467_() >= cooldown;
    }

    /**
     * Separate from the dialogue cooldown: the damage override checks only this one, so a hurt
     * reply can follow ordinary dialogue at once and does not delay it.
     */
    private boolean canReactToHit() {
        long cooldown = this.getPersistentData().m_128454_(HURT_DIALOGUE_COOLDOWN);
        return this.m_9236_().m_46467_() >= cooldown;
    }

    /**
     * Stores absolute world times: a call at 2000 with 300 lets canSpeak pass again from 2300 and
     * records 2000 as the last dialogue time.
     */
    private void setDialogueCooldown(long ticks) {
        this.getPersistentData().m_128356_(DIALOGUE_COOLDOWN, this.m_9236_().m_46467_() + ticks);
        this.getPersistentData().m_128356_(LAST_DIALOGUE_TIME, this.m_9236_().m_46467_());
    }

    private void setHurtDialogueCooldown(long ticks) {
        this.getPersistentData().m_128356_(HURT_DIALOGUE_COOLDOWN, this.m_9236_().m_46467_() + ticks);
    }

    /**
     * Drops the line silently when the player is null or the dialogue cooldown is running; the
     * 300-tick cooldown restarts only when a line is sent.
     */
    private void say(ServerPlayer player, String message) {
        if (player == null || !canSpeak()) return;

        player.m_213846_(Component.m_237113_("Knocker: \"" + message + "\""));
        setDialogueCooldown(300L);
    }

    /**
     * Replaces any earlier provoking player in both the field and persistent data.
     */
    private void setProvokedPlayer(ServerPlayer player) {
        if (player == null) return;

        this.provokedPlayerUUID = player.m_20148_();
        this.getPersistentData().m_128362_(PROVOKED_PLAYER, player.m_20148_());
    }

    /**
     * Matches by UUID rather than by player object; a null field is first refilled from persistent
     * data.
     */
    private boolean wasProvokedBy(ServerPlayer player) {
        if (player == null) return false;

        if (provokedPlayerUUID == null) {
            CompoundTag data = this.getPersistentData();

            if (data.m_128403_(PROVOKED_PLAYER)) {
                provokedPlayerUUID = data.m_128342_(PROVOKED_PLAYER);
            }
        }

        return provokedPlayerUUID != null
                && provokedPlayerUUID.equals(player.m_20148_());
    }

    /**
     * Clears the tag entry as well as the field; leaving the entry would let the lazy reload in
     * wasProvokedBy restore the grudge on the next check.
     */
    private void clearProvokedPlayer() {
        this.provokedPlayerUUID = null;
        this.getPersistentData().m_128473_(PROVOKED_PLAYER);
    }

    /**
     * Ignores null and the mob itself, so self-damage cannot create a grudge.
     */
    private void setProvokedEntity(LivingEntity entity) {
        if (entity == null || entity == this) return;

        this.provokedEntityUUID = entity.m_20148_();
        this.getPersistentData().m_128362_(PROVOKED_ENTITY, entity.m_20148_());
    }

    /**
     * Same lazy reload as wasProvokedBy, and the mob itself never matches.
     */
    private boolean wasProvokedByEntity(LivingEntity entity) {
        if (entity == null || entity == this) return false;

        if (provokedEntityUUID == null) {
            CompoundTag data = this.getPersistentData();

            if (data.m_128403_(PROVOKED_ENTITY)) {
                provokedEntityUUID = data.m_128342_(PROVOKED_ENTITY);
            }
        }

        return provokedEntityUUID != null
                && provokedEntityUUID.equals(entity.m_20148_());
    }

    /**
     * Both copies go, for the same reason as in clearProvokedPlayer.
     */
    private void clearProvokedEntity() {
        this.provokedEntityUUID = null;
        this.getPersistentData().m_128473_(PROVOKED_ENTITY);
    }

    /**
     * Tests the m_135827_ part of the entity type's EntityType.m_20613_ key against "minecraft":
     * any other value counts as modded, and null input does not.
     */
    private boolean isModdedEntity(LivingEntity entity) {
        if (entity == null) return false;

        return !"minecraft".equals(
                EntityType.m_20613_(entity.m_6095_()).m_135827_()
        );
    }

    /**
     * Returns null when the level has no m_7654_ server or no UUID is stored; otherwise scans
     * living entities in a box grown by 128 around the mob and returns the first UUID match, so a
     * provoker outside that box is not found.
     */
    private LivingEntity getProvokedEntity() {
        if (this.m_9236_().m_7654_() == null) return null;

        if (provokedEntityUUID == null) {
            CompoundTag data = this.getPersistentData();

            if (data.m_128403_(PROVOKED_ENTITY)) {
                provokedEntityUUID = data.m_128342_(PROVOKED_ENTITY);
            }
        }

        if (provokedEntityUUID == null) return null;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (LivingEntity entity : serverLevel.m_45976_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(128.0)
            )) {
                if (entity.m_20148_().equals(provokedEntityUUID)) {
                    return entity;
                }
            }
        }

        return null;
    }

    /**
     * Splits attacks by source: a ServerPlayer at reputation 40 or more is forgiven, one below 40
     * becomes provoker and target, a modded living attacker becomes provoking entity and target,
     * and anything else gets default handling. Each branch reacts only when the damage call
     * returns true. Example: reputation 75 forgives with a line from randomForgivingMessage60,
     * while 39 sets a grudge and replies from getHostileResponse.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof ServerPlayer attacker) {
            int reputation = KnockerReputationManager.getReputation(attacker);

            if (reputation >= 40) {
                boolean hurt = super.m_6469_(source, amount);

                if (hurt) {
                    // Dropping the target and any grudge means a friend's hit never starts a
                    // fight, even if that player provoked the mob while their reputation was
                    // lower.
                    this.m_6710_(null);

                    if (wasProvokedBy(attacker)) {
                        clearProvokedPlayer();
                    }

                    // Reply tiers are 100 and up, 80 to 99, 60 to 79 and 40 to 59; the 100-tick
                    // hurt cooldown allows one reply per 100 ticks however fast the hits come.
                    if (this.canReactToHit()) {
                        String message;

                        if (reputation >= 100) {
                            message = randomForgivingMessage100();
                        } else if (reputation >= 80) {
                            message = randomForgivingMessage80();
                        } else if (reputation >= 60) {
                            message = randomForgivingMessage60();
                        } else {
                            message = randomForgivingMessage40();
                        }

                        attacker.m_213846_(
                                Component.m_237113_("Knocker: \"" + message + "\"")
                        );

                        this.setHurtDialogueCooldown(100L);
                    }
                }

                return hurt;
            }

            boolean hurt = super.m_6469_(source, amount);

            if (hurt) {
                // Recorded before targeting because the tick override keeps a player target only
                // while wasProvokedBy matches it.
                this.setProvokedPlayer(attacker);
                this.m_6710_(attacker);

                if (this.canReactToHit()) {
                    attacker.m_213846_(
                            Component.m_237113_("Knocker: \"" + getHostileResponse(reputation) + "\"")
                    );

                    this.setHurtDialogueCooldown(100L);
                }
            }

            return hurt;
        }

        // Non-modded living attackers skip this branch and reach the final line, so they are never
        // recorded as provokers.
        if (source.m_7639_() instanceof LivingEntity attackerEntity
                && attackerEntity != this
                && isModdedEntity(attackerEntity)) {
            boolean hurt = super.m_6469_(source, amount);

            if (hurt) {
                this.setProvokedEntity(attackerEntity);
                // A modded attacker replaces any player grudge, so the tick override afterwards
                // drops a player target who had provoked the mob.
                this.clearProvokedPlayer();
                this.m_6710_(attackerEntity);
            }

            return hurt;
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Builds the list on each call and picks one entry by the index from
     * f_19796_.m_188503_(messages.length).
     */
    private String getHostileResponse(int reputation) {
        String[] messages = {
                "You attacked me.",
                "Don't touch me again.",
                "Why would you do that?",
                "You should not have done that.",
                "Back away from me.",
                "Try that again.",
                "You want a fight?",
                "I warned you.",
                "Don't make me angry.",
                "You really shouldn't have done that.",
                "I won't forgive that.",
                "You had your chance.",
                "Stay away from me.",
                "You chose this.",
                "Now leave me alone."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * Reply pool for attackers with reputation 40 to 59.
     */
    private String randomForgivingMessage40() {
        String[] messages = {
                "That hurt... But I'll forgive you.",
                "Please don't do that again.",
                "I know you didn't mean it.",
                "You hurt me... but I'm not angry.",
                "It's okay. I won't hold it against you.",
                "I suppose I deserved worse once.",
                "I'm not going to fight you.",
                "Just... be careful next time.",
                "I know you didn't mean to hurt me.",
                "It's fine. I'm still here."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * Reply pool for attackers with reputation 60 to 79.
     */
    private String randomForgivingMessage60() {
        String[] messages = {
                "That hurt... but I forgive you.",
                "I know you didn't mean it.",
                "You could never make me hate you.",
                "I'm not going to fight you.",
                "It's fine. Just... don't make a habit of it.",
                "Even now, I still trust you.",
                "I know your heart better than that.",
                "I won't hold this against you.",
                "You don't have to be afraid of me.",
                "We're still okay."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * Reply pool for attackers with reputation 80 to 99.
     */
    private String randomForgivingMessage80() {
        String[] messages = {
                "That hurt... I know you didn't mean it.",
                "I forgive you. I always seem to.",
                "You don't have to be afraid of me.",
                "Even if you hurt me, I won't hurt you back.",
                "I know you better than that.",
                "It's okay. I'm still here.",
                "I could never stay angry with you.",
                "You mean more to me than a little pain.",
                "I know you didn't mean to do that.",
                "It's alright. Come here."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * Reply pool for attackers with reputation 100 and above.
     */
    private String randomForgivingMessage100() {
        String[] messages = {
                "...That hurt. But I could never hold it against you. Not you.",
                "You could break me apart and I'd still forgive you.",
                "I know your heart. You wouldn't hurt me on purpose.",
                "Even if everyone else turned against you, I wouldn't.",
                "I trust you completely.",
                "You don't have to apologize. I'm not angry.",
                "I'd rather be hurt by you than abandoned again.",
                "You could hurt me a hundred times. I'd still come back.",
                "I know you. That's enough for me.",
                "I could never hate you.",
                "Even your worst moments don't scare me away.",
                "I forgive you. Always."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * Stores the UUID in the field and persistent data without following; followingPlayer is set
     * only by tryStartFollowing.
     */
    public void setProtectedPlayer(ServerPlayer player) {
        if (player == null) return;

        this.protectedPlayerUUID = player.m_20148_();
        this.getPersistentData().m_128362_(PROTECTED_PLAYER, player.m_20148_());
    }

    /**
     * Returns null on the client, when no UUID is stored, or when the player is offline or in
     * another level.
     */
    public ServerPlayer getProtectedPlayer() {
        if (this.m_9236_().m_7654_() == null) return null;

        if (protectedPlayerUUID == null) {
            CompoundTag data = this.getPersistentData();

            if (data.m_128403_(PROTECTED_PLAYER)) {
                protectedPlayerUUID = data.m_128342_(PROTECTED_PLAYER);
            }
        }

        if (protectedPlayerUUID == null) return null;

        // Resolves the UUID through the server's m_6846_ list on each call instead of holding a
        // player reference.
        ServerPlayer player = this.m_9236_().m_7654_()
                .m_6846_()
                .m_11259_(protectedPlayerUUID);

        // A player in another level counts as absent, so the tick override treats the mob as
        // unprotected and rolls tryStartFollowing instead.
        return player != null && player.m_9236_() == this.m_9236_() ? player : null;
    }

    /**
     * Ignored below reputation 40. Otherwise the mob adopts the player, drops its target and runs
     * to them for 600 ticks of world time.
     */
    public void callForHelp(ServerPlayer player) {
        // setProtectedPlayer replaces any earlier protected player, and the end time goes to
        // persistent data as well as the field; the tick override re-paths toward the player on
        // every tick while that time is ahead.
        if (player == null) return;

        int reputation = KnockerReputationManager.getReputation(player);

        if (reputation < 40) return;

        setProtectedPlayer(player);
        this.helpUntil = this.m_9236_().m_46467_() + 600L;
        this.getPersistentData().m_128356_(HELP_UNTIL, this.helpUntil);

        this.m_6710_(null);
        this.m_21573_().m_5624_(player, 1.25);
    }

    /**
     * Runs on ticks where f_19797_ is a multiple of 100 and only while not following. It picks the
     * nearest player at reputation 40 or more inside a box grown by 24, then rolls
     * f_19796_.m_188503_(100) against a chance set by that player's reputation: reputation 72
     * gives 25, so a roll of 10 starts following and 30 does not. Success overwrites
     * protectedPlayerUUID, so a nearer friend can replace a protected player who is not yet
     * followed.
     */
    private void tryStartFollowing() {
        if (this.m_9236_().f_46443_) return;
        if (this.f_19797_ % 100 != 0) return;
        if (followingPlayer) return;

        ServerPlayer bestPlayer = null;
        double bestDistance = Double.MAX_VALUE;

        for (ServerPlayer player : this.m_9236_().m_45976_(
                ServerPlayer.class,
                this.m_20191_().m_82400_(24.0)
        )) {
            int reputation = KnockerReputationManager.getReputation(player);

            if (reputation < 40) {
                continue;
            }

            double distance = this.m_20280_(player);

            if (distance < bestDistance) {
                bestDistance = distance;
                bestPlayer = player;
            }
        }

        if (bestPlayer == null) return;

        int reputation = KnockerReputationManager.getReputation(bestPlayer);
        int chance;

        if (reputation >= 90) {
            chance = 45;
        } else if (reputation >= 80) {
            chance = 35;
        } else if (reputation >= 70) {
            chance = 25;
        } else if (reputation >= 60) {
            chance = 15;
        } else {
            chance = 7;
        }

        if (this.f_19796_.m_188503_(100) >= chance) {
            return;
        }

        this.protectedPlayerUUID = bestPlayer.m_20148_();
        this.followingPlayer = true;

        this.getPersistentData().m_128362_(PROTECTED_PLAYER, bestPlayer.m_20148_());
        this.getPersistentData().m_128379_(FOLLOWING, true);
    }

    /**
     * First choice is whatever last hurt the player, if it passes m_6084_, is neither the mob nor
     * the player, lies within 24.0 by m_20280_ and is modded or an Enemy. Failing that, it returns
     * the nearest non-modded Enemy in a box grown by 16 around the player, or null, so modded
     * creatures become targets only after hurting the player.
     */
    private LivingEntity findEnemyForPlayer(ServerPlayer player) {
        if (player == null) return null;

        LivingEntity lastHurtBy = player.m_21188_();

        if (lastHurtBy != null
                && lastHurtBy.m_6084_()
                && lastHurtBy != this
                && lastHurtBy != player
                && lastHurtBy.m_20280_(player) <= 24.0
                && (isModdedEntity(lastHurtBy) || lastHurtBy instanceof Enemy)) {
            return lastHurtBy;
        }

        LivingEntity nearestEnemy = null;
        double nearestDistance = Double.MAX_VALUE;

        for (LivingEntity entity : this.m_9236_().m_45976_(
                LivingEntity.class,
                player.m_20191_().m_82400_(16.0)
        )) {
            if (entity == this) continue;
            if (entity == player) continue;
            if (!entity.m_6084_()) continue;
            if (isModdedEntity(entity)) continue;

            if (!(entity instanceof Enemy)) {
                continue;
            }

            double distance = entity.m_20280_(player);

            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestEnemy = entity;
            }
        }

        return nearestEnemy;
    }

    /**
     * Needs reputation 80 or more, a sleeping player, m_21224_ false and a mob not already asleep.
     * The first bed block within 3 horizontally and 2 vertically of the player is taken as the
     * player's bed, and the mob picks the bed block nearest itself within 5 and 2 of that,
     * skipping that exact position. Farther than 2.25 by m_20275_, it only walks and looks there
     * and returns, so later ticks call it again until it arrives.
     */
    private void trySleepWithPlayer(ServerPlayer player) {
        if (player == null) return;
        if (KnockerReputationManager.getReputation(player) < 80) return;
        if (knockerSleeping) return;
        if (!player.m_5803_()) return;
        if (this.m_21224_()) return;

        BlockPos playerPos = player.m_20183_();
        BlockPos playerBed = null;
        for (BlockPos pos : BlockPos.m_121940_(playerPos.m_7918_(-3, -2, -3), playerPos.m_7918_(3, 2, 3))) {
            if (this.m_9236_().m_8055_(pos).m_60734_() instanceof BedBlock) {
                playerBed = pos.m_7949_();
                break;
            }
        }

        if (playerBed == null) return;

        BlockPos bestBed = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(playerBed.m_7918_(-5, -2, -5), playerBed.m_7918_(5, 2, 5))) {
            if (pos.equals(playerBed)) continue;
            if (!(this.m_9236_().m_8055_(pos).m_60734_() instanceof BedBlock)) continue;

            double distance = this.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestBed = pos.m_7949_();
            }
        }

        if (bestBed == null) return;

        double x = bestBed.m_123341_() + 0.5;
        double y = bestBed.m_123342_();
        double z = bestBed.m_123343_() + 0.5;

        double distance = this.m_20275_(x, y, z);
        if (distance > 2.25) {
            this.m_21573_().m_26519_(x, y, z, 1.0);
            this.m_21563_().m_24950_(x, y + 0.5, z, 30.0F, 30.0F);
            return;
        }

        // On arrival it stops pathing, drops its target, snaps to the bed centre with zero motion,
        // and records sleep only if m_5803_ reports true after m_5802_; otherwise nothing is
        // stored and the next tick tries again.
        this.m_21573_().m_26573_();
        this.m_6710_(null);
        this.m_6034_(x, y, z);
        this.m_20334_(0.0, 0.0, 0.0);

        this.m_5802_(bestBed);
        if (this.m_5803_()) {
            this.knockerSleeping = true;
            this.knockerSleepBed = bestBed;
            this.getPersistentData().m_128379_(KNOCKER_SLEEPING, true);
            this.getPersistentData().m_128356_(KNOCKER_SLEEP_BED, bestBed.m_121878_());
            // The sleep line is due 10 ticks later: world time 12000 gives 12010.
            this.getPersistentData().m_128356_(KNOCKER_SLEEP_MESSAGE, this.m_9236_().m_46467_() + 10L);
            this.sleepMessagePending = true;
            this.getPersistentData().m_128379_(KNOCKER_SLEEP_MESSAGE_PENDING, true);
        }
    }

    private void checkKnockerWakeUp(ServerPlayer player) {
        if (!knockerSleeping) return;

        if (player != null && player.m_5803_()) {
            return;
        }

        if (this.m_5803_()) {
            this.m_5796_();
        }

        knockerSleeping = false;
        knockerSleepBed = null;
        this.getPersistentData().m_128379_(KNOCKER_SLEEPING, false);
        this.getPersistentData().m_128473_(KNOCKER_SLEEP_BED);

        sleepMessagePending = true;
        this.getPersistentData().m_128379_(KNOCKER_SLEEP_MESSAGE_PENDING, true);
        this.getPersistentData().m_128356_(KNOCKER_SLEEP_MESSAGE, this.m_9236_().m_46467_() + 10L);
    }

    private String randomSleepMessage() {
        String[] messages = {
                "I slept better than I expected.",
                "You were quiet. I liked that.",
                "I forgot what it felt like to sleep beside someone.",
                "Don't get used to waking up alone.",
                "For a moment... everything felt normal.",
                "I haven't slept that peacefully in a long time.",
                "It was nice having someone nearby.",
                "I almost forgot where I was.",
                "You make this place feel less empty.",
                "I think I actually rested."
        };

        return messages[this.f_19796_.m_188503_(messages.length)];
    }

    /**
     * The pending flag is cleared before the reputation and cooldown checks, so a line blocked by
     * either is dropped rather than retried. The 300-tick cooldown set here blocks the wake-up
     * line when it comes less than 300 ticks after the sleep line.
     */
    private void sendSleepMessageIfReady(ServerPlayer player) {
        if (!sleepMessagePending) return;

        long time = this.getPersistentData().m_128454_(KNOCKER_SLEEP_MESSAGE);
        if (this.m_9236_().m_46467_() < time) return;

        sleepMessagePending = false;
        this.getPersistentData().m_128379_(KNOCKER_SLEEP_MESSAGE_PENDING, false);

        if (KnockerReputationManager.getReputation(player) < 80) return;
        if (!canSpeak()) return;

        player.m_213846_(Component.m_237113_("Knocker: \"" + randomSleepMessage() + "\""));
        setDialogueCooldown(300L);
    }

    // Runs away from the nearest player until the escape time has passed.
    private boolean handleFirstEncounterEscape() {
        if (!firstEncounterEscape) return false;

        long endTime = this.getPersistentData().m_128454_(FIRST_ENCOUNTER_ESCAPE_TIME);

        // A missing end time reads as 0 and starts a fresh 240-tick window from now.
        if (endTime <= 0L) {
            endTime = this.m_9236_().m_46467_() + 240L;
            this.getPersistentData().m_128356_(FIRST_ENCOUNTER_ESCAPE_TIME, endTime);
        }

        if (this.m_9236_().m_46467_() >= endTime) {
            firstEncounterEscape = false;
            this.getPersistentData().m_128379_(FIRST_ENCOUNTER_ESCAPE, false);
            return false;
        }

        // With no player inside a box grown by 20, this returns true without moving, so the mob
        // stays in flight mode until time runs out.
        ServerPlayer nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;

        for (ServerPlayer player : this.m_9236_().m_45976_(
                ServerPlayer.class,
                this.m_20191_().m_82400_(20.0)
        )) {
            double distance = this.m_20280_(player);

            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPlayer = player;
            }
        }

        if (nearestPlayer == null) {
            return true;
        }

        // Heads 6 blocks straight away from the player in the horizontal plane: mob at x=10, z=0
        // and player at x=7, z=4 give (3, -4) of length 5, so the target is x=13.6, z=-4.8. At
        // length 0.01 or less there is no usable direction and no path is set.
        double awayX = this.m_20185_() - nearestPlayer.m_20185_();
        double awayZ = this.m_20189_() - nearestPlayer.m_20189_();

        double length = Math.sqrt(awayX * awayX + awayZ * awayZ);

        if (length > 0.01) {
            double targetX = this.m_20185_() + (awayX / length) * 6.0;
            double targetZ = this.m_20189_() + (awayZ / length) * 6.0;

            this.m_21573_().m_26519_(targetX, this.m_20186_(), targetZ, 1.25);
        }

        // Watches the player and drops any target on each tick, so no attack can start during
        // flight.
        this.m_21563_().m_24960_(nearestPlayer, 30.0F, 30.0F);
        this.m_6710_(null);

        return true;
    }

    /**
     * Each pruning pass rereads the target, and early returns mean that revenge on a provoker, no
     * protected player, sleeping and a protected player failing m_6084_ each skip every step after
     * them.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();

        // Levels with f_46443_ set run only the super call.
        if (this.m_9236_().f_46443_) return;

        if (handleFirstEncounterEscape()) {
            return;
        }

        // KnockerWorldBehavior runs on each tick and its item hand-over every 100 ticks, both
        // before any target pruning.
        KnockerWorldBehavior.tick(this);

        if (this.f_19797_ % 100 == 0) {
            KnockerWorldBehavior.tryGiveStolenItem(this);
        }

        LivingEntity currentTarget = this.m_5448_();

        // Friends at reputation 40 or more are never kept as targets and lose any grudge; a
        // lower-reputation player is kept only as the recorded provoker.
        if (currentTarget instanceof ServerPlayer targetPlayer) {
            int targetReputation = KnockerReputationManager.getReputation(targetPlayer);

            if (targetReputation >= 40) {
                this.m_6710_(null);

                if (wasProvokedBy(targetPlayer)) {
                    clearProvokedPlayer();
                }
            } else if (!wasProvokedBy(targetPlayer)) {
                this.m_6710_(null);
            }
        }

        currentTarget = this.m_5448_();

        // Modded non-player targets survive only if they match the recorded provoking entity;
        // vanilla targets pass untouched.
        if (currentTarget != null
                && !(currentTarget instanceof ServerPlayer)
                && isModdedEntity(currentTarget)
                && !wasProvokedByEntity(currentTarget)) {
            this.m_6710_(null);
        }

        currentTarget = this.m_5448_();

        // Revenge: chases the provoker at 1.25 and, within 2.5 blocks (compared as 6.25 squared),
        // swings and deals 8.0 every 20 ticks. A provoker failing m_6084_ ends the grudge.
        // Returning skips protection, following and sleep for this tick.
        if (currentTarget instanceof ServerPlayer targetPlayer) {
            int targetReputation = KnockerReputationManager.getReputation(targetPlayer);

            if (targetReputation < 40 && wasProvokedBy(targetPlayer)) {
                if (targetPlayer.m_6084_()) {
                    this.m_21573_().m_5624_(targetPlayer, 1.25);
                    this.m_21563_().m_24960_(targetPlayer, 30.0F, 30.0F);

                    if (this.m_20280_(targetPlayer) <= 2.5 * 2.5 && this.f_19797_ % 20 == 0) {
                        this.m_6674_(InteractionHand.MAIN_HAND);
                        targetPlayer.m_6469_(this.m_269291_().m_269333_(this), 8.0F);
                    }
                } else {
                    this.m_6710_(null);
                    clearProvokedPlayer();
                }

                return;
            }

            this.m_6710_(null);
        }

        // With no protected player in this level, one tryStartFollowing roll may supply one.
        ServerPlayer protectedPlayer = getProtectedPlayer();

        if (protectedPlayer == null) {
            tryStartFollowing();
            protectedPlayer = getProtectedPlayer();
        }

        // Still unprotected: any sleep ends, player targets are dropped, and the rest is skipped.
        if (protectedPlayer == null) {
            checkKnockerWakeUp(null);

            if (this.m_5448_() instanceof ServerPlayer) {
                this.m_6710_(null);
            }

            return;
        }

        // Sleeping beside the player needs reputation 80 or more; below that the mob is woken and
        // no sleep line is sent.
        if (KnockerReputationManager.getReputation(protectedPlayer) >= 80) {
            if (protectedPlayer.m_5803_()) {
                trySleepWithPlayer(protectedPlayer);
            } else {
                checkKnockerWakeUp(protectedPlayer);
            }

            sendSleepMessageIfReady(protectedPlayer);
        } else {
            checkKnockerWakeUp(protectedPlayer);
        }

        // A sleeping mob does not follow, defend or attack.
        if (knockerSleeping) {
            return;
        }

        // Following stops but the UUID is kept, so getProtectedPlayer still resolves it on later
        // ticks.
        if (!protectedPlayer.m_6084_()) {
            this.m_6710_(null);
            followingPlayer = false;
            this.getPersistentData().m_128379_(FOLLOWING, false);
            return;
        }

        // A second roll lets a protected but unfollowed player, or a nearer friend, start being
        // followed.
        tryStartFollowing();

        int reputation = KnockerReputationManager.getReputation(protectedPlayer);

        if (reputation >= 40) {
            LivingEntity enemy = findEnemyForPlayer(protectedPlayer);

            if (enemy != null
                    && enemy.m_6084_()
                    && enemy != this
                    && enemy != protectedPlayer) {
                // Recording a modded enemy as provoker keeps the modded-target checks, below and
                // on the next tick, from dropping it.
                if (isModdedEntity(enemy)) {
                    setProvokedEntity(enemy);
                }

                this.m_6710_(enemy);
            }
        }

        // helpUntil counts in world time, which saving and loading keep. For example, a call at
        // tick 1000 gives help until tick 1600.
        if (helpUntil > this.m_9236_().m_46467_()) {
            this.m_21573_().m_5624_(protectedPlayer, 1.25);
            this.m_21563_().m_24960_(protectedPlayer, 30.0F, 30.0F);
        } else if (followingPlayer && reputation >= 40) {
            double distanceSq = this.m_20280_(protectedPlayer);

            if (distanceSq > 6.0 * 6.0) {
                this.m_21573_().m_5624_(protectedPlayer, 1.15);
            }

            if (distanceSq > 30.0 * 30.0) {
                followingPlayer = false;
                this.getPersistentData().m_128379_(FOLLOWING, false);
            }
        }

        // Final checks on whatever target is set, including one from findEnemyForPlayer: friends
        // and unprovoked players, unprovoked modded entities, targets failing m_6084_ and the
        // protected player are all dropped.
        LivingEntity autoTarget = this.m_5448_();

        if (autoTarget != null) {
            if (autoTarget instanceof ServerPlayer targetServerPlayer) {
                int targetReputation = KnockerReputationManager.getReputation(targetServerPlayer);

                if (targetReputation >= 40 || !wasProvokedBy(targetServerPlayer)) {
                    this.m_6710_(null);
                    return;
                }
            }

            if (isModdedEntity(autoTarget) && !wasProvokedByEntity(autoTarget)) {
                this.m_6710_(null);
                return;
            }

            // A modded target failing m_6084_ also clears the provoking-entity record so its UUID
            // does not linger.
            if (!autoTarget.m_6084_()) {
                this.m_6710_(null);

                if (isModdedEntity(autoTarget)) {
                    clearProvokedEntity();
                }

                return;
            }

            if (autoTarget == protectedPlayer) {
                this.m_6710_(null);
                return;
            }

            // Chases at 1.2 and hits for 8.0 every 20 ticks within 2.5 blocks, the same pacing as
            // revenge but a slower chase.
            this.m_21573_().m_5624_(autoTarget, 1.2);
            this.m_21563_().m_24960_(autoTarget, 30.0F, 30.0F);

            if (this.m_20280_(autoTarget) <= 2.5 * 2.5 && this.f_19797_ % 20 == 0) {
                this.m_6674_(InteractionHand.MAIN_HAND);
                autoTarget.m_6469_(this.m_269291_().m_269333_(this), 8.0F);
            }
        }
    }

    /**
     * Writes fields to the save tag and also copies values that live only in persistent data:
     * cooldowns, message and escape times and the spawn flag. UUIDs, the stolen item and the bed
     * are written only when set, and m_7378_ leaves those fields as they were when their keys are
     * absent.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        if (protectedPlayerUUID != null) {
            tag.m_128362_(PROTECTED_PLAYER, protectedPlayerUUID);
        }

        if (provokedPlayerUUID != null) {
            tag.m_128362_(PROVOKED_PLAYER, provokedPlayerUUID);
        }

        if (provokedEntityUUID != null) {
            tag.m_128362_(PROVOKED_ENTITY, provokedEntityUUID);
        }

        tag.m_128379_(FOLLOWING, followingPlayer);
        tag.m_128356_(HELP_UNTIL, helpUntil);

        if (!stolenItem.m_41619_()) {
            tag.m_128365_(STOLEN_ITEM, stolenItem.m_41739_(new CompoundTag()));
        }

        tag.m_128405_(NEXT_LORE_NOTE, nextLoreNote);
        tag.m_128379_(KNOCKER_SLEEPING, knockerSleeping);
        if (knockerSleepBed != null) tag.m_128356_(KNOCKER_SLEEP_BED, knockerSleepBed.m_121878_());
        tag.m_128356_(KNOCKER_SLEEP_MESSAGE, this.getPersistentData().m_128454_(KNOCKER_SLEEP_MESSAGE));
        tag.m_128379_(KNOCKER_SLEEP_MESSAGE_PENDING, sleepMessagePending);
        tag.m_128356_(DIALOGUE_COOLDOWN, this.getPersistentData().m_128454_(DIALOGUE_COOLDOWN));
        tag.m_128356_(HURT_DIALOGUE_COOLDOWN, this.getPersistentData().m_128454_(HURT_DIALOGUE_COOLDOWN));
        tag.m_128356_(LAST_DIALOGUE_TIME, this.getPersistentData().m_128454_(LAST_DIALOGUE_TIME));

        tag.m_128379_(SPAWN_EFFECT_PLAYED, this.getPersistentData().m_128471_(SPAWN_EFFECT_PLAYED));

        tag.m_128379_(FIRST_ENCOUNTER_ESCAPE, firstEncounterEscape);
        tag.m_128356_(FIRST_ENCOUNTER_ESCAPE_TIME, this.getPersistentData().m_128454_(FIRST_ENCOUNTER_ESCAPE_TIME));

    }

    /**
     * Reads the keys written by m_7380_: missing flags become false and a missing help time 0,
     * while missing UUIDs and bed leave the fields unchanged. Values kept only in persistent data
     * are copied back there, and the escape and pending-message flags are mirrored into it.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        if (tag.m_128403_(PROTECTED_PLAYER)) {
            protectedPlayerUUID = tag.m_128342_(PROTECTED_PLAYER);
        }

        if (tag.m_128403_(PROVOKED_PLAYER)) {
            provokedPlayerUUID = tag.m_128342_(PROVOKED_PLAYER);
        }

        if (tag.m_128403_(PROVOKED_ENTITY)) {
            provokedEntityUUID = tag.m_128342_(PROVOKED_ENTITY);
        }

        followingPlayer = tag.m_128471_(FOLLOWING);
        helpUntil = tag.m_128454_(HELP_UNTIL);

        if (tag.m_128441_(STOLEN_ITEM)) {
            stolenItem = ItemStack.m_41712_(tag.m_128469_(STOLEN_ITEM));
        } else {
            stolenItem = ItemStack.f_41583_;
        }

        nextLoreNote = tag.m_128451_(NEXT_LORE_NOTE);
        knockerSleeping = tag.m_128471_(KNOCKER_SLEEPING);
        if (tag.m_128441_(KNOCKER_SLEEP_BED)) knockerSleepBed = BlockPos.m_122022_(tag.m_128454_(KNOCKER_SLEEP_BED));
        if (tag.m_128441_(KNOCKER_SLEEP_MESSAGE)) this.getPersistentData().m_128356_(KNOCKER_SLEEP_MESSAGE, tag.m_128454_(KNOCKER_SLEEP_MESSAGE));
        sleepMessagePending = tag.m_128471_(KNOCKER_SLEEP_MESSAGE_PENDING);
        this.getPersistentData().m_128379_(KNOCKER_SLEEP_MESSAGE_PENDING, sleepMessagePending);
        if (tag.m_128441_(DIALOGUE_COOLDOWN)) this.getPersistentData().m_128356_(DIALOGUE_COOLDOWN, tag.m_128454_(DIALOGUE_COOLDOWN));
        if (tag.m_128441_(HURT_DIALOGUE_COOLDOWN)) this.getPersistentData().m_128356_(HURT_DIALOGUE_COOLDOWN, tag.m_128454_(HURT_DIALOGUE_COOLDOWN));
        if (tag.m_128441_(LAST_DIALOGUE_TIME)) this.getPersistentData().m_128356_(LAST_DIALOGUE_TIME, tag.m_128454_(LAST_DIALOGUE_TIME));

        if (tag.m_128471_(SPAWN_EFFECT_PLAYED)) {
            this.getPersistentData().m_128379_(SPAWN_EFFECT_PLAYED, true);
        }

        firstEncounterEscape = tag.m_128471_(FIRST_ENCOUNTER_ESCAPE);
        this.getPersistentData().m_128379_(FIRST_ENCOUNTER_ESCAPE, firstEncounterEscape);

        if (tag.m_128441_(FIRST_ENCOUNTER_ESCAPE_TIME)) {
            this.getPersistentData().m_128356_(FIRST_ENCOUNTER_ESCAPE_TIME, tag.m_128454_(FIRST_ENCOUNTER_ESCAPE_TIME));
        }

    }

    /**
     * The f_22276_ value of 30 is replaced per instance by the constructor with
     * Config.knockerHealth; the tick override hits with a literal 8.0F, so changing f_22281_ here
     * does not change those hits.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 8.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // Checks run in order and the first match wins: sleeping shows idle, then run when a
        // target is set and moving, walk when only moving, else idle; 5 is the GeckoLib transition
        // length in ticks.
        controllers.add(new AnimationController<>(this, "knocker_controller", 5, state -> {

            if (knockerSleeping) {
                return state.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.knocker.idle")
                );
            }

            if (this.m_5448_() != null && state.isMoving()) {
                return state.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.knocker.run")
                );
            }

            if (state.isMoving()) {
                return state.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.knocker.walk")
                );
            }

            return state.setAndContinue(
                    RawAnimation.begin().thenLoop("animation.knocker.idle")
            );
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }
}
