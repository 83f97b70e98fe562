/*
 * Drives the Knocker's periodic side actions on the server. tick returns early unless it has a
 * ServerLevel and the counter f_19797_ is a multiple of 100; it then makes three independent
 * random rolls: one to take a single item from a nearby chest, one to put a lore book in a chest,
 * and one to break a nearby block. The taken item is held on the entity through its stolen-item
 * accessors until the public tryGiveStolenItem hands it to the protected player, which needs
 * KnockerReputationManager reputation of at least 40. The entity's lore-note counter picks which
 * of six book texts is written next. Every roll uses one shared static Random.
 */
package com.example.examplemod.entity;

import com.example.examplemod.reputation.KnockerReputationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * Small environmental behaviors performed independently by the Knocker.
 */
public class KnockerWorldBehavior {

    /**
     * Shared by every roll in this class and static, so all Knockers draw from one sequence.
     */
    private static final Random RANDOM = new Random();

    /**
     * The three rolls do not depend on one another, so a single qualifying pass can do none, some
     * or all of the actions.
     */
    public static void tick(PossessiveKnockerEntity knocker) {
        if (knocker == null) return;

        if (!(knocker.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Only counter values such as 0, 100 or 200 get past this check; every other value returns
        // here.
        if (knocker.f_19797_ % 100 != 0) return;

        // nextInt(100) yields 0..99, so < 45 is a 45% chance per qualifying pass; the 12 and 8
        // below give 12% and 8%.
        if (RANDOM.nextInt(100) < 45) {
            tryStealFromNearbyChest(knocker, serverLevel);
        }

        if (RANDOM.nextInt(100) < 12) {
            tryLeaveLoreBook(knocker, serverLevel);
        }

        if (RANDOM.nextInt(100) < 8) {
            tryBreakNearbyBlock(knocker, serverLevel);
        }
    }

    /**
     * Collects every chest block entity in the box around the knocker and picks one at random. It
     * then picks a random slot that holds an interesting item and moves part of that stack onto
     * the knocker.
     */
    private static void tryStealFromNearbyChest(PossessiveKnockerEntity knocker, ServerLevel serverLevel) {
        BlockPos center = knocker.m_20183_();

        List<BlockPos> chests = new ArrayList<>();

        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-10, -4, -10),
                center.m_7918_(10, 4, 10)
        )) {
            BlockEntity blockEntity = serverLevel.m_7702_(pos);

            if (blockEntity instanceof ChestBlockEntity) {
                chests.add(pos.m_7949_());
            }
        }

        if (chests.isEmpty()) return;

        // The knocker holds only one stolen item, so nothing is taken unless m_41619_ holds for
        // the current one. This check comes after the scan, so the scan still runs when the
        // knocker already holds something.
        if (!knocker.getStolenItem().m_41619_()) return;

        BlockPos chestPos = chests.get(RANDOM.nextInt(chests.size()));

        // The chosen position is looked up and type-checked again; if it is no longer a chest, the
        // attempt ends.
        BlockEntity blockEntity = serverLevel.m_7702_(chestPos);

        if (!(blockEntity instanceof ChestBlockEntity chest)) return;

        List<Integer> possibleSlots = new ArrayList<>();

        // A slot is a candidate only if its stack fails the m_41619_ skip and passes
        // isInterestingItem; with no candidates, nothing is taken.
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            ItemStack stack = chest.m_8020_(slot);

            if (stack.m_41619_()) continue;

