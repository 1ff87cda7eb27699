// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package net.neoforged.fml.event;

/** Marks events that are posted on a mod's own event bus. */
public interface IModBusEvent {}
