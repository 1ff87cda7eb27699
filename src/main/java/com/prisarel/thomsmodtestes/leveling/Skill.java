/*
 * An immutable name and description pair for one tier's skill.
 */
package com.prisarel.thomsmodtestes.leveling;

public record Skill(String name, String description) {}
