// Stand-in for the Bukkit API.
package org.bukkit.event.entity;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
/**
 * DamageCause holds only four values here, while Bukkit's enum has many more, such as FALL and
 * FIRE.
 */
public class EntityDamageEvent extends Event{public enum DamageCause{ENTITY_ATTACK,PROJECTILE,BLOCK_EXPLOSION,ENTITY_EXPLOSION}
  public EntityDamageEvent(Entity entity,DamageCause cause){super(entity,cause);}
  protected EntityDamageEvent(Object... parts){super(parts);}
  public Entity getEntity(){return part(0);}
  public DamageCause getCause(){return part(1);}
}
