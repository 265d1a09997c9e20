/*
 * Hides the bottom navigation and restores saved switch states from the activity's preferences
 * into the shared LoadingViewModel. It then calls LoadingCallback.onComplete right away, still
 * inside onCreateView, before returning the layout. Because the preferences are read first,
 * configList already holds any stored values when the callback runs.
 */
package com.pelranex.wichop.ui.fragment.loading

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.main.core.databinding.LoadingBinding
import app.main.core.ui.fragment.loading.LoadingCallback
import app.main.core.ui.fragment.model.LoadingViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelranex.wichop.ui.MainActivity

import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 */
class LoadingFragment : Fragment() {

    /**
     * Inflated lazily, once per fragment instance.
     */
    private val binding: LoadingBinding by lazy {
        LoadingBinding.inflate(layoutInflater)
    }

    /**
     * Shared with other fragments of the same activity, so configList set here is visible to them.
     */
    private val viewModel: LoadingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (requireActivity() as MainActivity).navView.visibility = View.GONE

        // getPreferences uses a private file for this activity. A stored value such as
        // "[true,false]" becomes an ArrayList of two Booleans. Malformed JSON makes Gson throw.
        val sharedPref =
            requireActivity().getPreferences(Context.MODE_PRIVATE)
        // A missing or blank "settings" entry leaves the view model's switch states unchanged.
        sharedPref?.getString("settings", "")?.let {
            if (it.isNotBlank())
                // The stored JSON is the list of switch states SettingsFragment saves.
                viewModel.configList = Gson().fromJson(
                    it, object : TypeToken<ArrayList<Boolean>>() {}.type
                )
        }

        Log.d("wichop_tag", "ads loaded")
        // Runs synchronously, before the view is returned.
        LoadingCallback(this).onComplete()

        return binding.root
    }
}
