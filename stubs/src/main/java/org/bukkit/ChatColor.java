// Stand-in for the Bukkit API.
package org.bukkit;
/**
 * Code letters keep their case here; Bukkit lowercases them.
 */
public final class ChatColor{public static String translateAlternateColorCodes(char altColorChar,String textToTranslate){return textToTranslate.replaceAll("\\Q"+altColorChar+"\\E(?=(?i)[0-9a-fk-or])","\u00A7");}}
