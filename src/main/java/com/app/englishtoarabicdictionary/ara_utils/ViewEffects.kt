/*
 * Provides view animations and a short vibration as static helpers, reached through the companion
 * named effects. Fade helpers load XML animations and set the final visibility when the animation
 * ends: VISIBLE after a fade-in and GONE after a fade-out. slideDown and slideUp move one view
 * while fading a second one, through listeners that call back into the fade helpers, so their
 * visibility changes happen at animation start and end.
 */
package com.app.englishtoarabicdictionary.ara_utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import com.translate.englishtoarabicdictionary.R

class ViewEffects {
    companion object effects {
        /**
         * The view becomes VISIBLE only in onAnimationEnd, after the fade_in resource has played.
         */
        fun fadeIn(activity: Activity, view: View) {
            Log.e("view","=>" + view.visibility + " :: " + view.id)
            val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in).apply {
                setAnimationListener(FadeInListener(view))
            }
            view.startAnimation(fadeIn)
        }
        /**
         * After fade_out finishes the view is set to GONE, so it stops taking layout space.
         */
        fun fadeOut(activity: Activity, view: View) {
            Log.e("view","=>" + view.visibility + " :: " + view.id)
            val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out).apply {
                setAnimationListener(FadeOutListener(view))
            }
            view.startAnimation(fadeOut)
        }
        /**
         * Vibrates for 50 ms. On API 26 and above it uses a one-shot VibrationEffect at default
         * amplitude; older versions use the plain duration overload.
         */
        fun vibrate(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(50)
            }
        }
        class FadeInListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        }
        class FadeOutListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
        }
        /**
         * The constructor order is activity, the view to fade in, and then the sliding view;
         * slideDown passes its arguments in that order.
         */
        class SlideDownListener(private val activity: Activity,private val second: View,private val view: View): Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                effects.fadeIn(activity,second)
            }

            /**
             * The slid view is hidden once the slide ends, and both views drop their animations so
             * no transform is left behind.
             */
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
                view.clearAnimation()
                second.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }

        /**
         * The slide_down resource runs on view; second fades in while it moves.
         */
        fun slideDown(activity: Activity, view: View, second: View) {
            val slide = AnimationUtils.loadAnimation(activity, R.anim.slide_down).apply {
                setAnimationListener(SlideDownListener(activity,second,view))
            }
            view.startAnimation(slide)
        }
    /**
     * When the slide starts, secondGone is faded out and ends up GONE. When it ends, only the
     * animations are cleared; view keeps the VISIBLE state set in slideUp.
     */
    class SlideUpListener(private val view: View,private val secondGone: View,private val activity: Activity) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            effects.fadeOut(activity,secondGone)
        }

        override fun onAnimationEnd(animation: Animation?) {
            view.clearAnimation()
            secondGone.clearAnimation()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

        /**
         * The view is made visible first, then moved up from one view-height below its place. For
         * example, a view 200 px tall starts 200 px down and rises to 0 over 500 ms. A view with
         * height 0, such as one not yet laid out, does not move.
         */
        fun slideUp(activity: Activity, view: View, secondGone: View) {
            view.visibility = View.VISIBLE
            val animation = TranslateAnimation(
                0F,  // fromXDelta
                0F,  // toXDelta
                view.height.toFloat(),  // fromYDelta
                0F
            )
            animation.duration = 500
            // fillAfter keeps the final translated position until SlideUpListener clears the
            // animation.
            animation.fillAfter = true
            view.startAnimation(animation)
            animation.setAnimationListener(SlideUpListener(view,secondGone,activity))
        }
    }
}
