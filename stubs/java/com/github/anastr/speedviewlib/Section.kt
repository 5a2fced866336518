// Stand-in for speedviewlib's Section (not served): a part of a gauge's range, as offsets 0..1, and its colour.
package com.github.anastr.speedviewlib

import android.view.View

class Section(val startOffset: Float, val endOffset: Float, color: Int) {
    internal var gauge: View? = null

    var color: Int = color
        set(value) {
            field = value
            gauge?.invalidate()
        }
}
