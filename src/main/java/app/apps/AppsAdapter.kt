/*
 * Shows a list of ads in a RecyclerView, alternating two row layouts by each item's leftSide flag.
 * getItemViewType maps the flag to view type 0 or 1, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder hands the item and the shared onAdClick callback to that holder's
 * bind. items is read on every call, so a newly assigned list shows only after the adapter is told
 * its data changed.
 */
package app.apps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAppsLeftBinding
import app.databinding.ItemAppsRightBinding
import com.squareup.picasso.Picasso
import com.pelranex.wichop.logic.pojo.AppsAd
import com.pelranex.wichop.logic.pojo.AppsAdList

class AppsAdapter(
	var items: AppsAdList,
	val onAdClick: (AppsAd) -> Unit,
) : RecyclerView.Adapter<AppsAdapter.AdViewHolder>() {

	override fun getItemCount(): Int {
		return items.size
	}

	/**
	 * View type 0 is the left layout and 1 the right, matching the cases in onCreateViewHolder.
	 */
	override fun getItemViewType(position: Int): Int {
		// Example: leftSide false gives 1, the right layout; leftSide true gives 0, the left
		// layout.
		return if (!items[position].leftSide) 1 else 0
	}

	override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
		holder.bind(items[position], onAdClick)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
		// Only 0 and 1 come from getItemViewType; any other value falls back to the left layout.
		return when (viewType) {
			0 -> LeftViewHolder(ItemAppsLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
			1 -> RightViewHolder(ItemAppsRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
			else -> LeftViewHolder(ItemAppsLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
		}
	}

	/**
	 * The base bind does nothing; each subclass overrides it to fill its own binding.
	 */
	open class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		open fun bind(item: AppsAd, callback: (AppsAd) -> Unit) {
		}
	}

	class RightViewHolder(val binding: ItemAppsRightBinding) : AdViewHolder(binding.root) {

		/**
		 * index marks the clicked view, 0 for the button and 1 for the image; both pass the bound
		 * item to the callback.
		 */
		class RightClickListener(
			val index: Int,
			val callback: (AppsAd) -> Unit,
			val item: AppsAd
		) : View.OnClickListener {
			override fun onClick(v: View?) {
				when (index) {
					0 -> callback(item)
					1 -> callback(item)
					else -> throw NullPointerException()
				}
			}
		}

		/**
		 * Holders are recycled, so every bind resets the title, image and both listeners, dropping
		 * those left from an earlier item.
		 */
		override fun bind(item: AppsAd, callback: (AppsAd) -> Unit) {
			binding.title.text = item.name
			// An empty image address loads nothing and clears the image a recycled row held.
			Picasso.get().load(item.img.ifEmpty { null }).into(binding.image, null)
			binding.button.setOnClickListener(RightClickListener(0, callback, item))
			binding.image.setOnClickListener(RightClickListener(1, callback, item))
		}
	}

	class LeftViewHolder(val binding: ItemAppsLeftBinding) : AdViewHolder(binding.root) {

		class LeftClickListener(
			val index: Int,
			val callback: (AppsAd) -> Unit,
			val item: AppsAd
		) : View.OnClickListener {
			override fun onClick(v: View?) {
				when (index) {
					0 -> callback(item)
					1 -> callback(item)
					else -> throw NullPointerException()
				}
			}
		}

		/**
		 * Same steps as RightViewHolder.bind, on the left layout's binding.
		 */
		override fun bind(item: AppsAd, callback: (AppsAd) -> Unit) {
			binding.title.text = item.name
			Picasso.get().load(item.img.ifEmpty { null }).into(binding.image, null)
			binding.button.setOnClickListener(LeftClickListener(0, callback, item))
			binding.image.setOnClickListener(LeftClickListener(1, callback, item))
		}
	}
}
