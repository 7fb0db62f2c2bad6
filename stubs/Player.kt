// Stand-in for the Bukkit player.
package org.bukkit.entity

class Player(private val name: String) {
  var isOnline = true
  val received = mutableListOf<String>()

  fun sendMessage(text: String) {
    println("$name <- $text")
    received += text
  }

  /**
   * Records the URL as a message, unlike Bukkit, which sends the pack.
   */
  fun setResourcePack(url: String) = sendMessage("resource pack $url")
}
