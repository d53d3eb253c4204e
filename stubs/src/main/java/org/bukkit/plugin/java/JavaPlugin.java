// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;
public class JavaPlugin {
  private Server server;private Map<String,Command> commands;private Path configFile;private Map<String,Object> values;
  public void init(Server server,Map<String,Command> commands,File dataFolder){this.server=server;this.commands=commands;configFile=dataFolder.toPath().resolve("config.yml");}
  public void onEnable(){}
  public boolean onCommand(CommandSender sender,Command command,String label,String[] args){return false;}
  public Server getServer(){return server;}
  public Command getCommand(String name){return commands.get(name);}
  public void saveDefaultConfig(){if(Files.notExists(configFile))try(InputStream in=getClass().getResourceAsStream("/config.yml")){Files.createDirectories(configFile.getParent());Files.copy(in,configFile);}catch(IOException e){throw new UncheckedIOException(e);}}
  public ConfigurationSection getConfig(){if(values==null)reloadConfig();return new ConfigurationSection(values);}
  /**
   * A missing file throws here and jar defaults are not attached; Bukkit gives an empty config
   * backed by the jar's config.yml.
   */
  public void reloadConfig(){try{values=new Yaml().load(Files.readString(configFile));if(values==null)values=new LinkedHashMap<>();}catch(IOException e){throw new UncheckedIOException(e);}}
  public void saveConfig(){getConfig();try{Files.writeString(configFile,new Yaml().dump(values));}catch(IOException e){throw new UncheckedIOException(e);}}
}
