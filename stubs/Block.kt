// Stand-in for the Bukkit block.
package org.bukkit.block

import org.bukkit.Material

class Block(val type: Material)
