package unnamed

/**
 * A smart frame's image layer's displacement: its map image in the package and its strength across
 * and down, the displacement overlay of the adjustments (BlendModes.Blending.Col_auto).
 */
typealias Displacement = BlendModes.Blending.Col_auto
