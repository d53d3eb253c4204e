// Stand-in for a Bukkit server: loads a plugin, plays the lines README lists.
package org.bukkit;
import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.function.BiFunction;
import java.util.stream.Stream;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
/**
 * Bukkit's Server is an interface; this is a concrete class that also loads the plugin jar and
 * plays script lines against it.
 */
public class Server {
  private static final Map<String,BiFunction<Player,Block,Event>> BLOCK_EVENTS=Map.of("break",BlockBreakEvent::new,"place",BlockPlaceEvent::new,"use",PlayerInteractEvent::new,"empty",PlayerBucketEmptyEvent::new,"fill",PlayerBucketFillEvent::new);
  private final List<Listener> listeners=new ArrayList<>();
  private final Map<String,Command> commands=new HashMap<>();
  private final Map<String,Entity> entities=new HashMap<>();
  private final Map<String,Location> locations=new HashMap<>();
  private final CommandSender console=new CommandSender(){public boolean hasPermission(String permission){return true;}public void sendMessage(String message){out.println("[console] "+message);}};
  private final PrintStream out;
  private JavaPlugin plugin;
  public Server(PrintStream out){this.out=out;}
  public static void main(String[] args)throws Exception{Server server=new Server(System.out);server.load(new File(args[0]));server.play(new BufferedReader(new InputStreamReader(System.in)).lines());}
  /**
   * Returns the server itself, where Bukkit returns a separate PluginManager.
   */
  public Server getPluginManager(){return this;}
  /**
   * The owning plugin is ignored, whereas Bukkit ties each registration to its plugin and rejects
   * one that is not enabled.
   */
  public void registerEvents(Listener listener,JavaPlugin owner){listeners.add(listener);}
  public void load(File jar)throws Exception{
    URLClassLoader loader=new URLClassLoader(new URL[]{jar.toURI().toURL()},getClass().getClassLoader());Map<String,Object> description=new Yaml().load(loader.findResource("plugin.yml").openStream());
    ((Map<?,?>)description.get("commands")).keySet().forEach(name->commands.put((String)name,new Command()));
    plugin=(JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();plugin.init(this,commands,new File(jar.getParentFile(),(String)description.get("name")));plugin.onEnable();
  }
  public void play(Stream<String> lines){lines.filter(line->!line.isBlank()).forEach(line->{try{run(line.split(" ",line.startsWith("tab ")?-1:0));}catch(Exception e){out.println("? "+line+": "+e+"; see README");}});}
  private void run(String[] w)throws Exception{
    String verb=w[0];String[] args=Arrays.copyOfRange(w,3,w.length);
    Event event=switch(verb){
    case "join","spawn"->{locations.put(w[1],at(w));entities.put(w[1],verb.equals("join")?player(w[1],w.length>6&&w[6].equals("op")):()->locations.get(w[1]));yield null;}
    case "move"->{entity(w[1]);locations.put(w[1],at(w));yield null;}
    case "cmd"->{plugin.onCommand(sender(w[1]),command(w[2]),w[2],args);yield null;}
    case "tab"->{out.println(command(w[2]).getTabCompleter().onTabComplete(sender(w[1]),command(w[2]),w[2],args));yield null;}
    case "touch"->new PlayerInteractEntityEvent((Player)entity(w[1]),entity(w[2]));
    case "hit"->new EntityDamageByEntityEvent(entity(w[1]),entity(w[2]),DamageCause.ENTITY_ATTACK);
    case "shoot"->{Entity shooter=entity(w[1]);yield new EntityDamageByEntityEvent(new Projectile(){public Location getLocation(){return shooter.getLocation();}public Object getShooter(){return shooter;}},entity(w[2]),DamageCause.PROJECTILE);}
    case "blast"->new EntityDamageEvent(entity(w[2]),DamageCause.valueOf(w[1].toUpperCase()+"_EXPLOSION"));
    case "explode"->{Location center=at(w);List<Block> blocks=new ArrayList<>();for(int i=0;i<27;i++)blocks.add(new Location(center.getWorld(),center.getBlockX()+i%3-1,center.getBlockY()+i/3%3-1,center.getBlockZ()+i/9-1).getBlock());
      call(Objects.requireNonNull(Map.of("entity",new EntityExplodeEvent(blocks),"block",new BlockExplodeEvent(blocks)).get(w[1]),"entity or block"));out.println("explode destroyed "+blocks.size()+" of 27 blocks");yield null;}
    default->Objects.requireNonNull(BLOCK_EVENTS.get(verb),"unknown line").apply((Player)entity(w[1]),at(w).getBlock());
    };
    if(event!=null){call(event);out.println(verb+(event.isCancelled()?" cancelled":" allowed"));}
  }
  private void call(Event event)throws ReflectiveOperationException{for(EventPriority priority:EventPriority.values())for(Listener listener:listeners)for(Method method:listener.getClass().getMethods()){EventHandler handler=method.getAnnotation(EventHandler.class);if(handler!=null&&handler.priority()==priority&&method.getParameterTypes()[0].isInstance(event)&&!(handler.ignoreCancelled()&&event.isCancelled()))method.invoke(listener,event);}}
  private Location at(String[] w){return new Location(new World(w[2]),Integer.parseInt(w[3]),Integer.parseInt(w[4]),Integer.parseInt(w[5]));}
  private Entity entity(String name){return Objects.requireNonNull(entities.get(name),"no one named "+name);}
  private CommandSender sender(String name){return name.equals("console")?console:(Player)entity(name);}
  private Command command(String label){return Objects.requireNonNull(commands.get(label),"no command /"+label);}
  private Player player(String name,boolean op){return new Player(){public Location getLocation(){return locations.get(name);}public UUID getUniqueId(){return UUID.nameUUIDFromBytes(name.getBytes());}public boolean hasPermission(String permission){return op;}public void sendMessage(String message){out.println("["+name+"] "+message);}};}
}
