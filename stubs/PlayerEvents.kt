// Stand-in for the Bukkit player events.
package org.bukkit.event.player

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.block.Action

/**
 * Unlike Bukkit's event, this one carries no join message.
 */
class PlayerJoinEvent(player: Player) : Event(player)

class PlayerInteractEvent(player: Player, val action: Action, val clickedBlock: Block?) : Event(player)
