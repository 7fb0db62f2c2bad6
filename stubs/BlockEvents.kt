// Stand-in for the Bukkit block events.
package org.bukkit.event.block

import org.bukkit.entity.Player
import org.bukkit.event.Event

enum class Action { RIGHT_CLICK_BLOCK }

class SignChangeEvent(player: Player, val lines: Array<String>) : Event(player)
