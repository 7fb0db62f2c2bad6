// Stand-in for the Bukkit server, its plugin manager and scheduler, and a start.
package org.bukkit

import java.io.File
import java.util.Properties
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.SignChangeEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.java.JavaPlugin

enum class Material { SIGN_POST, WALL_SIGN }

object ChatColor {
  /**
   * Unlike Bukkit, this keeps an uppercase code letter as it is instead of lowercasing it.
   */
  @JvmStatic fun translateAlternateColorCodes(c: Char, s: String) =
      s.replace(Regex(Regex.escape("$c") + "(?=[0-9a-fk-or])", RegexOption.IGNORE_CASE), "§")
}

object Bukkit {
  private val listeners = mutableListOf<Listener>()

  @JvmStatic fun getScheduler() = this

  @JvmStatic fun getPluginManager() = this

  fun registerEvents(listener: Listener, plugin: JavaPlugin) {
    listeners += listener
  }

  fun runTaskLater(plugin: JavaPlugin, task: Runnable, ticks: Long) {
    // Bukkit runs the task on the main server thread, but this stub runs it on a new thread after
    // ticks × 50 ms.
    Thread { Thread.sleep(ticks * 50); task.run() }.start()
  }

  @JvmStatic fun callEvent(event: Event) {
    for (listener in listeners) for (method in listener.javaClass.methods) {
      val handler = method.getAnnotation(EventHandler::class.java) ?: continue
      if (method.parameterTypes[0].isInstance(event) && !(handler.ignoreCancelled && event.isCancelled)) method.invoke(listener, event)
    }
  }

  @JvmStatic fun enable(plugins: File) {
    val yml = Properties()
    yml.load(Bukkit::class.java.getResourceAsStream("/plugin.yml"))
    val plugin = Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance() as JavaPlugin
    plugin.configFile = File(plugins, yml.getProperty("name") + "/config.yml")
    plugin.onEnable()
  }

  @JvmStatic fun main(args: Array<String>) {
    enable(File("plugins"))
    val steve = Player("Steve")
    callEvent(PlayerJoinEvent(steve))
    callEvent(SignChangeEvent(steve, args))
    Thread.sleep(2000)
  }
}