            if (isInterestingItem(stack)) {
                possibleSlots.add(slot);
            }
        }

        if (possibleSlots.isEmpty()) return;

        int slot = possibleSlots.get(RANDOM.nextInt(possibleSlots.size()));

        ItemStack original = chest.m_8020_(slot);

        if (original.m_41619_()) return;

        // The copy, set with 1, becomes the stolen item. The original is adjusted by 1, written
        // back to the same slot, and then m_6596_ is called on the chest.
        ItemStack stolen = original.m_41777_();
        stolen.m_41764_(1);

        original.m_41774_(1);
        chest.m_6836_(slot, original);
        chest.m_6596_();

        knocker.setStolenItem(stolen);

        ServerPlayer player = knocker.getProtectedPlayer();

        // The item is taken whether or not this message is sent; the message needs a protected
        // player for whom m_20280_ returns at most 16.0.
        if (player != null && knocker.m_20280_(player) <= 16.0D) {
            String[] messages = new String[] {
                    "I found something interesting.",
                    "This looked useful.",
                    "I borrowed something.",
                    "Don't worry. I'll give it back.",
                    "I saw something in that chest."
            };

            player.m_213846_(Component.m_237113_(
                    "Knocker: \"" + messages[RANDOM.nextInt(messages.length)] + "\""
            ));
        }
    }

    /**
     * True when m_41793_ holds or when the stack matches any item in the four fixed groups or the
     * final single check; to add a candidate, add another m_150930_ test.
     */
    private static boolean isInterestingItem(ItemStack stack) {
        if (stack.m_41793_()) return true;

        if (stack.m_150930_(Items.f_42420_)
                || stack.m_150930_(Items.f_42425_)
                || stack.m_150930_(Items.f_42383_)
                || stack.m_150930_(Items.f_42430_)
                || stack.m_150930_(Items.f_42388_)
                || stack.m_150930_(Items.f_42393_)) {
            return true;
        }

        if (stack.m_150930_(Items.f_42411_)
                || stack.m_150930_(Items.f_42717_)) {
            return true;
        }

        if (stack.m_150930_(Items.f_42422_)
                || stack.m_150930_(Items.f_42427_)
                || stack.m_150930_(Items.f_42385_)
                || stack.m_150930_(Items.f_42432_)
                || stack.m_150930_(Items.f_42390_)
                || stack.m_150930_(Items.f_42395_)) {
            return true;
        }

        if (stack.m_150930_(Items.f_42423_)
                || stack.m_150930_(Items.f_42428_)
                || stack.m_150930_(Items.f_42386_)
                || stack.m_150930_(Items.f_42433_)
                || stack.m_150930_(Items.f_42391_)
                || stack.m_150930_(Items.f_42396_)) {
            return true;
        }

        if (stack.m_150930_(Items.f_42740_)) return true;

        return false;
    }

    /**
     * Hands the held item to the protected player. It returns early when the level's f_46443_ flag
     * is set, when nothing is held, when there is no player, when the player is beyond the same
     * 16.0 bound used when stealing, or when reputation is below 40.
     */
    public static void tryGiveStolenItem(PossessiveKnockerEntity knocker) {
        if (knocker == null) return;
        if (knocker.m_9236_().f_46443_) return;

        ItemStack stolen = knocker.getStolenItem();

        if (stolen.m_41619_()) return;

        ServerPlayer player = knocker.getProtectedPlayer();

        if (player == null) return;
        if (knocker.m_20280_(player) > 16.0D) return;

        int reputation = KnockerReputationManager.getReputation(player);

        if (reputation < 40) return;

        // Values 0..34 pass, so a call that reaches this point gives the item 35% of the time.
        if (RANDOM.nextInt(100) >= 35) return;

        ItemStack give = stolen.m_41777_();

        // If m_36054_ reports false, the same copy goes to m_36176_ instead, so the held item is
        // cleared on both paths.
        boolean added = player.m_150109_().m_36054_(give);

        if (!added) {
            player.m_36176_(give, false);
        }

        // Clearing makes the knocker eligible to take another item on a later steal roll.
        knocker.setStolenItem(ItemStack.f_41583_);

        String[] messages;

        // Tiers are checked from the top down: 100 and above, 80-99, 60-79, and 40-59 for the last
        // set, since anything below 40 returned earlier. For example, reputation 85 picks the
        // second set.
        if (reputation >= 100) {
            messages = new String[] {
                    "I found this. I thought you might want it.",
                    "I kept this safe for you.",
                    "This belongs with you.",
                    "I thought you'd need this.",
                    "Here. I brought you something."
            };
        } else if (reputation >= 80) {
            messages = new String[] {
                    "Here. I kept this for you.",
                    "You can have this.",
                    "I think this belongs to you.",
                    "I brought this back.",
                    "Take it. I don't need it."
            };
        } else if (reputation >= 60) {
            messages = new String[] {
                    "I took this earlier. You can have it.",
                    "I don't need this anymore.",
                    "Here. Take it.",
                    "I found this somewhere.",
                    "I thought you might use this."
            };
        } else {
            messages = new String[] {
                    "I found something. Take it.",
                    "Here.",
                    "You can have this.",
                    "I don't want it anymore.",
                    "Take it before I change my mind."
            };
        }

        player.m_213846_(Component.m_237113_(
                "Knocker: \"" + messages[RANDOM.nextInt(messages.length)] + "\""
        ));
    }

    /**
     * Scans the box in iteration order and places one book in the first empty slot of the first
     * chest that has one. Chests whose slots all fail m_41619_ are skipped.
     */
    private static void tryLeaveLoreBook(PossessiveKnockerEntity knocker, ServerLevel serverLevel) {
        BlockPos center = knocker.m_20183_();

        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-8, -3, -8),
                center.m_7918_(8, 3, 8)
        )) {
            BlockEntity blockEntity = serverLevel.m_7702_(pos);

            if (!(blockEntity instanceof ChestBlockEntity chest)) continue;

            int freeSlot = -1;

            for (int slot = 0; slot < chest.m_6643_(); slot++) {
                if (chest.m_8020_(slot).m_41619_()) {
                    freeSlot = slot;
                    break;
                }
            }

            if (freeSlot == -1) continue;

            ItemStack book = createLoreBook(knocker);

            chest.m_6836_(freeSlot, book);
            chest.m_6596_();

            // The counter advances only after a book is placed, so the next book uses the next
            // text.
            knocker.setNextLoreNote(knocker.getNextLoreNote() + 1);

            // Returning here limits each call to one book.
            return;
        }
    }

    /**
     * Builds an Items.f_42615_ stack whose tag holds a title, an author and a single page chosen
     * by the lore-note counter.
     */
    private static ItemStack createLoreBook(PossessiveKnockerEntity knocker) {
        ItemStack book = new ItemStack(Items.f_42615_);

        CompoundTag tag = book.m_41784_();

        tag.m_128359_("title", "Things I Remember");
        tag.m_128359_("author", "Knocker");

        int note = knocker.getNextLoreNote();

        String text;

        // note % 6 cycles through the six texts, so note 7 gives case 1. A negative counter gives
        // a negative remainder and falls to default.
        switch (note % 6) {
            case 0 -> text = "I don't remember when I first woke up here.\n\nThere was only the dark.\n\nAnd the sound of footsteps.";
            case 1 -> text = "I remember a house.\n\nSomeone used to live there.\n\nI remember waiting by the door.\n\nThey never came back.";
            case 2 -> text = "I used to know what the world looked like.\n\nThen everything became quiet.";
            case 3 -> text = "Sometimes I think I remember my name.\n\nBut when I try to say it, there is nothing there.";
            case 4 -> text = "I don't like empty houses.\n\nThey remind me of waiting.\n\nWaiting is worse than being alone.";
            default -> text = "If you found this,\n\nthen I probably wanted you to find it.\n\nI don't know why.";
        }

        ListTag pages = new ListTag();

        // The page is stored as serialized component JSON in a StringTag, inside a ListTag under
        // "pages".
        String jsonPage = Component.Serializer.m_130703_(Component.m_237113_(text));
        pages.add(StringTag.m_129297_(jsonPage));

        tag.m_128365_("pages", pages);

        book.m_41751_(tag);

        return book;
    }

    /**
     * Gathers positions in the box from (-3,-1,-3) to (3,2,3) whose block passes
     * isBreakableByKnocker, then passes one picked at random to m_46961_ with false.
     */
    private static void tryBreakNearbyBlock(PossessiveKnockerEntity knocker, ServerLevel serverLevel) {
        BlockPos center = knocker.m_20183_();

        List<BlockPos> candidates = new ArrayList<>();

        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-3, -1, -3),
                center.m_7918_(3, 2, 3)
        )) {
            Block block = serverLevel.m_8055_(pos).m_60734_();

            if (isBreakableByKnocker(block)) {
                candidates.add(pos.m_7949_());
            }
        }

        if (candidates.isEmpty()) return;

        BlockPos target = candidates.get(RANDOM.nextInt(candidates.size()));

        // If the pick is the knocker's own position, the attempt ends without trying another
        // candidate.
        if (target.equals(knocker.m_20183_())) return;

        serverLevel.m_46961_(target, false);
    }

    /**
     * Plain identity comparisons against four fixed groups of Blocks entries; any block not listed
     * returns false.
     */
    private static boolean isBreakableByKnocker(Block block) {
        if (block == Blocks.f_50050_
                || block == Blocks.f_50051_
                || block == Blocks.f_50052_
                || block == Blocks.f_50053_
                || block == Blocks.f_50054_
                || block == Blocks.f_50055_
                || block == Blocks.f_220838_
                || block == Blocks.f_271115_) {
            return true;
        }

        if (block == Blocks.f_50034_
                || block == Blocks.f_50359_
                || block == Blocks.f_50035_
                || block == Blocks.f_50360_
                || block == Blocks.f_50111_
                || block == Blocks.f_50112_
                || block == Blocks.f_50113_
                || block == Blocks.f_50114_
                || block == Blocks.f_50115_
                || block == Blocks.f_50120_
                || block == Blocks.f_50121_
                || block == Blocks.f_50071_) {
            return true;
        }

        if (block == Blocks.f_50081_
                || block == Blocks.f_50082_) {
            return true;
        }

        if (block == Blocks.f_50092_
                || block == Blocks.f_50249_
                || block == Blocks.f_50250_) {
            return true;
        }

        return false;
    }
}
