/*
 * Checks that every view binding class generated for the app's layouts can inflate under the app
 * theme. The test walks R.layout's fields and maps each layout name to its binding class name. It
 * inflates through the binding's static inflate method into a throwaway FrameLayout, then measures
 * the root. Failures are collected rather than thrown, so one assertion reports all of them, and a
 * final count pins how many layouts were bound.
 */
package com.example.myapplication.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.example.myapplication.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Runs on a plain Application, so the app's own startup code is not involved; only resources and
 * the theme matter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    /** Each app layout that has a binding class inflates with the app theme and binds all its views. */
    @Test
    fun everyBindingInflatesWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyApplication)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var inflated = 0
        for (field in R.layout::class.java.fields) {
            // Layout name to binding class: activity_main becomes ActivityMainBinding, with each
            // underscore-separated part capitalised.
            val className = "com.example.myapplication.databinding." +
                field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
            val bindingClass = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                continue // a library layout
            }
            try {
                val parent = FrameLayout(context)
                // Most bindings offer inflate(inflater, parent, attach); passing false keeps the
                // view detached while still taking layout params from the parent.
                val binding = try {
                    bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType).invoke(null, inflater, parent, false)
                } catch (e: NoSuchMethodException) {
                    // a <merge> layout binds into its parent
                    bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                } as ViewBinding
                // Measuring with unspecified specs (0) makes errors raised during measuring, not
                // only during inflating, count as failures.
                binding.root.measure(0, 0)
                inflated++
            } catch (e: Exception) {
                // Reflection wraps the real error in InvocationTargetException, so the last cause
                // in the chain is the one reported.
                val cause = generateSequence<Throwable>(e) { it.cause }.last()
                failures += "${field.name}: $cause"
            }
        }
        // The joined failure text is the assertion message, so a failing run lists every broken
        // layout at once.
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
        // the committed R.java lists 53 layouts, one per binding class
        assertEquals(53, inflated)
    }
}
