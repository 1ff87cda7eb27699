package com.prisarel.thomsmodtestes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Loads the mod on the stand-in host once, as the game does at launch, and starts a fresh server
 * with the user joined (server and client copies) before each test.
 */
public abstract class GameTest {
    /** What the mod logged while it loaded. */
    protected static final String LOAD_LOG;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            Host.load();
        } finally {
            System.setErr(err);
        }
        LOAD_LOG = captured.toString();
    }

    protected ServerPlayer player;
    protected ServerLevel level;
    protected Minecraft mc;

    @BeforeEach
    void startServer() {
        player = Host.startServer();
        level = player.serverLevel();
        mc = Minecraft.getInstance();
    }

    /** Server ticks, each followed by the client catching up and ticking. */
    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Host.tick();
    }

    /** Puts a stack in the player's main hand; the client sees it after the next tick. */
    protected void hold(ItemLike item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        tick(1);
    }

    /** A right-click with the main hand on the top face of a block. */
    protected InteractionResult useOn(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A mouse press and release at one spot, as a user's click. */
    protected static void click(Screen screen, double x, double y) {
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }
}
