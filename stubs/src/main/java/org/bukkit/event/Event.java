// Stand-in for the Bukkit API.
package org.bukkit.event;
/**
 * Every event here is cancellable; in Bukkit that comes from the Cancellable interface, which only
 * some events implement.
 */
public class Event{private final Object[] parts;private boolean cancelled;protected Event(Object... parts){this.parts=parts;}protected <T> T part(int index){return (T)parts[index];}public boolean isCancelled(){return cancelled;}public void setCancelled(boolean cancelled){this.cancelled=cancelled;}}
