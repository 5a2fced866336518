/*
 * Base for Hilt-injected fragments, giving them the injected ObjectBox helper and view models
 * scoped to the host activity.
 */
package com.example.myapplication.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.example.myapplication.MyApplication
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.viewmodel.MainViewModel
import com.example.myapplication.viewmodel.ViewModelServerData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class BaseFragment : Hilt_BaseFragment() {

    /**
     * Shared with every fragment of the same activity; read it only once the fragment is attached.
     */
    val viewModelServerData: ViewModelServerData by activityViewModels()

    /**
     * Lazy because requireActivity throws before attach; the cast throws if the application is
     * another class.
     */
    internal val myApplication by lazy { requireActivity().application as MyApplication }

    /**
     * Hilt sets this when the fragment attaches, so reading it earlier throws.
     */
    @Inject
    lateinit var objectBoxHelper: ObjectBoxHelper

    val mainViewModel: MainViewModel by activityViewModels()

}
