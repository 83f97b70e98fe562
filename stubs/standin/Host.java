// Stand-in for the host program (Forge's loader, an integrated server and its one client): loads the mod as Forge does and plays typed actions.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    private static PrintStream out = System.out;

    private final Path gameDir;
    private final IEventBus modBus = new EventBus();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<ModConfig, String> configTexts = new HashMap<>();
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private MinecraftServer server;
    private ServerLevel level;
    private Minecraft client;
    private ServerPlayer player;

    public Host(Path gameDir, PrintStream output) {
        this.gameDir = gameDir;
        out = output;
    }

    /** One output line: [kind] text. */
    public static void print(String kind, String text) {
        out.println("[" + kind + "] " + text);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && host.act(line)) {
            out.flush();
        }
    }

    /** Loads the mod as Forge does, then starts the server with the player. */
    public void start() throws Exception {
        String modId = readModId();
        ClassLoader loader = Host.class.getClassLoader();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        // Finds the @Mod and subscriber classes by scanning the class path, whereas Forge reads
        // them from the mod file's scan data.
        try (ScanResult scan = new ClassGraph().overrideClassLoaders(loader).enableClassInfo().enableAnnotationInfo()
                .rejectPackages("net.minecraft", "net.minecraftforge", "com.mojang", "software.bernie", "standin").scan()) {
            for (String name : scan.getClassesWithAnnotation(Mod.class.getName()).getNames()) {
                Class<?> type = Class.forName(name, true, loader);
                if (type.getAnnotation(Mod.class).value().equals(modId)) {
                    modClass = type;
                }
            }
            for (String name : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName()).getNames()) {
                subscribers.add(Class.forName(name, true, loader));
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for mod id " + modId);
        }

        FMLJavaModLoadingContext.begin(modBus);
        ModLoadingContext.get().setActiveModId(modId);
        modClass.getConstructor().newInstance();
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The Dist list of the annotation is never read, so a subscriber limited to the
            // dedicated server is registered here too, whereas Forge registers it only on a listed
            // side.
            if (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        print("host", "loaded " + modId + ": " + modClass.getName() + " and " + subscribers.size() + " event subscribers");

        // Only the entity type registry gets a RegisterEvent, whereas Forge posts one for each
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterCapabilitiesEvent());
        // Every config type loads at startup from config under the game folder, whereas Forge
        // loads server configs only when a world's server starts, from that world's serverconfig
        // folder.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            loadConfig(config);
            // The posted event carries no config, unlike Forge's, whose getConfig names the file
            // that was loaded.
            modBus.post(new ModConfigEvent.Loading());
        }
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());

        server = new MinecraftServer();
        level = server.overworld();
        client = new Minecraft(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player = new ServerPlayer(level);
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        join(player);
        print("host", "server started; player at 0.5 64 0.5");
    }

    private static String readModId() throws IOException {
        try (InputStream in = Host.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (in == null) {
                throw new IllegalStateException("No META-INF/mods.toml");
            }
            List<Config> mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).get("mods");
            return mods.get(0).get("modId");
        }
    }

    /** Loads the file, writing defaults where it lacks them, and remembers its text. */
    private void loadConfig(ModConfig config) throws IOException {
        config.getSpec().load(configFile(config));
        configTexts.put(config, Files.readString(configFile(config)));
    }

    private Path configFile(ModConfig config) {
        return gameDir.resolve("config").resolve(config.getFileName());
    }

    private void join(ServerPlayer joining) {
        server.m_6846_().m_11314_().add(joining);
        level.m_7967_(joining);
    }

    private void leave(ServerPlayer leaving) {
        leaving.discard();
        server.m_6846_().m_11314_().remove(leaving);
        level.getEntities().remove(leaving);
    }

    /**
     * One server tick, then a changed config file is re-read and a dead player respawns; a pause
     * screen stops the integrated server.
     */
    public void tick() throws IOException {
        if (client.screen != null && client.screen.m_7043_()) {
            print("host", "the game is paused");
            return;
        }
        server.tickServer();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // A change is found by comparing the whole text once per tick, whereas Forge's file
            // watcher notices it on its own thread.
            if (!Files.readString(configFile(config)).equals(configTexts.get(config))) {
                loadConfig(config);
                modBus.post(new ModConfigEvent.Reloading());
                print("host", "config " + config.getFileName() + " reloaded");
            }
        }
        respawnIfDead();
    }

    private void respawnIfDead() {
        // The player respawns at once at a fixed point, with no death screen and no bed or world
        // spawn point, unlike vanilla, which waits for the client to ask.
        if (player.m_21224_()) {
            ServerPlayer dead = player;
            player = new ServerPlayer(level);
            player.setUUID(dead.m_20148_());
            player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
            leave(dead);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
            join(player);
            print("host", "player died (" + dead.m_21225_() + " by " + describeType(dead.m_21225_().m_7639_())
                    + ") and respawned at 0.5 64 0.5");
        }
    }

    /** Plays one typed action; false once the user quits. */
    public boolean act(String line) {
        String[] words = line.strip().split("\\s+");
        try {
            if (line.strip().startsWith("/")) {
                dispatcher.execute(line.strip().substring(1), new CommandSourceStack(player));
                return true;
            }
            switch (words[0]) {
                case "", "#" -> {
                }
                case "quit" -> {
                    return false;
                }
                case "tick" -> {
                    int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < count; i++) {
                        tick();
                    }
                }
                case "time" -> level.setDayTime(Long.parseLong(words[1]));
                case "summon" -> summon(words);
                case "use" -> {
                    LivingEntity target = nearestLiving();
                    // Only the Forge event is posted; in the game an uncancelled interaction then
                    // goes on to the entity's own interaction code.
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
                }
                case "attack" -> {
                    LivingEntity target = nearestLiving();
                    // Deals a fixed 1 damage straight to the target, without the weapon, the
                    // attack strength or Forge's AttackEntityEvent that a real player attack
                    // involves.
                    target.m_6469_(level.damageSources().playerAttack(player), 1.0F);
                    print("host", "hit " + describeType(target) + ", health " + target.getHealth());
                }
                case "kill" -> {
                    player.m_6469_(level.damageSources().genericKill(), Float.MAX_VALUE);
                    respawnIfDead();
                }
                case "click" -> click(line.strip().substring("click".length()).strip());
                case "give" -> {
                    ItemStack stack = new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    player.m_150109_().m_36054_(stack);
                }
                case "setblock" -> {
                    Block block = Blocks.byId(words[4]);
                    if (block == null) {
                        throw new IllegalArgumentException("Unknown block " + words[4]);
                    }
                    level.setBlock(relative(words, 1), block.defaultBlockState());
                }
                case "put" -> put(words);
                case "peek" -> peek(relative(words, 1));
                case "tp" -> player.m_6034_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                case "sleep" -> sleep();
                case "wake" -> player.m_5796_();
                case "look" -> look();
                case "inv" -> printSlots(player.m_150109_().items());
                case "rejoin" -> rejoin();
                default -> print("host", "unknown action: " + words[0]);
            }
        } catch (Exception e) {
            print("host", "error: " + e);
        }
        return true;
    }

    private BlockPos relative(String[] words, int from) {
        return player.m_20183_().m_7918_(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static Item item(String id) {
        Item item = Items.byId(id);
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    private static String describeType(Entity entity) {
        return entity == null ? "-" : String.valueOf(EntityType.m_20613_(entity.m_6095_()));
    }

    private void summon(String[] words) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(words[1]));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) {
            throw new IllegalArgumentException("Cannot summon " + words[1]);
        }
        BlockPos pos = words.length > 4 ? relative(words, 2) : player.m_20183_();
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_7967_(entity);
        print("host", "summoned " + words[1] + " at " + pos);
    }

    /** The nearest other living entity within 5 blocks. */
    private LivingEntity nearestLiving() {
        LivingEntity nearest = null;
        // The target is the nearest living entity, not the one under the crosshair as in the game.
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(5.0))) {
            if (entity != player && entity.m_6084_() && entity.m_20280_(player) <= 25.0
                    && (nearest == null || entity.m_20280_(player) < nearest.m_20280_(player))) {
                nearest = entity;
            }
        }
        if (nearest == null) {
            throw new IllegalStateException("No living entity within 5 blocks");
        }
        return nearest;
    }

    private void click(String label) {
        if (client.screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        for (Renderable widget : client.screen.getRenderables()) {
            if (widget instanceof Button button && button.getLabel().equals(label)) {
                button.onPress();
                return;
            }
        }
        throw new IllegalArgumentException("No button " + label);
    }

    private ChestBlockEntity chest(BlockPos pos) {
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) {
            throw new IllegalStateException("No chest at " + pos);
        }
        return chest;
    }

    /** put dx dy dz item [count] [enchanted]: into the chest's first free slot. */
    private void put(String[] words) {
        ChestBlockEntity chest = chest(relative(words, 1));
        List<String> rest = Arrays.asList(words).subList(5, words.length);
        ItemStack stack = new ItemStack(item(words[4]), rest.isEmpty() || rest.get(0).equals("enchanted") ? 1 : Integer.parseInt(rest.get(0)));
        if (rest.contains("enchanted")) {
            CompoundTag enchantment = new CompoundTag();
            enchantment.m_128359_("id", "minecraft:sharpness");
            enchantment.putShort("lvl", (short) 1);
            ListTag enchantments = new ListTag();
            enchantments.add(enchantment);
            stack.m_41784_().m_128365_("Enchantments", enchantments);
        }
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            if (chest.m_8020_(slot).m_41619_()) {
                chest.m_6836_(slot, stack);
                return;
            }
        }
        throw new IllegalStateException("The chest is full");
    }

    private void peek(BlockPos pos) {
        print("host", level.m_8055_(pos).m_60734_() + " at " + pos);
        if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            printSlots(chest.items());
        }
    }

    private static void printSlots(ItemStack[] slots) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (!slots[slot].m_41619_()) {
                print("item", "slot " + slot + ": " + slots[slot]);
            }
        }
    }

    /** Sleeps in the nearest bed within 3 blocks. */
    private void sleep() {
        BlockPos bed = null;
        BlockPos feet = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-3, -3, -3), feet.m_7918_(3, 3, 3))) {
            if (level.m_8055_(pos).m_60734_() instanceof BedBlock
                    && (bed == null || player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5)
                    < player.m_20275_(bed.m_123341_() + 0.5, bed.m_123342_(), bed.m_123343_() + 0.5))) {
                bed = pos;
            }
        }
        if (bed == null) {
            throw new IllegalStateException("No bed within 3 blocks");
        }
        player.m_5802_(bed);
        print("host", "sleeping in the bed at " + bed);
    }

    @SuppressWarnings("unchecked")
    private void look() {
        for (Entity entity : new ArrayList<>(level.getEntities())) {
            if (entity.m_20280_(player) > 32.0 * 32.0) {
                continue;
            }
            StringBuilder line = new StringBuilder(describeType(entity))
                    .append(String.format(" at %.2f %.2f %.2f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
            if (entity instanceof LivingEntity living) {
                line.append(" health ").append(living.getHealth()).append('/').append(living.m_21233_())
                        .append(" sleeping ").append(living.m_5803_());
            }
            if (entity instanceof Mob mob) {
                line.append(" target ").append(describeType(mob.m_5448_()));
            }
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
            if (renderer != null) {
                line.append(" draws [").append(renderer.render(entity)).append(']');
            }
            line.append(" nbt ").append(entity.saveWithoutId(new CompoundTag()));
            print("entity", line.toString());
        }
    }

    /** Saves the player and every entity to NBT and loads them back as new objects. */
    private void rejoin() {
        // The save and load happen in memory only, and nothing is written to the world's save
        // files as a real save and rejoin would do.
        CompoundTag playerTag = player.saveWithoutId(new CompoundTag());
        List<CompoundTag> saved = new ArrayList<>();
        for (Entity entity : level.getEntities()) {
            if (entity != player) {
                saved.add(entity.save());
            }
        }
        leave(player);
        level.getEntities().clear();
        client.m_91152_(null);

        player = new ServerPlayer(level);
        player.load(playerTag);
        join(player);
        for (CompoundTag tag : saved) {
            Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(tag.getString("id"))).m_20615_(level);
            entity.load(tag);
            level.m_7967_(entity);
        }
        print("host", "rejoined: the player and " + saved.size() + " entities saved and loaded");
    }
}
