// Stand-in for Minecraft: a block type, bound to its id when registered.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {

    /**
     * Air is a plain Block here; Minecraft's is Blocks.AIR, an AirBlock.
     */
    public static final Block AIR = new Block(Properties.of());

    private final Holder<Block> builtInRegistryHolder = new Holder<>();
    private final BlockState defaultBlockState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    public Holder<Block> builtInRegistryHolder() { return builtInRegistryHolder; }
    public BlockState defaultBlockState()         { return defaultBlockState; }
}
