/*
 * Holds the mod's block and block-item registrations as deferred entries. Each static field hands
 * a supplier to a DeferredRegister when the class initialises, and the block or item objects are
 * built only later, when the registry events fire after register(eventBus) has attached both
 * registers to the mod bus. Block items come from registerSimpleBlockItem, which pairs an item of
 * the same id with the block's holder. Other classes reach the real objects through the holders'
 * get(), which only works once registration has run.
 */
package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    /**
     * Both registers use the mod id as namespace, so the id "portal" becomes
     * thomsmodtestes:portal.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(thomsmodtestes.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(thomsmodtestes.MODID);

    // The round block
    public static final DeferredBlock<Block> BLOCO_REDONDO = BLOCKS.register("bloco_redondo",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .requiresCorrectToolForDrops()) {
                // Anonymous subclass whose only purpose is to override getShape. Shapes.box takes
                // fractions of a block, so 0.1 to 0.9 leaves a 0.1 margin on every side: a cube
                // 0.8 wide, centred in its cell. Block's default collision shape is taken from
                // getShape, so entities also collide with this smaller box.
                @Override
                public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                    // Hitbox with the same shape of the block, just smaller.
                    return Shapes.box(0.1, 0.1, 0.1, 0.9, 0.9, 0.9);
                }
            });

    /**
     * strength(2.0f) sets both hardness and blast resistance to 2.0. noOcclusion keeps this block
     * from culling its neighbours' faces, so they still render around a model that may not fill
     * the cell.
     */
    public static final DeferredBlock<ThomHelmetBlock> PRISAREL_HELMET_BLOCK = BLOCKS.register("prisarel_helmet_block",
            () -> new ThomHelmetBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .noOcclusion()));

    /**
     * lightLevel 15 is the vanilla maximum. isSuffocating and isViewBlocking return
     * false so entities inside are not hurt and the view is not blacked out.
     */
    public static final DeferredBlock<PortalBlock> PORTAL = BLOCKS.register("portal",
             () -> new PortalBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .noOcclusion()
                    .lightLevel(s -> 15)
                    .isSuffocating((s, l, p) -> false)
                    .isViewBlocking((s, l, p) -> false)));

    /**
     * Uses the same light, suffocation and view settings as PORTAL.
     */
    public static final DeferredBlock<PortalBorderBlock> PORTAL_BORDER = BLOCKS.register("portal_border",
            () -> new PortalBorderBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .noOcclusion()
                    .lightLevel(s -> 15)
                    .isSuffocating((s, l, p) -> false)
                    .isViewBlocking((s, l, p) -> false)));

    // O monitor do portal
    public static final DeferredBlock<PortalMonitorBlock> PORTAL_MONITOR = BLOCKS.register("portal_monitor",
            () -> new PortalMonitorBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)));

    // ── Items:
    public static final DeferredItem<BlockItem> PORTAL_MONITOR_ITEM = ITEMS.registerSimpleBlockItem("portal_monitor", PORTAL_MONITOR);
    /**
     * Each item id matches its block id. The holder is passed rather than a block because the
     * block object does not exist yet when this field initialises.
     */
    public static final DeferredItem<BlockItem> BLOCO_REDONDO_ITEM = ITEMS.registerSimpleBlockItem("bloco_redondo", BLOCO_REDONDO);
    public static final DeferredItem<BlockItem> PRISAREL_HELMET_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("prisarel_helmet_block", PRISAREL_HELMET_BLOCK);
    public static final DeferredItem<BlockItem> PORTAL_ITEM = ITEMS.registerSimpleBlockItem("portal", PORTAL);

    // Impressora do portal
    public static final DeferredBlock<PortalPrinterBlock> PORTAL_PRINTER = BLOCKS.register("portal_printer",
            () -> new PortalPrinterBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .noOcclusion()));
    /**
     * The block field must come before its item field: static fields initialise in textual order,
     * so an item declared earlier would receive a null holder.
     */
    public static final DeferredItem<BlockItem> PORTAL_PRINTER_ITEM = ITEMS.registerSimpleBlockItem("portal_printer", PORTAL_PRINTER);

    // ── Teleporter
    public static final DeferredBlock<TeleporterBlock> TELEPORTER = BLOCKS.register("teleporter",
            () -> new TeleporterBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .noOcclusion()
                    .lightLevel(s -> 8)
                    .isSuffocating((s, l, p) -> false)
                    .isViewBlocking((s, l, p) -> false)));

    /**
     * Light level 8 is roughly half the portal's 15.
     */
    public static final DeferredItem<BlockItem> TELEPORTER_ITEM = ITEMS.registerSimpleBlockItem("teleporter", TELEPORTER);

    // ── Grama Cósmica — decorativa mesmo
    public static final DeferredBlock<CosmicGrassBlock> COSMIC_GRASS = BLOCKS.register("cosmic_grass",
            () -> new CosmicGrassBlock(BlockBehaviour.Properties.of()
                    .strength(0.6f)
                    .sound(SoundType.GRASS)));
    /**
     * strength 0.6 makes this block break much faster than the 2.0 blocks above, and
     * SoundType.GRASS gives it grass step and break sounds.
     */
    public static final DeferredItem<BlockItem> COSMIC_GRASS_ITEM = ITEMS.registerSimpleBlockItem("cosmic_grass", COSMIC_GRASS);

    /**
     * Call this once, from the mod constructor, with the mod event bus. All entries already exist
     * by that point, because static initialisation runs as soon as this class is first touched.
     */
    public static void register(IEventBus eventBus) {
        // Item entries hold block holders that resolve only after the block registry has been
        // filled, so both registers must be attached to the same bus.
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
