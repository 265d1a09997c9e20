/*
 * Shows a list of other apps once the activity-shared view model reports that loading succeeded,
 * or an error message if it failed. The fragment only observes the view model's loaded flag and
 * switches its spinner, status text and list depending on each value that arrives.
 */
package com.pelranex.wichop.ui.fragment.othermods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.main.core.databinding.OtherModsBinding
import app.apps.AppsAdapter
import app.apps.OpenAdLinkHandler
import app.apps.OtherModsViewModel
import smart.addons.furnimod.R

class OtherModsFragment : Fragment() {

  /**
   * The binding is created once per fragment instance, so onCreateView returns the same root view
   * every time it runs.
   */
  private val binding by lazy {
    OtherModsBinding.inflate(layoutInflater)
  }
  private val viewModel: OtherModsViewModel by activityViewModels()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Observing with viewLifecycleOwner ties updates to the view's lifetime.
    viewModel.loaded.observe(viewLifecycleOwner) {
      if (it) {
        binding.spinKit.let {
          it.visibility = View.GONE
        }
        binding.spinKitText.let {
          it.visibility = View.GONE
        }
        binding.recycler.let {
          // The adapter takes viewModel.ads as it stands when the flag turns true.
          it.adapter = AppsAdapter(viewModel.ads, OpenAdLinkHandler(this))
        }
      } else {
        // On failure the spinner is hidden, but the text view stays visible to show the error.
        binding.spinKit.let {
          it.visibility = View.GONE
        }
        binding.spinKitText.let {
          it.text = getString(R.string.error_loading_other)
        }
      }
    }
    return binding.root
  }
}
