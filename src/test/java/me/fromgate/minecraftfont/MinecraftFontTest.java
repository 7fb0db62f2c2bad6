/*
 * Runs the plugin against the stub server and checks what the player Steve receives. Each test
 * writes a config.yml with a resource-pack URL and a sign line limit into a temporary plugins
 * folder, enables the plugin, fires one event for Steve and then checks his received messages.
 */
package me.fromgate.minecraftfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MinecraftFontTest {

  @Rule
  public TemporaryFolder plugins = new TemporaryFolder();
  private final Player steve = new Player("Steve");

  /**
   * Call this before any event is fired, because the stub config is read lazily from the file this
   * method writes.
   */
  private void enable(String url, int maxLength) throws Exception {
    File config = new File(plugins.getRoot(), "MinecraftFont/config.yml");
    config.getParentFile().mkdirs();
    Files.write(config.toPath(), ("resource-pack.url: " + url + "\nsign-limit.max-length: " + maxLength).getBytes());
    Bukkit.enable(plugins.getRoot());
  }

  @Test(timeout = 9000)
  public void refusesLongSignLine() throws Exception {
    // The URL points at a local socket that never accepts connections, and the 9 second timeout
    // caps any wait this causes.
    enable("http://127.0.0.1:" + new java.net.ServerSocket(0).getLocalPort(), 5);
    // With a limit of 5, the first line (5 characters) passes and the second line (6 characters)
    // is too long.
    SignChangeEvent sign = new SignChangeEvent(steve, new String[] {"12345", "123456"});
    Bukkit.callEvent(sign);
    assertTrue(sign.isCancelled());
    assertEquals(Arrays.asList("\u00a7cYou can't type more than \u00a745 \u00a7ccharacters in line"), steve.getReceived());
  }

  @Test
  public void sendsRedirectedResourcePack() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    final String base = "http://127.0.0.1:" + server.getAddress().getPort();
    server.createContext("/latest", exchange -> {
      exchange.getResponseHeaders().add("Location", base + "/pack.zip");
      exchange.sendResponseHeaders(302, -1);
      exchange.close();
    });
    server.start();
    enable(base + "/latest", 15);
    Bukkit.callEvent(new PlayerJoinEvent(steve));
    // This gives the plugin 1.5 seconds to request /latest and get the 302 redirect. The expected
    // URL is the redirect target, not /latest.
    Thread.sleep(1500);
    server.stop(0);
    assertEquals(Arrays.asList("resource pack " + base + "/pack.zip"), steve.getReceived());
  }
}
