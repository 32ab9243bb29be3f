package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoader {

    /**
     * Loads url into view, cropped to fill it with corners rounded by radius pixels, showing
     * placeholder until it arrives and when it fails.
     */
    fun loadImage(view: ImageView, context: Context, url: String, placeholder: Int, radius: Int) {
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(placeholder).error(placeholder).into(view)
    }

    /** Loads url into view at size dp square, cropped to a circle (see loadRoundImage). */
    fun loadRoundImage(view: ImageView, context: Context, url: String?, placeholder: Int, size: Int) =
        view.loadRoundImage(context, url, placeholder, size)

    /** Loads url into imageView as it is, showing placeholder until it arrives and when it fails. */
    fun load(imageView: ImageView, context: Context, url: String, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
