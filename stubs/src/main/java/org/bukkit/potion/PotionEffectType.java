// Stand-in for the server API.
package org.bukkit.potion;

public enum PotionEffectType { GLOWING, JUMP, LUCK, POISON, SLOW_FALLING, SPEED }
