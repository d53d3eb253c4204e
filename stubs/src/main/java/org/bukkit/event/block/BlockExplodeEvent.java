// Stand-in for the Bukkit API.
package org.bukkit.event.block;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
/**
 * Takes only the block list; Bukkit's event also carries the exploding block and a yield.
 */
public class BlockExplodeEvent extends Event {public BlockExplodeEvent(List<Block> blocks){super(blocks);}public List<Block> blockList(){return part(0);}}
