// Stand-in for the Bukkit plugin base class and its config.
package org.bukkit.plugin.java

import java.io.File
import java.util.Properties
import java.util.logging.Logger
import org.bukkit.Bukkit

class Config : Properties() {
  fun getString(path: String, def: String) = getProperty(path, def)

  fun getInt(path: String, def: Int) = getString(path, "$def").toInt()

  fun set(path: String, value: Any) = setProperty(path, "$value")
}

abstract class JavaPlugin {
  lateinit var configFile: File
  val server = Bukkit
  val logger = Logger.getLogger(javaClass.name)
  /**
   * Reads config.yml as Java properties, not as YAML the way Bukkit does.
   */
  val config by lazy { Config().apply { if (configFile.exists()) configFile.reader().use { load(it) } } }

  abstract fun onEnable()

  fun saveConfig() {
    configFile.parentFile.mkdirs()
    configFile.writeText(config.entries.joinToString("") { "${it.key}: ${it.value}\n" })
  }
}
