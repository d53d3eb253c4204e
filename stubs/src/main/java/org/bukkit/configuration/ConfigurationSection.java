// Stand-in for the Bukkit API.
package org.bukkit.configuration;
import java.util.*;
public record ConfigurationSection(Map<String,Object> values) {
  /**
   * deep is ignored and only top-level keys come back, while Bukkit with true also lists nested
   * paths.
   */
  public Set<String> getKeys(boolean deep){return values.keySet();}
  private Object get(String path){Object value=values;for(String key:path.split("\\."))value=value instanceof Map<?,?> map?map.get(key):null;return value;}
  public ConfigurationSection getConfigurationSection(String path){return get(path) instanceof Map<?,?> map?new ConfigurationSection((Map<String,Object>)map):null;}
  public void set(String path,Object value){String[] keys=path.split("\\.");Map<String,Object> map=values;for(int i=0;i<keys.length-1;i++)map=(Map<String,Object>)map.compute(keys[i],(key,old)->old instanceof Map?old:new LinkedHashMap<>());map.compute(keys[keys.length-1],(key,old)->value);}
  public String getString(String path){return getString(path,null);}
  public String getString(String path,String def){return Objects.toString(get(path),def);}
  public boolean getBoolean(String path,boolean def){return get(path) instanceof Boolean value?value:def;}
  public List<Integer> getIntegerList(String path){return get(path) instanceof List<?> list?list.stream().map(value->((Number)value).intValue()).toList():List.of();}
}
