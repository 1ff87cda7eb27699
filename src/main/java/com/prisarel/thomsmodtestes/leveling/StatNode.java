package com.prisarel.thomsmodtestes.leveling;

/**
 * A single node in the stat tree.
 *
 * Normal stat node: statType + amountPerRank + maxRank + prerequisites.
 * Passive/skill node: customName + customDescription + maxRank + prerequisites.
 *
 * x, y are positions relative to the tree canvas.
 */
public class StatNode {
    public final String id;
    /**
     * The coordinates are fractions, so nodes scale with any canvas size.
     */
    public final float x;  // 0 = left edge, 1 = right edge
    public final float y;  // 0 = top edge,  1 = bottom edge
    public final StatType statType;
    public final double amountPerRank;   // amount granted per rank (0 for passive nodes)
    public final int maxRank;            // maximum points that can be put into this node
    /**
     * An empty array makes the node a root, as isRoot checks.
     */
    public final String[] prerequisites; // IDs of the prerequisite nodes
    public final String customName;      // null for normal stat nodes
    public final String customDescription; // null for normal stat nodes

    /** Normal stat node. */
    public StatNode(String id, float x, float y, StatType statType, double amountPerRank,
                    int maxRank, String... prerequisites) {
        this.id              = id;
        this.x               = x;
        this.y               = y;
        this.statType        = statType;
        this.amountPerRank   = amountPerRank;
        this.maxRank         = maxRank;
        // The varargs array is kept as given, with no copy made.
        this.prerequisites   = prerequisites;
        this.customName      = null;
        this.customDescription = null;
    }

    /** Passive / skill node (custom name and description, no stat bonus). */
    public StatNode(String id, float x, float y, String customName, String customDescription,
                    int maxRank, String... prerequisites) {
        this.id                = id;
        this.x                 = x;
        this.y                 = y;
        // Passives still carry a statType, so checks on statType alone would count them;
        // amountPerRank 0.0 keeps their stat sum at zero.
        this.statType          = StatType.ATTACK_DAMAGE; // placeholder — not used for passives
        this.amountPerRank     = 0.0;
        this.maxRank           = maxRank;
        // maxRank is stored without bounds checks; zero or negative values are accepted as given.
        this.prerequisites     = prerequisites;
        this.customName        = customName;
        this.customDescription = customDescription;
    }

    /** Returns true if this is a passive node (has a custom name). */
    public boolean isPassive() { return customName != null; }

    /** Returns true if this is an entry-level root node (no prerequisites). */
    public boolean isRoot() { return prerequisites.length == 0; }
}
