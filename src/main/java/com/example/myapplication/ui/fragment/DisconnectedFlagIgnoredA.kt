package com.example.myapplication.ui.fragment

// Callback whose result is not needed.
object DisconnectedFlagIgnoredA : (Boolean) -> Unit {
    /**
     * Ignores the flag whether true or false; nothing else happens.
     */
    override fun invoke(result: Boolean) = Unit
}
