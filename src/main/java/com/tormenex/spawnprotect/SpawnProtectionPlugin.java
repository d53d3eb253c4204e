/*
 * Protects cuboid zones stored in the plugin config from player actions, damage and explosions,
 * and provides the /spp admin command that defines them. An admin marks two corners with
 * pos1/pos2, which are held only in memory per player. Then create writes the zone's world and
 * normalized min/max block coordinates under "zones.<name>", and flag stores per-zone overrides
 * under its "flags" section. Each event handler asks protectedAt whether the target location lies
 * in a zone with the relevant flag on, then cancels the event or trims an explosion's block list.
 * Every check reads the live config, so command edits and reload apply at once.
 */
package com.tormenex.spawnprotect;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnProtectionPlugin extends JavaPlugin implements Listener, TabCompleter {
  /**
   * Only these names are accepted by the flag subcommand. Set.of has no fixed iteration order, so
   * the usage message may list them in any order, while tab completion sorts them.
   */
  private static final Set<String> FLAGS = Set.of("block-break","block-place","interact","entity-interact","pvp","mob-damage","buckets","explosions");
  /**
   * Corner selections keyed by player UUID; they are not saved and are not cleared after create,
   * so one selection can be reused for several zones.
   */
  private final Map<UUID, Location> first = new HashMap<>();
  private final Map<UUID, Location> second = new HashMap<>();
  @Override public void onEnable(){ saveDefaultConfig(); getServer().getPluginManager().registerEvents(this,this); getCommand("spp").setTabCompleter(this);}

  @Override public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
    // Mirrors the permission gate in onCommand, so non-admins get no suggestions.
    if(!sender.hasPermission("spp.admin")) return List.of();
    List<String> zones=getConfig().getConfigurationSection("zones")==null?List.of():getConfig().getConfigurationSection("zones").getKeys(false).stream().sorted(String.CASE_INSENSITIVE_ORDER).toList();
    // Suggestions depend on the argument position; for example "/spp flag spawn pv" has three
    // args, so flag names are offered. Create also suggests existing zones, because creating with
    // an existing name overwrites that zone's bounds.
    List<String> choices; if(args.length==1) choices=List.of("pos1","pos2","create","remove","flag","list","reload");
    else if(args.length==2&&(args[0].equalsIgnoreCase("remove")||args[0].equalsIgnoreCase("flag"))) choices=zones;
    else if(args.length==3&&args[0].equalsIgnoreCase("flag")) choices=FLAGS.stream().sorted().toList();
    else if(args.length==4&&args[0].equalsIgnoreCase("flag")) choices=List.of("true","false","default");
    else if(args.length==2&&args[0].equalsIgnoreCase("create")) choices=zones;
    else return List.of();
    // Keeps choices starting with the partly typed last argument, ignoring case; an empty last
    // argument keeps every choice.
    String prefix=args[args.length-1].toLowerCase(Locale.ROOT); return choices.stream().filter(v->v.toLowerCase(Locale.ROOT).startsWith(prefix)).toList();
  }

  @Override public boolean onCommand(CommandSender s, Command c, String l, String[] a){
    // Checked before every subcommand, so console senders need the permission too.
    if(!s.hasPermission("spp.admin")){s.sendMessage(c("&cNo permission."));return true;}
    // reload, list and flag come before the player check, so they also work from console.
    if(a.length==1&&a[0].equalsIgnoreCase("reload")){reloadConfig();s.sendMessage(c("&aZones reloaded."));return true;}
    if(a.length==1&&a[0].equalsIgnoreCase("list")){s.sendMessage("Zones: "+String.join(", ",getConfig().getConfigurationSection("zones")==null?List.of():getConfig().getConfigurationSection("zones").getKeys(false)));return true;}
    // z may be null here, which makes p "zones.null", but p is only used after the check rejects a
    // null z. A value of "default" stores null, which deletes the override so protectedAt falls
    // back to "protect.<flag>". For example, "/spp flag Spawn PVP false" resolves the stored key
    // "spawn" and writes zones.spawn.flags.pvp = false.
    if(a.length==4&&a[0].equalsIgnoreCase("flag")){String z=existingZoneKey(a[1]),p="zones."+z,flag=a[2].toLowerCase(Locale.ROOT),value=a[3].toLowerCase(Locale.ROOT);if(!validName(a[1])||z==null||!FLAGS.contains(flag)||!Set.of("true","false","default").contains(value)){s.sendMessage(c("&eUsage: /spp flag <zone> <"+String.join("|",FLAGS)+"> <true|false|default>"));return true;}getConfig().set(p+".flags."+flag,value.equals("default")?null:Boolean.parseBoolean(value));saveConfig();s.sendMessage(c("&aUpdated "+flag+" for "+z+" to "+value+"."));return true;}
    if(!(s instanceof Player p)){s.sendMessage("This subcommand requires a player.");return true;}
    // Stores the block-aligned location, so the player's fractional position inside the block does
    // not affect the corner.
    if(a.length==1&&a[0].equalsIgnoreCase("pos1")){first.put(p.getUniqueId(),p.getLocation().getBlock().getLocation());p.sendMessage(c("&aFirst corner set."));return true;}
    if(a.length==1&&a[0].equalsIgnoreCase("pos2")){second.put(p.getUniqueId(),p.getLocation().getBlock().getLocation());p.sendMessage(c("&aSecond corner set."));return true;}
    if(a.length==2&&a[0].equalsIgnoreCase("create")){
      if(!validName(a[1])){p.sendMessage(c("&cZone names may contain only letters, numbers, _ and - (up to 32 characters)."));return true;}
      Location pos1=first.get(p.getUniqueId()),pos2=second.get(p.getUniqueId());
      if(pos1==null||pos2==null||!pos1.getWorld().equals(pos2.getWorld())){p.sendMessage(c("&cSet both corners in the same world first."));return true;}
      // Reuses the stored casing when a zone already matches ignoring case, otherwise lowercases
      // the new name, so "Spawn" and "spawn" address one zone. Only world, min and max are
      // written, so existing flags survive a re-create.
      String z=existingZoneKey(a[1]),r=z==null?a[1].toLowerCase(Locale.ROOT):z,path="zones."+r;
      getConfig().set(path+".world",pos1.getWorld().getName());
      // Normalizes corners per axis so that min <= max: pos1 (10,64,-5) and pos2 (2,70,3) give min
      // [2,64,-5] and max [10,70,3], which the inclusive bounds test in protectedAt relies on.
      getConfig().set(path+".min",List.of(Math.min(pos1.getBlockX(),pos2.getBlockX()),Math.min(pos1.getBlockY(),pos2.getBlockY()),Math.min(pos1.getBlockZ(),pos2.getBlockZ())));
      getConfig().set(path+".max",List.of(Math.max(pos1.getBlockX(),pos2.getBlockX()),Math.max(pos1.getBlockY(),pos2.getBlockY()),Math.max(pos1.getBlockZ(),pos2.getBlockZ())));
      saveConfig();p.sendMessage(c("&aZone created: &f"+r));return true;
    }
    // Setting the key to null deletes the whole zone section; the reply is the same whether or not
    // the zone existed. Only players reach this branch, since it follows the player check.
    if(a.length==2&&a[0].equalsIgnoreCase("remove")){if(!validName(a[1])){p.sendMessage(c("&cInvalid zone name."));return true;}String z=existingZoneKey(a[1]);if(z==null)z=a[1].toLowerCase(Locale.ROOT);getConfig().set("zones."+z,null);saveConfig();p.sendMessage(c("&aZone removed if it existed."));return true;}
    // Any input not matched above, including wrong argument counts, ends here.
    p.sendMessage(c("&e/spp pos1 | pos2 | create <name> | remove <name> | flag <zone> <flag> <true|false|default> | list | reload"));return true;
  }

  /**
   * HIGHEST priority runs after lower-priority handlers, and ignoreCancelled skips events already
   * cancelled by them.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void breakBlock(BlockBreakEvent e){guard(e.getPlayer(),e.getBlock(),"block-break",e::setCancelled);}
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void placeBlock(BlockPlaceEvent e){guard(e.getPlayer(),e.getBlock(),"block-place",e::setCancelled);}
  /**
   * Clicks in the air have no clicked block and are never blocked.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void interact(PlayerInteractEvent e){if(e.getClickedBlock()!=null)guard(e.getPlayer(),e.getClickedBlock(),"interact",e::setCancelled);}
  /**
   * Tests the clicked entity's location, not the player's, so reaching into a zone from outside is
   * still denied.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void interactEntity(PlayerInteractEntityEvent e){if(!e.getPlayer().hasPermission("spp.bypass")&&protectedAt(e.getRightClicked().getLocation(),"entity-interact"))deny(e.getPlayer(),e::setCancelled);}
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void bucketEmpty(PlayerBucketEmptyEvent e){guard(e.getPlayer(),e.getBlock(),"buckets",e::setCancelled);}
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void bucketFill(PlayerBucketFillEvent e){guard(e.getPlayer(),e.getBlock(),"buckets",e::setCancelled);}
  /**
   * The explosion itself proceeds; only blocks inside zones with explosions on are dropped from
   * its destroy list, and no bypass applies because no player is involved.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void entityExplosion(EntityExplodeEvent e){e.blockList().removeIf(b->protectedAt(b.getLocation(),"explosions"));}
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void blockExplosion(BlockExplodeEvent e){e.blockList().removeIf(b->protectedAt(b.getLocation(),"explosions"));}
  /**
   * Cancels explosion damage to any entity standing in a protected zone, and only players are
   * told.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void explosionDamage(EntityDamageEvent e){if((e.getCause()==EntityDamageEvent.DamageCause.BLOCK_EXPLOSION||e.getCause()==EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)&&protectedAt(e.getEntity().getLocation(),"explosions")){e.setCancelled(true);if(e.getEntity()instanceof Player t)t.sendMessage(c(getConfig().getString("message","&cProtected.")));}}
  /**
   * Only players are shielded. A projectile is credited to its shooter when the shooter is an
   * entity. PvP is denied if either the attacker or the victim stands in a pvp zone. Other
   * damagers, such as mobs or projectiles without an entity shooter, fall to the mob-damage flag
   * at the victim's location, which defaults to off. A bypass on either player skips protection.
   */
  @EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)public void damage(EntityDamageByEntityEvent e){if(!(e.getEntity()instanceof Player victim)||victim.hasPermission("spp.bypass"))return;Entity damager=e.getDamager();if(damager instanceof Projectile pr&&pr.getShooter()instanceof Entity shooter)damager=shooter;if(damager instanceof Player d){if(d.hasPermission("spp.bypass"))return;if(protectedAt(d.getLocation(),"pvp")||protectedAt(victim.getLocation(),"pvp"))deny(d,e::setCancelled);}else if(protectedAt(victim.getLocation(),"mob-damage")){e.setCancelled(true);victim.sendMessage(c(getConfig().getString("message","&cThis area is protected.")));}}

  /**
   * guard skips players with bypass; deny cancels through the event's own setter and sends the
   * configurable message.
   */
  private void guard(Player p,Block b,String f,Consumer<Boolean> cancel){if(!p.hasPermission("spp.bypass")&&protectedAt(b.getLocation(),f))deny(p,cancel);}private void deny(Player p,Consumer<Boolean> cancel){cancel.accept(true);p.sendMessage(c(getConfig().getString("message","&cProtected.")));}
  // A location is protected if any zone containing it enables the flag; zone flags fall back to "protect.<flag>", where mob damage defaults to off.
  private boolean protectedAt(Location loc,String flag){var sec=getConfig().getConfigurationSection("zones");if(sec==null||loc.getWorld()==null)return false;for(String k:sec.getKeys(false)){String p="zones."+k;if(!loc.getWorld().getName().equals(getConfig().getString(p+".world")))continue;List<Integer> min=getConfig().getIntegerList(p+".min"),max=getConfig().getIntegerList(p+".max");if(min.size()<3||max.size()<3)continue;if(loc.getBlockX()>=min.get(0)&&loc.getBlockX()<=max.get(0)&&loc.getBlockY()>=min.get(1)&&loc.getBlockY()<=max.get(1)&&loc.getBlockZ()>=min.get(2)&&loc.getBlockZ()<=max.get(2)&&getConfig().getBoolean(p+".flags."+flag,getConfig().getBoolean("protect."+flag,!flag.equals("mob-damage"))))return true;}return false;}
  /**
   * validName allows 1 to 32 letters, digits, underscores or hyphens, which keeps names usable as
   * single config path segments.
   */
  private static String c(String s){return ChatColor.translateAlternateColorCodes('&',s);} private static boolean validName(String n){return n.matches("[A-Za-z0-9_-]{1,32}");}
  /**
   * Finds the stored zone key matching the name ignoring case, returning the first match, or null
   * when there is no match or no zones section.
   */
  private String existingZoneKey(String name){var sec=getConfig().getConfigurationSection("zones");return sec==null?null:sec.getKeys(false).stream().filter(k->k.equalsIgnoreCase(name)).findFirst().orElse(null);}
}
