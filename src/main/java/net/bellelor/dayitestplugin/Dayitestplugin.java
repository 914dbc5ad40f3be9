/*
 * Runs a Bukkit plugin puzzle: right-clicking dirt with carrots spawns a tagged rabbit, which must
 * then be killed with the named stone sword while recent sneak, jump and turn activity and
 * closeness meet set limits. The move and sneak handlers record timestamps and a sneak count in
 * single plugin-wide fields, so every player feeds and shares the same state. The death handler
 * reads that state. If every check passes, it sends the value of an environment variable as a
 * clickable message and spawns 120 hostile rabbits; otherwise it spawns one. A /flag command
 * prints hints, and dropping carrots is punished with lightning.
 */
package net.bellelor.dayitestplugin;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// dec_time 是反应时间（ms）

public final class Dayitestplugin extends JavaPlugin implements Listener,CommandExecutor {

    /**
     * Each flag becomes true from its event handler and is only set back to false by clear_timer
     * (or, for sneaking, by releasing sneak); the death check pairs each with its timestamp, so a
     * flag alone is not enough.
     */
    private boolean isJumping = false;
    private boolean isRotating = false;
    private boolean isSneaking = false;
    private long lastJumpTime = 0;
    private long lastRotateTime = 0;
    private long lastSneakTime = 0;
    /**
     * Counts every sneak toggle, both pressing and releasing, so passing the ">30" check needs at
     * least 31 toggle events, about 16 full presses.
     */
    private long sneak_times = 0;
    /**
     * 30000 ms gives a 30 second window: an action recorded at t=0 still counts for a kill at
     * t=30000 but not at t=30001.
     */
    private int dec_time=30000;

