/*
 * Builds the three overlays that step through the journey screen, each highlighting one view with
 * a rounded-rectangle spotlight and showing a custom layout of image, message and buttons. Each
 * public method passes its layout and a placement callback to createShowCaseView, which sets up
 * the builder. Once the custom view is laid out, the callback positions the image and message
 * relative to the spotlight rectangle reported by the library's Calculator. Continue and finish
 * buttons hide their own overlay, while skip buttons hand control to the caller.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyJourneyFragmentCountryTutorialViewBinding
import ch.gartavik.dazit.periodic.databinding.CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding
import ch.gartavik.dazit.periodic.databinding.CreatejourneyJourneyFragmentPermitTutorialViewBinding
import me.toptas.fancyshowcase.Calculator
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.OnViewInflateListener

object CreateJourneyTutorial {

    fun licensePlate(fragment: Fragment, focusOnView: View, onSkip: () -> Unit)
            : FancyShowCaseView {
        // Declared lateinit before it is assigned so the continue-button lambda can capture it;
        // that lambda only runs on click, after the assignment below has completed.
        lateinit var showCaseView: FancyShowCaseView
        showCaseView = createShowCaseView(
            fragment = fragment,
            focusOn = focusOnView,
            delayInMillis = 500,
            customViewId = R.layout
                .createjourney__journey_fragment__license_plate_tutorial_view,
            onCustomViewInflated = { view, calculator ->
                with(CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding.bind(view)) {
                    with(licensePlateTutorialImage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            // Aligns the image's left edge with the spotlight's left edge and its
                            // top with the spotlight's bottom edge; for circleCenterX 300,
                            // focusWidth 200, circleCenterY 400 and focusHeight 100, this gives
                            // leftMargin 200 and topMargin 450.
                            leftMargin = calculator.circleCenterX - (calculator.focusWidth / 2)
                            topMargin = calculator.circleCenterY + (calculator.focusHeight / 2)
                            layoutParams = this
                        }
                    }
                    with(licensePlateTutorialMessage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            // Places the message directly above the spotlight: with circleCenterY
                            // 400, focusHeight 100 and a 60 px tall message, topMargin is 290, so
                            // its bottom sits at 350, the spotlight's top; height is only measured
                            // because this runs after layout, inside the post in
                            // createShowCaseView.
                            topMargin = calculator.circleCenterY - (calculator.focusHeight / 2) -
                                    this@with.height
                            layoutParams = this
                        }
                    }
                    licensePlateTutorialContinueBtn.setOnClickListener { showCaseView.hide() }
                    // Skip only invokes onSkip and does not hide this overlay itself.
                    licensePlateTutorialSkipBtn.setOnClickListener { onSkip() }
                }
            }
        )
        return showCaseView
    }

    /**
     * Uses the same placement as licensePlate, with the image below and the message above the
     * spotlight, but with a shorter delay.
     */
    fun country(fragment: Fragment, focusOnView: View, onSkip: () -> Unit): FancyShowCaseView {
        lateinit var showCaseView: FancyShowCaseView
        showCaseView = createShowCaseView(
            fragment = fragment,
            focusOn = focusOnView,
            delayInMillis = 250,
            customViewId = R.layout
                .createjourney__journey_fragment__country_tutorial_view,
            onCustomViewInflated = { view, calculator ->
                with(CreatejourneyJourneyFragmentCountryTutorialViewBinding.bind(view)) {
                    with(countryTutorialImage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            leftMargin = calculator.circleCenterX - (calculator.focusWidth / 2)
                            topMargin = calculator.circleCenterY + (calculator.focusHeight / 2)
                            layoutParams = this
                        }
                    }
                    with(countryTutorialMessage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            topMargin = calculator.circleCenterY - (calculator.focusHeight / 2) -
                                    this@with.height
                            layoutParams = this
                        }
                    }
                    countryTutorialContinueBtn.setOnClickListener { showCaseView.hide() }
                    countryTutorialSkipBtn.setOnClickListener { onSkip() }
                }
            }
        )
        return showCaseView
    }

    fun permit(fragment: Fragment, focusOnView: View): FancyShowCaseView {
        lateinit var showCaseView: FancyShowCaseView
        showCaseView = createShowCaseView(
            fragment = fragment,
            focusOn = focusOnView,
            delayInMillis = 250,
            customViewId = R.layout
                .createjourney__journey_fragment__permit_tutorial_view,
            onCustomViewInflated = { view, calculator ->
                with(CreatejourneyJourneyFragmentPermitTutorialViewBinding.bind(view)) {
                    with(permitTutorialImage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            leftMargin = calculator.circleCenterX - (calculator.focusWidth / 2)
                            // Reversed from the other steps: the image sits above the spotlight
                            // with its bottom at the spotlight's top edge, and the message starts
                            // at the spotlight's bottom.
                            topMargin = calculator.circleCenterY - (calculator.focusHeight / 2) -
                                    this@with.height
                            layoutParams = this
                        }
                    }
                    with(permitTutorialMessage) {
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            topMargin = calculator.circleCenterY + (calculator.focusHeight / 2)
                            layoutParams = this
                        }
                    }
                    // The last step has no skip button; finishing only hides the overlay.
                    permitTutorialFinishBtn.setOnClickListener { showCaseView.hide() }
                }
            }
        )
        return showCaseView
    }

    private fun createShowCaseView(
        fragment: Fragment,
        focusOn: View,
        focusShape: FocusShape = FocusShape.ROUNDED_RECTANGLE,
        delayInMillis: Int = 0,
        closeOnTouch: Boolean = false,
        customViewId: Int,
        onCustomViewInflated: (View, Calculator) -> Unit,
        showOnce: String? = null
    ): FancyShowCaseView {
        lateinit var showCaseView: FancyShowCaseView
        // activity!! throws if the fragment is not attached, so the overlay may only be built
        // while the fragment has an activity.
        val builder = FancyShowCaseView.Builder(fragment.activity!!)
            .focusOn(focusOn)
            .customView(customViewId, OnViewInflateListener {
                // Keep the custom view hidden until the focus position is known
                it.visibility = View.INVISIBLE
                // post defers placement until after the view's layout pass, when view heights are
                // measured and showCaseView has been assigned.
                it.post {
                    val focusCalculator = showCaseView.focusCalculator
                    // focusCalculator is asserted non-null; every margin set by the callbacks
                    // depends on its circle center and focus size.
                    onCustomViewInflated(it, focusCalculator!!)
                    it.visibility = View.VISIBLE
                }
            })
            .focusShape(focusShape)
            .disableFocusAnimation()
            .closeOnTouch(closeOnTouch)
            .delay(delayInMillis)
        // A null or blank key leaves showOnce unset, so the overlay is not limited to a single
        // display.
        if (showOnce != null && showOnce.isNotBlank()) {
            builder.showOnce(showOnce)
        }
        showCaseView = builder.build()
        return showCaseView
    }
}
