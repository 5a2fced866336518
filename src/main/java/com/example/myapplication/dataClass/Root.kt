/*
 * Holds RootItem entries in a mutable ArrayList; lookups and removals match elements by RootItem's
 * data-class equality, so items with equal fields count as the same item.
 */
package com.example.myapplication.dataClass

class Root : ArrayList<RootItem>(){
    /**
     * Each override here only returns the ArrayList result.
     */
    override fun contains(element: RootItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: RootItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RootItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RootItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RootItem {
        return super.removeAt(index)
    }


}
