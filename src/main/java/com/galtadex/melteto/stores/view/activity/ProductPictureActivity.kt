/*
 * Shows a product's pictures full screen, read from the parcelable "product" extra. The first
 * picture is loaded into a single zoom image that the enter transition animates onto, while the
 * root layout fades in. When that fade ends, the single image is swapped for a pager over all
 * pictures. Back runs the same steps in reverse, using the exit transition that setupView stored
 * in exitTransition.
 */
package com.galtadex.melteto.stores.view.activity

import android.animation.Animator
import android.os.Handler
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.kogitune.activity_transition.ActivityTransition
import com.kogitune.activity_transition.ExitActivityTransition
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.view.adapter.ProductPicturesPagerAdapter
import com.galtadex.melteto.databinding.ActivityProductPictureBinding

class ProductPictureActivity : BaseActivity() {
    private var exitTransition: ExitActivityTransition? = null
    /**
     * Binds whatever view is the first child of the content frame, so it must first be read after
     * that layout has been inflated.
     */
    private val binding by lazy { ActivityProductPictureBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    override fun getContentView(): Int {
        return R.layout.activity_product_picture
    }

    override fun setupView() {
        binding.closeImageView?.setOnClickListener {
            onBackPressed()
        }

        // Without a product extra there is nothing to show, so the activity closes at once.
        val model = intent.getParcelableExtra<RecognizeProductModel>("product")
        if (model == null) {
            finish()
            return
        }
        // The catalog product's main image always comes first (the !! throws if it is null), then
        // only the non-empty additional images; e.g. image plus additionalImage2 gives two pages.
        val pictures = ArrayList<String>()
        val product = model.inCatalog
        if (product != null) {
            pictures.add(product.image!!)
            if (!product.additionalImage1.isNullOrEmpty()) {
                pictures.add(product.additionalImage1)
            }
            if (!product.additionalImage2.isNullOrEmpty()) {
                pictures.add(product.additionalImage2)
            }
            if (!product.additionalImage3.isNullOrEmpty()) {
                pictures.add(product.additionalImage3)
            }
        } else {
            pictures.add(model.image!!)
        }

        // Only the first picture goes into the zoom view, since that is the view the enter
        // transition animates to.
        Glide.with(this)
                .load(Helper.getUrlWithHeaders(pictures[0]))
                .into(binding.zoomImageView)

        // Kept so onBackPressed can run the matching exit animation.
        exitTransition = ActivityTransition.with(intent).to(binding.zoomImageView)
                .duration(300)
                .start(null)

        binding.rootLayout.visibility = View.VISIBLE
        // The fade lasts 300 ms, like the transition; only when it ends is the static image hidden
        // and the pager shown.
        binding.rootLayout.animate().setDuration(300L).alpha(1f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        binding.zoomImageView.visibility = View.GONE
                        binding.viewPager.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationStart(p0: Animator?) {

                    }
                }).start()

        binding.viewPager?.adapter = ProductPicturesPagerAdapter(this, pictures)
        binding.indicator.setViewPager(binding.viewPager)
        // A single picture, e.g. a catalog product with no additional images, needs no page
        // indicator.
        if (pictures.size < 2) {
            binding.indicator.visibility = View.GONE
        }
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    /**
     * The pager first scrolls back to page 0 so it matches the zoom image, and the 100 ms delay
     * gives that scroll time before the views swap; super is not called, so leaving is left to
     * exitTransition.exit.
     */
    override fun onBackPressed() {
        binding.viewPager.setCurrentItem(0, true)
        Handler().postDelayed({
            binding.zoomImageView.visibility = View.VISIBLE
            binding.viewPager.visibility = View.GONE
            binding.rootLayout.animate().setDuration(300L).alpha(0f)
                    .start()
            exitTransition?.exit(this)
        }, 100)

    }
}
