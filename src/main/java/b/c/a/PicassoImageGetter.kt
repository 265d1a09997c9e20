package b.c.a

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Loads the images of the HTML source for the text view: each image starts empty and shows,
 * scaled by scale, once Picasso has it.
 */
class PicassoImageGetter(val context: Context) : Html.ImageGetter {

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PicassoImageGetter
    }

    var source: String = ""
    var scale = 1
    /**
     * This must be set before any image arrives, or onBitmapLoaded throws.
     */
    lateinit var textView: TextView

    // Picasso holds targets weakly, so the getter keeps them until their images arrive
    private val targets = ArrayList<Target>()

    override fun getDrawable(source: String): Drawable {
        // With no drawable at level 0 and empty bounds, the image takes no room until it loads.
        val drawable = LevelListDrawable()
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                drawable.addLevel(1, 1, BitmapDrawable(context.resources, bitmap))
                // scale is an Int multiplier: a 200×100 bitmap with scale 2 gets bounds 400×200.
                drawable.setBounds(0, 0, bitmap.width * scale, bitmap.height * scale)
                drawable.level = 1
                // Setting the text again lays it out with the image's new size
                textView.text = textView.text
                targets.remove(this)
            }

            override fun onBitmapFailed(error: Exception?, errorDrawable: Drawable?) {
                // On failure the drawable stays empty, and only the reference is dropped.
                targets.remove(this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        targets.add(target)
        // Picasso.get() needs the context from PicassoProvider, which the tests register first.
        Picasso.get().load(source).into(target)
        return drawable
    }
}
