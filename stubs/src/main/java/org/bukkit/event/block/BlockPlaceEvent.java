// Stand-in for the Bukkit API.
package org.bukkit.event.block;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
/**
 * Only player and block are taken; Bukkit's constructor also needs the replaced state, the block
 * placed against, the item, build permission and hand.
 */
public class BlockPlaceEvent extends Event {public BlockPlaceEvent(Player player,Block block){super(player,block);}public Player getPlayer(){return part(0);}public Block getBlock(){return part(1);}}
