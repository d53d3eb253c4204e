// Stand-in for the Bukkit API.
package org.bukkit.event.entity;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
/**
 * Only the block list is kept; Bukkit's event also carries the exploding entity, its location and
 * a yield.
 */
public class EntityExplodeEvent extends Event {public EntityExplodeEvent(List<Block> blocks){super(blocks);}public List<Block> blockList(){return part(0);}}
