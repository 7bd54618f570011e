package com.ralbevel.it.uiComponents.barElements

// No-op selection callback used by grid.
internal object GridChooseNoOp : (Int) -> Unit {
    /**
     * Ignores the index; selecting an item through this callback changes nothing.
     */
    override fun invoke(it: Int) {
    }
}
