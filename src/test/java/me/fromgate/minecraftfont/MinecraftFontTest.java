package me.fromgate.minecraftfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MinecraftFontTest {

  @Rule
  public TemporaryFolder plugins = new TemporaryFolder();
  private final Player steve = new Player("Steve");

  private void enable(String url, int maxLength) throws Exception {
    File config = new File(plugins.getRoot(), "MinecraftFont/config.yml");
    config.getParentFile().mkdirs();
    Files.write(config.toPath(), ("resource-pack.url: " + url + "\nsign-limit.max-length: " + maxLength).getBytes());
    Bukkit.enable(plugins.getRoot());
  }

  @Test
  public void refusesLongSignLine() throws Exception {
    enable("http://127.0.0.1:1", 5);
    SignChangeEvent sign = new SignChangeEvent(steve, new String[] {"12345", "123456"});
    Bukkit.callEvent(sign);
    assertTrue(sign.isCancelled());
    assertEquals(Arrays.asList("\u00a7cYou can't type more than \u00a745 \u00a7ccharacters in line"), steve.getReceived());
  }
}
