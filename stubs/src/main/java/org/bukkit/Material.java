// Stand-in for the server API.
package org.bukkit;

public enum Material { AIR, CARROT, DIRT, STONE, STONE_SWORD }
