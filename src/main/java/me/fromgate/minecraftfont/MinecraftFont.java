/*
 * Sends a configured resource pack to joining players and limits the length of sign lines. On
 * enable it reads three config values with defaults, then resolves the pack URL once by following
 * HTTP redirects and stores it in realUrl. The join handler reads realUrl and sends the pack after
 * a short delay. The sign-change handler cancels any edit that has a line over the limit.
 */
package me.fromgate.minecraftfont;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MinecraftFont extends JavaPlugin implements Listener {

  private String resourceUrl;
  private int charPerSignLine;
  private String signLineTooLong;
  private String realUrl;

  @Override
  public void onEnable() {
    resourceUrl = getConfig().getString("resource-pack.url", "https://minecraft.curseforge.com/projects/minecraft-font-pc/files/latest");
    charPerSignLine = getConfig().getInt("sign-limit.max-length", 15);
    signLineTooLong = getConfig().getString("sign-limit.error-message", "&cYou can't type more than &4%1% &ccharacters in line");
    // Writing the values back puts any missing keys into the saved config file, using their
    // defaults.
    getConfig().set("resource-pack.url", resourceUrl);
    getConfig().set("sign-limit.max-length", charPerSignLine);
    getConfig().set("sign-limit.error-message", signLineTooLong);
    saveConfig();
    // The URL is resolved only once, here, during enable; a null or empty result turns off pack
    // sending for every later join.
    realUrl = getRealUrl();
    if (realUrl == null || realUrl.isEmpty()) getLogger().info("Failed to check font URL. Resource pack will not send to players");
    else getLogger().info("Font resource pack URL: " + realUrl);
    getServer().getPluginManager().registerEvents(this, this);
  }


  @EventHandler
  public void onJoin(PlayerJoinEvent event) {
    if (realUrl == null || realUrl.isEmpty()) return;
    final Player player = event.getPlayer();
    // The delay is 20 ticks, which is one second at the normal tick rate; isOnline skips players
    // who left during it.
    Bukkit.getScheduler().runTaskLater(this, new Runnable() {
          @Override
          public void run() {
            if (player.isOnline()) player.setResourcePack(realUrl);
          }
        }, 20);

  }


  @EventHandler(ignoreCancelled = true)
  public void onSignChange(SignChangeEvent event) {
    // A limit of 0 turns the check off.
    if (charPerSignLine == 0) return;
    for (String line : event.getLines()) {
      if (line.length() > charPerSignLine) {
        // With a limit of 15, "%1%" becomes "15" and the & codes become colours; the break means
        // only one message is sent.
        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', signLineTooLong.replace("%1%", String.valueOf(charPerSignLine))));
        event.setCancelled(true);
        break;
      }
    }
  }

  @SuppressWarnings("deprecation")
  @EventHandler(ignoreCancelled = true)
  public void onSignClick(PlayerInteractEvent event) {
    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
    if (event.getClickedBlock() == null) return;
    if (event.getClickedBlock().getType() == Material.SIGN_POST
        && event.getClickedBlock().getType() == Material.WALL_SIGN) return;
  }

  private boolean isHttpsUrl(String url) {
    return (null != url && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://"));
  }

  // Follows redirects until a non-3xx response and returns the final URL, or null on failure
  private String getRealUrl(String urlStr) {
    try {
      URL url = new URL(urlStr);
      HttpURLConnection huc;
      if (isHttpsUrl(urlStr)) {
        huc = (HttpsURLConnection) url.openConnection();
      } else {
        huc = (HttpURLConnection) url.openConnection();
      }
      // Automatic redirects are turned off, so each hop is followed by recursing on the Location
      // header.
      huc.setInstanceFollowRedirects(false);
      huc.setConnectTimeout(5000);
      huc.setReadTimeout(5000);
      int responseCode = huc.getResponseCode();
      // A 302 gives 3 and recurses; a 200 or 404 returns the current URL as final.
      if (responseCode / 100 != 3) return urlStr;
      return getRealUrl(huc.getHeaderField("Location"));
    } catch (Exception e) {
      // Any exception is logged and ends with null, which onEnable reports as a failure.
      getLogger().info(e.toString());
    }
    return null;
  }

  private String getRealUrl() {
    return getRealUrl(resourceUrl);
  }
}