    /**
     * The death handler compares the sum of these two with 114514. With the values the shown code
     * assigns, the sum is 229028 at start and 116847 once isApproachingGently has run, both above
     * 114514.
     */
    private int approachState=114514;
    private int fallbackState=114514;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the "flag" command is handled here; returning false for anything else lets Bukkit
        // show its usage text, while returning true after handling suppresses it.
        if (command.getName().equalsIgnoreCase("flag")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // Sends a fixed string before the story lines; nothing secret is read on this
                // path.
                player.sendMessage("emoji{fake_flag_emoji_crying_gagagaga}");

                player.sendMessage(ChatColor.GOLD + "Once upon a time, in a land of wonder and magic...");
                player.sendMessage(ChatColor.AQUA + "There lived a brave adventurer named " + ChatColor.GREEN + player.getName() + ChatColor.AQUA + ".");
                player.sendMessage(ChatColor.AQUA + "One day, while exploring a mysterious forest, they stumbled upon a " + ChatColor.GREEN + "peculiar rabbit" + ChatColor.AQUA + ".");
                player.sendMessage(ChatColor.GREEN + "The rabbit seemed to be leading them deeper into the woods...");
                player.sendMessage(ChatColor.AQUA + "Follow the rabbit, " + player.getName() + ", and uncover the secrets that lie ahead.");
                player.sendMessage(ChatColor.AQUA + "But beware, for not everything is as it seems.");
                player.sendMessage(ChatColor.GOLD + "Your actions will determine the outcome of this adventure.");
                player.sendMessage(ChatColor.AQUA + "Try to find dirt and carrot, something will be happened.");
                player.sendMessage(ChatColor.GOLD + "Use your stone sword with care, for it holds a special power" + ChatColor.YELLOW + "And stone sword?");
                player.sendMessage(ChatColor.YELLOW + "Try to find dirt and carrot, something will happen.");
                player.sendMessage(ChatColor.GOLD + "And remember, respect the " + ChatColor.GREEN + "peculiar rabbit" + ChatColor.BLUE + ", for it may hold the key to your quest.");
            } else {
                // Console and command blocks reach this branch because the hints use
                // player-specific names.
                sender.sendMessage("This command can only be executed by players.");
            }
            return true;
        }
        return false;
    }


    @Override
    public void onEnable() {
        // The same instance acts as listener and command executor, so every handler below writes
        // to and reads the one set of fields.
        getServer().getPluginManager().registerEvents(this, this);
        // getCommand returns null if plugin.yml does not declare "flag", which would make this
        // call fail during enable.
        getCommand("flag").setExecutor(this);

        System.out.println("Enable emoji");
    }

    @Override
    public void onDisable() {
        System.out.println("emoji 'ci' water! ============================> water");
    }

    public void give_emoji_sword(Player player){

        // The death handler later matches this exact display name, colour code included, so
        // changing the name or colour here makes every kill fail the sword check.
        ItemStack sword = new ItemStack(Material.STONE_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName(ChatColor.AQUA + "滑稽剑");
        // unsafe=true lets the level exceed the normal enchantment cap.
        meta.addEnchant(Enchantment.KNOCKBACK,40,true);
        meta.addEnchant(Enchantment.DAMAGE_ALL,2,true);
        sword.setItemMeta(meta);

        player.getInventory().addItem(sword);
        player.sendMessage(ChatColor.GREEN + "恭喜！你获得了一把滑稽剑！");
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Left clicks and clicks in the air are ignored, so getClickedBlock is non-null on the
        // path below.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block clickedBlock = event.getClickedBlock();
            Player player = event.getPlayer();
            ItemStack itemInHand = player.getInventory().getItemInMainHand();

            if (clickedBlock.getType() == Material.DIRT && itemInHand.getType() == Material.CARROT) {
                // Two carrots are consumed per rabbit; with one carrot the player only gets a
                // short reply and nothing spawns.
                if (itemInHand.getAmount() >= 2) {
                    itemInHand.setAmount(itemInHand.getAmount() - 2);
                    // Spawns two blocks along the look direction, then three blocks up, so the
                    // rabbit drops in front of the player.
                    Location spawnLocation = player.getLocation().add(player.getLocation().getDirection().multiply(2));
                    spawnLocation.setY(spawnLocation.getY() + 3);

                    Rabbit rabbit = (Rabbit) player.getWorld().spawnEntity(spawnLocation, EntityType.RABBIT);
                    rabbit.setRabbitType(Rabbit.Type.WHITE);

                    // This key marks the rabbit as the puzzle rabbit; onEntityDeath rejects any
                    // rabbit without it, so both places must build the key the same way.
                    NamespacedKey key = new NamespacedKey(this, "dayi_rabbit");
                    rabbit.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 1);

                    rabbit.setCustomName(ChatColor.GREEN + "滑稽兔");
                    rabbit.setCustomNameVisible(true);
                    rabbit.setRemoveWhenFarAway(false);

                    // Integer.MAX_VALUE ticks keeps these effects on for the rabbit's lifetime;
                    // amplifiers are zero-based, so 7 means level 8.
                    rabbit.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 7));
                    rabbit.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 12));
                    rabbit.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, Integer.MAX_VALUE, 1));
                    // 100 ticks is about 5 seconds, so the glow is only a brief marker after
                    // spawning.
                    rabbit.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 100, 0)); // 发光效果
                    rabbit.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, Integer.MAX_VALUE, 120));
                    // Raises max health to 60 and then heals to that value; setting health first
                    // would be clamped to the old maximum.
                    rabbit.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(60.0);
                    rabbit.setHealth(rabbit.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1); // 播放音效

                    // Uses the count left after subtracting: holding 4 carrots leaves 2, which is
                    // even, so a sword is given; holding 3 leaves 1 and no sword.
                    if (itemInHand.getAmount() % 2 == 0) {
                        give_emoji_sword(player);
                    }
                }else{
                    player.sendMessage("ovo?");
                }
            }

        }



}



    /**
     * Resets every tracked action and the sneak count but leaves dec_time alone, so a player has
     * to repeat all actions after it runs.
     */
    public void clear_timer(){
        isJumping = false;
        isRotating = false;
        isSneaking = false;
        lastJumpTime = 0;
        lastRotateTime = 0;
        lastSneakTime = 0;
        sneak_times = 0;
    }

    /**
     * Moves the player's respawn point to where they stand (forced even without a bed), so dying
     * to the rabbits returns them to this spot.
     */
    private void spawnKillerRabbits(Player player, int amount) {
        Location spawnLocation = player.getLocation();
        player.setBedSpawnLocation(spawnLocation, true);
        for (int i = 1; i <= amount; i++) {
            // Each rabbit is spawned and named before the try block, so if any step inside it
            // throws, that rabbit stays in the world with a name and target but without the killer
            // type, speed or extra health, and the loop goes on.
            Rabbit killerRabbit = (Rabbit) player.getWorld().spawnEntity(player.getLocation(), EntityType.RABBIT);
            killerRabbit.setCustomName(ChatColor.RED + "滑稽牌：杀人兔 No." + i);
            killerRabbit.setCustomNameVisible(true);
            killerRabbit.setRemoveWhenFarAway(false);
            killerRabbit.setTarget(player);
            try{
                killerRabbit.setRabbitType(Rabbit.Type.THE_KILLER_BUNNY);
                killerRabbit.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 5));
                // 180 health, set as the base value first and then applied as current health, as
                // done for the puzzle rabbit.
                killerRabbit.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(180.0);
                killerRabbit.setHealth(killerRabbit.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            }catch (Exception e){
                System.out.println("[dayi-info]something err in generate killer rabbits,but it working !");
            }


        }
        if(approachState+fallbackState<=114514){
            player.sendMessage("emoji{fake_flag_emoji_crying}");
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Only rabbits killed by a player go further; the later checks then narrow the path in
        // order: stone sword held, rabbit tag present, sword display name matching.
        if (event.getEntityType() == EntityType.RABBIT) {
            Rabbit rabbit = (Rabbit) event.getEntity();
            String customName = rabbit.getCustomName();
            if (event.getEntity().getKiller() instanceof Player) {
                // Prints the shared timer state to the console before any check, so every player
                // kill of a rabbit is logged.
                debug();
                Player player = event.getEntity().getKiller();
                ItemStack item = player.getInventory().getItemInMainHand();
                long currentTime = System.currentTimeMillis();
                if (item.getType() == Material.STONE_SWORD) {
                    System.out.println(customName);
                    NamespacedKey key = new NamespacedKey(this, "dayi_rabbit");
                    if (!rabbit.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
                        player.sendMessage("你确定这是滑稽兔子吗？");
                        return;
                    }
                    if (!item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "滑稽剑")) {
                        player.sendMessage("只有滑稽剑才能对抗滑稽兔子们");
                        return;
                    }

                    // All six conditions must hold at the kill. For example, a sneak pressed 10 s
                    // earlier, a turn 20 s earlier, a jump 5 s earlier, standing 3 blocks away and
                    // 40 toggles pass; a turn 31 s earlier fails. && stops at the first false
                    // term, so isApproachingGently runs only when the first three pairs pass.
                    if (isSneaking && (currentTime - lastSneakTime) <= dec_time &&
                            isRotating && (currentTime - lastRotateTime) <= dec_time &&
                            isJumping && (currentTime - lastJumpTime) <= dec_time &&
                            isApproachingGently(player, rabbit) && sneak_times>30) {
                        // The secret comes from the server's environment; if it is unset or empty,
                        // the player only sees an error line with their sneak count.
                        String flag = System.getenv("GZCTF_FLAG");
                        if (flag != null && !flag.isEmpty()) {
                            player.sendTitle(ChatColor.RED + "HOW DARE U !!!", "", 10, 70, 20);
                            TextComponent message = new TextComponent("FLAG: ");
                            TextComponent flagComponent = new TextComponent(flag);
                            flagComponent.setColor(ChatColor.GREEN);
                            // Clicking the green part copies the value to the client clipboard,
                            // and hovering shows a short hint.
                            flagComponent.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, flag));
                            flagComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to copy the flag").create()));
                            message.addExtra(flagComponent);
                            player.spigot().sendMessage(message);
                            System.out.println(player.getName() + " Get flag");

                            // A successful kill is still punished: 120 killer rabbits and poison
                            // for 20*30 = 600 ticks, about 30 seconds, at amplifier 2 (level 3).
                            spawnKillerRabbits(player, 120);
                            player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 20*30, 2));
                            player.sendMessage(player.getName()+"! 你被诅咒了!!!!");
                        } else {
                            player.sendMessage("[dayi-sys-error]emoji{is_this_is_really_flag?_no_?_zizizii} "+sneak_times);
                        }
                    } else {
                        if(approachState+fallbackState<=114514){
                            // Each failed condition gets its own message; two of them (stale
                            // rotation, and distance) also wipe all progress through clear_timer.
                            if(!isSneaking || (currentTime - lastSneakTime)>dec_time){
                                player.sendMessage("你没有在滑稽兔面前保持足够低的姿态，很遗憾");
                            }
                            if (sneak_times<=30){
                                player.sendMessage("你对滑稽兔的鞠躬次数不够，当前为: " + sneak_times);
                            }
                            if(!isRotating || (currentTime - lastRotateTime)>dec_time){
                                player.sendMessage("你没有观察滑稽兔的每一个角度，很遗憾");
                                clear_timer();
                            }
                            if(!isJumping || (currentTime - lastJumpTime)>dec_time){
                                player.sendMessage("你没有在滑稽兔面前表现出足够的活力，很遗憾");
                            }
                            if(!isApproachingGently(player, rabbit)){
                                player.sendMessage("你没有温柔地靠近滑稽兔，很遗憾");
                                clear_timer();
                            }

                        }

                        player.sendMessage(ChatColor.BLUE+"很遗憾，兔子神比较生气，你虽然击杀了它，但是没有给他足够的尊重与必要的条件。");
                        player.sendMessage(ChatColor.RED+"它会回来的！并且，会向你复仇！！！！");
                        // Every failed attempt that reaches this branch spawns one killer rabbit
                        // and moves the respawn point.
                        spawnKillerRabbits(player, 1);
                    }
                }
            }
        }
    }


    /**
     * Succeeds only within a straight-line distance of under 5 blocks; both entities are assumed
     * to be in the same world, since distance between worlds throws. It also writes approachState
     * each time it is called.
     */
    private boolean isApproachingGently(Player player, Rabbit rabbit) {
        approachState=2333;
        return player.getLocation().distance(rabbit.getLocation()) < 5;
    }
