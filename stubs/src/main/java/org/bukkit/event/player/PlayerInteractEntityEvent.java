// Stand-in for the Bukkit API.
package org.bukkit.event.player;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
/**
 * No hand is recorded; Bukkit's event also reports which hand clicked through getHand.
 */
public class PlayerInteractEntityEvent extends Event {public PlayerInteractEntityEvent(Player player,Entity rightClicked){super(player,rightClicked);}public Player getPlayer(){return part(0);}public Entity getRightClicked(){return part(1);}}
