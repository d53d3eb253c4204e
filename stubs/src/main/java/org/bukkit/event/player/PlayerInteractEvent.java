// Stand-in for the Bukkit API.
package org.bukkit.event.player;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
/**
 * Only player and block are kept; Bukkit's event also has the action, item and clicked face, and
 * its clicked block may be null.
 */
public class PlayerInteractEvent extends Event {public PlayerInteractEvent(Player player,Block clickedBlock){super(player,clickedBlock);}public Player getPlayer(){return part(0);}public Block getClickedBlock(){return part(1);}}
