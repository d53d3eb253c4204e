/*
 * Drives the plugin built in target/classes through the stub Server with script lines and checks
 * what senders are told. Before each test the config is deleted, the plugin is loaded again, op
 * marks corners 0,0,0 and 9,9,9 in world w and creates zone Spawn, and bob joins inside it at
 * 5,5,5. The @After delete also fails any test whose run never wrote config.yml.
 */
package com.tormenex.spawnprotect;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class SpawnProtectionPluginTest {
  private static final Path CONFIG=Path.of("target/SpawnProtection/config.yml");
  private static final String BOB="[bob] This area is protected.\n";
  private final ByteArrayOutputStream printed=new ByteArrayOutputStream();
  private final Server server=new Server(new PrintStream(printed));
  @Before public void start()throws Exception{Files.deleteIfExists(CONFIG);server.load(new File("target/classes"));play("join op w 0 0 0 op\ncmd op spp pos1\nmove op w 9 9 9\ncmd op spp pos2\ncmd op spp create Spawn\njoin bob w 5 5 5");}
  @After public void stop()throws IOException{Files.delete(CONFIG);}
  /**
   * Output is cleared first so each call returns only its own lines; the regex drops each section
   * sign with the code character after it.
   */
  private String play(String script){printed.reset();server.play(script.lines());return printed.toString().replaceAll("\u00A7.","");}
  @Test public void zonesAreMadeAndKept()throws IOException{assertTrue(Files.readString(CONFIG).contains("spawn:\n    world: w\n    min: [0, 0, 0]\n    max: [9, 9, 9]\n"));assertTrue(play("cmd console spp reload\nbreak bob w 5 5 5").endsWith(BOB+"break cancelled\n"));}
  /**
   * Height 10 is just past the zone's max of 9, so bob's use there is allowed.
   */
  @Test public void blocksAndEntities(){for(String verb:new String[]{"break","place","use","empty","fill"})assertEquals(BOB+verb+" cancelled\n",play(verb+" bob w 5 5 5"));assertEquals("use allowed\nuse allowed\n"+BOB+"touch cancelled\ntouch allowed\n",play("use bob w 5 5 10\nuse op w 5 5 5\nspawn cow w 1 1 1\ntouch bob cow\ntouch op cow"));}
  @Test public void flags(){assertTrue(play("cmd op spp flag spawn block-break false\nbreak bob w 5 5 5\ncmd op spp flag SPAWN block-break default\nbreak bob w 5 5 5\ncmd op spp flag spawn fly true").matches(".*false.\nbreak allowed\n.*default.\n.*\nbreak cancelled\n.*Usage: /spp flag .*\n"));}
  @Test public void fighting(){assertEquals(BOB+"hit cancelled\n"+BOB+"shoot cancelled\nhit allowed\n[op] Updated mob-damage for spawn to true.\n"+BOB+"hit cancelled\n",play("join cid w 1 1 1\nspawn zombie w 5 5 6\nhit bob cid\nshoot bob cid\nhit zombie bob\ncmd op spp flag spawn mob-damage true\nhit zombie bob"));}
  /**
   * Each blast covers 8 to 10 on every axis; the 2×2×2 = 8 blocks inside 0 to 9 are taken out,
   * leaving 19.
   */
  @Test public void explosions(){assertEquals("explode destroyed 19 of 27 blocks\n".repeat(2)+BOB+"blast cancelled\n",play("explode entity w 9 9 9\nexplode block w 9 9 9\nblast block bob"));}
  @Test public void commandsAndMistakes(){assertTrue(play("cmd bob spp list\ncmd op spp create bad!\njoin ann w 0 0 0 op\ncmd ann spp create x\ncmd console spp pos1\ncmd console spp list\ncmd op spp remove Spawn\nbreak bob w 5 5 5").matches(".*No permission.\n.*Zone names .*\n.*Set both corners .*\n.*requires a player.\n.*Zones: spawn\n.*removed.*\nbreak allowed\n"));}
  @Test public void tabCompletion(){assertEquals("[pos1, pos2, create, remove, flag, list, reload]\n[spawn]\n[block-break, block-place, buckets]\n[]\n",play("tab op spp \ntab op spp remove S\ntab op spp flag spawn b\ntab bob spp "));}
}
