package app.anim

import android.animation.ValueAnimator

/** Holds a screen's running animator, so a lifecycle observer can pause, resume and release it. */
class AnimHolder(val animator: ValueAnimator?)
