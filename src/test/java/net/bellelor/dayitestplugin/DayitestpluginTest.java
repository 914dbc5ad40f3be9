package net.bellelor.dayitestplugin;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.*;
import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;

class DayitestpluginTest {
    Server server = new Server();
    final World world = new World();
    final Player alex = new Player("Alex", new Location(world, 0, 64, 0, 0, 0));
    final PlayerInventory inventory = alex.getInventory();

    @BeforeEach
    void load() throws Exception {
        // Builds and enables the plugin named in plugin.yml, once per test, before any event is
        // fired.
        server.load();
    }

    void call(Object event) {
        server.getPluginManager().callEvent(event);
    }

    String last() {
        return alex.messages.get(alex.messages.size() - 1);
    }

    /**
     * The held slot is set first because addItem fills that same first empty slot. The same object
     * is returned, so amount changes the plugin makes to it show through.
     */
    ItemStack hold(ItemStack stack) {
        inventory.setHeldItemSlot(inventory.first(null));
        inventory.addItem(stack);
        return stack;
    }

    ItemStack click(Material block, int carrots) {
        ItemStack stack = hold(new ItemStack(CARROT, carrots));
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, new Block(block)));
        return stack;
    }

    /**
     * Needs an empty world so that the rabbit from the 4-carrot click is entity 0. The sword that
     * click yields is then put in hand.
     */
    Rabbit rabbitAndSword() {
        click(DIRT, 4);
        inventory.setHeldItemSlot(inventory.first(STONE_SWORD));
        return (Rabbit) world.getEntities().get(0);
    }

    List<Entity> kill(Rabbit rabbit, double jump, float turn) {
        // There are 31 toggles starting with true: 16 presses and 15 releases, ending while
        // sneaking.
        for (int i = 0; i < 31; i++) {
            call(new PlayerToggleSneakEvent(alex, i % 2 == 0));
        }
        alex.setVelocity(new Vector(0, jump, 0));
        // This is a copy, so only the event's destination gets the new yaw, and from stays at yaw
        // 0.
        Location to = alex.getLocation();
        to.setYaw(turn);
        call(new PlayerMoveEvent(alex, alex.getLocation(), to));
        rabbit.setKiller(alex);
        // The rabbit is removed before its death event, so the returned live list never includes
        // it.
        rabbit.remove();
        call(new EntityDeathEvent(rabbit));
        return world.getEntities();
    }

    @Test
    void flagTellsOnlyPlayersTheStory() {
        server.dispatchCommand(alex, "flag");
        assertEquals(12, alex.messages.size());
        assertTrue(alex.messages.get(2).contains("Alex"));
        StringBuilder console = new StringBuilder();
        // A method reference works as the sender because CommandSender has one method. Since it is
        // not a Player, the command is refused.
        server.dispatchCommand(console::append, "flag");
        assertEquals("This command can only be executed by players.", console.toString());
    }

    @Test
    void carrotsOnDirtSpawnTheRabbitAndOnAnEvenRestTheSword() {
        assertEquals(2, click(DIRT, 4).getAmount());
        Rabbit rabbit = (Rabbit) world.getEntities().get(0);
        assertEquals(Rabbit.Type.WHITE, rabbit.getRabbitType());
        assertEquals(ChatColor.GREEN + "滑稽兔", rabbit.getCustomName());
        assertTrue(rabbit.getPersistentDataContainer().has(new NamespacedKey("dayitestplugin", "dayi_rabbit"), PersistentDataType.INTEGER));
        assertEquals(60, rabbit.getHealth());
        assertEquals(60, rabbit.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        assertEquals(5, rabbit.getActivePotionEffects().size());
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_PLING), alex.sounds);
        ItemMeta sword = inventory.getContents()[1].getItemMeta();
        assertEquals(ChatColor.AQUA + "滑稽剑", sword.getDisplayName());
        assertEquals("{KNOCKBACK=40, DAMAGE_ALL=2}", sword.getEnchants().toString());
        // A 3-carrot stack in slot 2 also loses 2 and is left with 1, but slot 3, the next free
        // one, stays empty.
        assertEquals(1, click(DIRT, 3).getAmount());
        assertNull(inventory.getContents()[3]);
        assertEquals(1, click(DIRT, 1).getAmount());
        assertEquals("ovo?", last());
        assertEquals(3, click(STONE, 3).getAmount());
        // These are the rabbits from the 4-carrot and 3-carrot clicks; the 1-carrot and stone
        // clicks spawned none.
        assertEquals(2, world.getEntities().size());
    }

    @Test
    void killWithEveryConditionShowsTheFlagAndTheCurse() {
        List<Entity> killers = kill(rabbitAndSword(), 0.42, 90);
        assertEquals(List.of(ChatColor.RED + "HOW DARE U !!!"), alex.titles);
        TextComponent flag = (TextComponent) alex.components.get(0).getExtra().get(0);
        assertEquals("flag{test_rabbit}", flag.getText());
        assertEquals(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, "flag{test_rabbit}"), flag.getClickEvent());
        assertEquals(120, killers.size());
        Rabbit killer = (Rabbit) killers.get(119);
        assertEquals(Rabbit.Type.THE_KILLER_BUNNY, killer.getRabbitType());
        assertSame(alex, killer.getTarget());
        assertEquals(PotionEffectType.POISON, alex.getActivePotionEffects().get(0).type());
        assertNotNull(alex.getBedSpawnLocation());
        assertEquals("Alex! 你被诅咒了!!!!", last());
    }

    @Test
    void killWithAConditionMissingBringsOneKillerRabbit() throws Exception {
        assertEquals(1, kill(rabbitAndSword(), 0, 90).size());
        assertEquals(ChatColor.RED + "它会回来的！并且，会向你复仇！！！！", last());
        // Clearing the leftover rabbit keeps the next one at index 0, and a fresh server and
        // plugin drop any state left from the first kill.
        world.getEntities().clear();
        server = new Server();
        server.load();
        assertEquals(1, kill(rabbitAndSword(), 0.42, 80).size());
        assertTrue(alex.titles.isEmpty());
    }

    @Test
    void killGuardsWantTheTaggedRabbitAndTheEmojiSword() {
        Rabbit rabbit = rabbitAndSword();
        // The plain rabbit sits at index 1. Killing it spawns nothing and leaves the tagged
        // rabbit.
        assertEquals(List.of(rabbit), kill((Rabbit) world.spawnEntity(alex.getLocation(), EntityType.RABBIT), 0.42, 90));
        assertEquals("你确定这是滑稽兔子吗？", last());
        // A plain sword fills the first empty slot and is held, so this kill is refused and spawns
        // nothing.
        hold(new ItemStack(STONE_SWORD));
        assertTrue(kill(rabbit, 0.42, 90).isEmpty());
        assertEquals("只有滑稽剑才能对抗滑稽兔子们", last());
    }

    @Test
    void droppingACarrotBringsLightningAndTakesIt() {
        // dropItem itself adds the item entity, so a stone drop leaves one entity.
        call(new PlayerDropItemEvent(alex, world.dropItem(alex.getLocation(), new ItemStack(STONE))));
        assertEquals(1, world.getEntities().size());
        call(new PlayerDropItemEvent(alex, world.dropItem(alex.getLocation(), new ItemStack(CARROT))));
        assertEquals(List.of(ChatColor.RED + "你怎么敢浪费胡萝卜"), alex.titles);
        assertEquals(0, world.lightning.get(0).distance(alex.getLocation()));
        // Still one entity: the stone item remains and the carrot item is gone.
        assertEquals(1, world.getEntities().size());
    }
}