@EventHandler
public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Any upward velocity counts as a jump, including being launched upward by other means.
        if(player.getVelocity().getY() > 0){
        isJumping = true;
        lastJumpTime = System.currentTimeMillis();
        }
        // Compares raw yaw values of a single move step, so one sharp turn of over 80 degrees is
        // needed; slow turning spread over many events never sets the flag. For example, yaw 10 to
        // 95 gives 85 and counts.
        float yawDelta = Math.abs(event.getTo().getYaw() - event.getFrom().getYaw());
        if(yawDelta>80){
        isRotating = true;
        lastRotateTime = System.currentTimeMillis();
        }
}



    public void debug(){
        // With no recorded action the stored time is 0, so the printed elapsed time equals the
        // current epoch milliseconds.
        long currentTime = System.currentTimeMillis();
        System.out.println("Debug Information:");
        System.out.println("isJumping: " + isJumping);
        System.out.println("isRotating: " + isRotating);
        System.out.println("isSneaking: " + isSneaking);
        System.out.println("Last Jump Time: " + lastJumpTime + " (Time since last jump: " + (currentTime - lastJumpTime) + " ms)");
        System.out.println("Last Rotate Time: " + lastRotateTime + " (Time since last rotate: " + (currentTime - lastRotateTime) + " ms)");
        System.out.println("Last Sneak Time: " + lastSneakTime + " (Time since last sneak: " + (currentTime - lastSneakTime) + " ms)");
        System.out.println("Sneak Times: " + sneak_times);
    }



    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Item item = event.getItemDrop();
        ItemStack itemStack = item.getItemStack();

        // Any carrot drop triggers this; removing the dropped entity means the carrots are lost,
        // not returned.
        if (itemStack.getType() == Material.CARROT) {
            Player player = event.getPlayer();
            player.sendTitle(ChatColor.RED + "你怎么敢浪费胡萝卜", "", 10, 70, 20);
            player.getWorld().strikeLightning(player.getLocation());
            item.remove();
        }
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        // Stores whether the toggle started or ended sneaking, so the death check passes only if
        // the latest toggle was a press; the timestamp and count update on both directions.
        isSneaking = event.isSneaking();
        lastSneakTime = System.currentTimeMillis();
        sneak_times+=1;
    }


}
