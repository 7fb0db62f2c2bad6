// Stand-in for the Bukkit event API.
package org.bukkit.event

import org.bukkit.entity.Player

open class Event(val player: Player) {
  var isCancelled = false
}

interface Listener

annotation class EventHandler(val ignoreCancelled: Boolean = false)
