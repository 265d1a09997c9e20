/*
 * Shows four switches that mirror the first four entries of the activity-scoped configList.
 * Toggling any switch writes the new value back into that list and saves the whole list as JSON in
 * the activity's private preferences. The switches get their starting state before their listeners
 * are attached.
 */
package com.pelranex.wichop.ui.fragment.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.main.core.databinding.SettingsBinding
import app.main.core.ui.fragment.model.LoadingViewModel
import com.google.gson.Gson
import smart.addons.furnimod.R

class SettingsFragment : Fragment() {

  private val binding by lazy {
    SettingsBinding.inflate(layoutInflater)
  }
  private val settingsViewModel: LoadingViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // configList must hold at least four entries, or these reads throw. Setting isChecked here,
    // before the listeners are attached, keeps the starting values from triggering a save.
    binding.switch1.isChecked = settingsViewModel.configList[0]
    binding.switch2.isChecked = settingsViewModel.configList[1]
    binding.switch3.isChecked = settingsViewModel.configList[2]
    binding.switch4.isChecked = settingsViewModel.configList[3]
    // One listener serves all four switches and picks the list slot by view id.
    val onCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
      when (buttonView.id) {
        R.id.switch1 -> {
          settingsViewModel.configList[0] = isChecked
        }
        R.id.switch2 -> {
          settingsViewModel.configList[1] = isChecked
        }
        R.id.switch3 -> {
          settingsViewModel.configList[2] = isChecked
        }
        R.id.switch4 -> {
          settingsViewModel.configList[3] = isChecked
        }
        else -> {
        }
      }
      // The whole list is saved on each change. For example, turning switch2 on with
      // [true,false,false,false] stores "[true,true,false,false]".
      Gson().toJson(settingsViewModel.configList).let {
        // The androidx edit block applies the change asynchronously under the "settings" key.
        requireActivity().getPreferences(Context.MODE_PRIVATE)?.edit {
          putString("settings", it)
        }
      }
    }
    binding.switch1.setOnCheckedChangeListener(onCheckedListener)
    binding.switch2.setOnCheckedChangeListener(onCheckedListener)
    binding.switch3.setOnCheckedChangeListener(onCheckedListener)
    binding.switch4.setOnCheckedChangeListener(onCheckedListener)
    return binding.root
  }
}
