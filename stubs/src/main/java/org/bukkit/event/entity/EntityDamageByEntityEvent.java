// Stand-in for the Bukkit API.
package org.bukkit.event.entity;
import org.bukkit.entity.Entity;
/**
 * No damage amount is carried, unlike Bukkit, whose constructor also takes a damage value.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {public EntityDamageByEntityEvent(Entity damager,Entity entity,DamageCause cause){super(entity,cause,damager);}public Entity getDamager(){return part(2);}}
