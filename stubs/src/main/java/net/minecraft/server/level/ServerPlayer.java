// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import standin.Host;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    /** Cooldowns started here also start on the client. */
    @Override
    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns() {
            @Override
            public void addCooldown(Item item, int ticks) {
                super.addCooldown(item, ticks);
                Host.toClientPlayer(ServerPlayer.this, p -> p.getCooldowns().addCooldown(item, ticks));
            }
        };
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level()) {
            serverLevel().removePlayerImmediately(this);
            setLevel(target);
            moveTo(x, y, z, yRot, xRot);
            target.addDuringTeleport(this);
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
        Host.onPlayerMoved(this);
    }

    @Override
    public void teleportTo(double x, double y, double z) {
        super.teleportTo(x, y, z);
        Host.onPlayerMoved(this);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Host.toClientPlayer(this, p -> p.displayClientMessage(message, actionBar));
    }

    @Override
    public void onUpdateAbilities() {
        Host.toClientPlayer(this, p -> {
            p.getAbilities().mayfly = getAbilities().mayfly;
            p.getAbilities().flying = getAbilities().flying;
            p.getAbilities().instabuild = getAbilities().instabuild;
        });
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Only the entity's own interact is tried; the game also falls back to the held item's use
        // on a living entity when that passes.
        return entity.interact(this, hand);
    }

    /** Opens a menu here and, with the extra data written, the same menu and its screen on the client. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // Replaces any open menu without closing it, unlike the game, which closes the current
        // menu first.
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        Host.openClientMenu(this, menu, buf, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
