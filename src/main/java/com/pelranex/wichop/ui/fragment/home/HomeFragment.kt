/*
 * Shows the first mod from the activity-shared view model once loading finishes. The observer on
 * the loaded flag hides the spinner and fills in the title, the comma-joined tags, the header
 * image and the HTML description, then attaches the install listener. If the flag is false, it
 * shows an error text instead. The companion helper resets the button state from outside the
 * fragment. onDestroyView disposes the subscription and cancels the job, if either was assigned.
 */
package com.pelranex.wichop.ui.fragment.home

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import app.main.core.databinding.HomeBinding
import app.dialog.ModsViewModel
import app.dialog.ShowModDialogClickListener
import b.c.a.PicassoImageGetter
import com.squareup.picasso.Picasso

import com.pelranex.wichop.ui.MainActivity

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

import smart.addons.furnimod.R

class HomeFragment : Fragment() {

    companion object {
        /**
         * Only the mod at this position is displayed. Any further entries in the list are ignored
         * here.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Hides the open button and the progress bar, then re-enables the install button with its
         * default label. Reading binding here inflates the layout if the fragment has not done so
         * yet.
         */
        fun showInstallButton(homeFragment: HomeFragment) {
            homeFragment.binding.openBtn.visibility = View.GONE
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.installBtn.isEnabled = true
            homeFragment.binding.installBtn.text = homeFragment.getString(R.string.home_install_btn)
        }
    }

    /**
     * Lazy, so the layout is inflated once per fragment instance, and every later access returns
     * that same binding.
     */
    val binding: HomeBinding by lazy {
        HomeBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so this instance is shared with any other fragment of that activity
     * that asks for ModsViewModel.
     */
    private val homeViewModel: ModsViewModel by activityViewModels()
    var disposable: Disposable? = null
    var job: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MainActivity).navView.visibility = View.VISIBLE

        // The observer is tied to the view lifecycle, so it stops receiving updates once the view
        // is destroyed.
        homeViewModel.loaded.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.spinKit.visibility = View.GONE
                binding.spinKitText.visibility = View.GONE
                // With an empty list, only the spinner is hidden. The install button and
                // description title keep their layout visibility.
                if (homeViewModel.mods.isNotEmpty()) {
                    binding.installBtn.visibility = View.VISIBLE
                    binding.descriptionTitle.visibility = View.VISIBLE
                    val data = homeViewModel.mods[DEFAULT_INDEX]

                    binding.title.text = data.title.text

                    // Each tag gets a trailing separator, which is trimmed once at the end. For
                    // example, ["a","b"] builds "a, b, " and shows "a, b". No tags gives an empty
                    // string.
                    var names = ""
                    for (name in data.tags)
                        names += "$name, "
                    binding.tags.text = names.removeSuffix(", ")

                    // Picasso is only asked to load when a URL is present, so an empty one leaves
                    // the image view untouched.
                    if (data.media_url.isNotEmpty()) {
                        Picasso.get()
                            .load(data.media_url)
                            .into(binding.image, null)
                    }

                    // Render the HTML description, loading its images through the shared getter
                    val context: Context = requireContext()
                    // Every true emission replaces the shared instance with a new getter bound to
                    // this context.
                    PicassoImageGetter.instance = PicassoImageGetter(context)
                    PicassoImageGetter.instance.source = data.content.text
                    val imageGetter = PicassoImageGetter.instance
                    imageGetter.scale = 1
                    imageGetter.textView = binding.description
                    // The getter passes both the description source and the image loader to
                    // fromHtml, so source and textView must be set before this call.
                    imageGetter.textView.text = Html.fromHtml(imageGetter.source, PicassoImageGetter.instance, null)

                    /**
                     * Install action
                     * */
                    binding.installBtn.setOnClickListener(
                        ShowModDialogClickListener(
                            this,
                            data
                        )
                    )
                }
            } else {
                // The spinner text stays visible and switches to the error message.
                binding.spinKit.visibility = View.GONE
                binding.spinKitText.text = getString(R.string.error_loading)
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        // Each handle is released only if it was assigned.
        if (disposable != null) {
            disposable!!.dispose()
        }
        if (job != null) {
            // The children are cancelled first, then the job itself. The superclass call comes
            // last.
            job!!.children.forEach { it.cancel(null) }
            job!!.cancel(null)
        }
        super.onDestroyView()
    }

}
