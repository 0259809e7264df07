/*
 * Base for pages that inflate a view binding in onCreateView, then run initView and then initData
 * once the view exists. The binding lives only between onCreateView and onDestroyView; it is
 * cleared afterwards, and reading it outside that span throws. View models come from the hosting
 * activity, so pages of one activity share the same instances.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of the substitute product's pages: inflates the page's binding, then calls initView and
 * initData once the view exists. View models are kept by the activity, so the pages of one screen
 * share them.
 */
abstract class BaseSubstituteFragment<VB : ViewBinding> : Fragment() {

    /**
     * Nullable backing field, so the views can be released while the fragment itself lives on.
     */
    private var _binding: VB? = null

    /** The page's binding, from onCreateView until onDestroyView. */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding used outside the view's life")

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before binding.root is read, because the getter throws while this field is null.
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView always runs before initData, so data setup may rely on views already
        // configured.
        initView()
        initData()
    }

    /** The activity's view model of [modelClass], made on first use. */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T =
        ViewModelProvider(requireActivity())[modelClass]

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view tree; a later view creation inflates a fresh
        // one.
        _binding = null
    }
}
