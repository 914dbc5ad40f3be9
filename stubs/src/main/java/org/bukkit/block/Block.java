// Stand-in for the server API.
package org.bukkit.block;

import org.bukkit.Material;

public record Block(Material getType) {
}
