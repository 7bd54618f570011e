package com.ralbevel.it.uiComponents.barElements

// No-op click callback used by simpleChip.
internal object SimpleChipClickNoOp : () -> Unit {
    /**
     * Does nothing when clicked; a chip using it reacts visually but triggers no action.
     */
    override fun invoke() {
    }
}
