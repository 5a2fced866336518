/*
 * Adapts a Kotlin function to an androidx Observer. onChanged hands each value to the function,
 * and equality and hashing follow that function rather than the adapter instance.
 */
package com.example.myapplication.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observers wrapping the same function compare equal, so they can be removed again.
class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }

    /**
     * Hashing the same delegate that equals compares keeps equal adapters in one hash bucket.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
