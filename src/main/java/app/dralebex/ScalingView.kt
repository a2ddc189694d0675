package app.dralebex

import android.content.Context
import android.view.View

/** A view whose horizontal scale is animated (AnimationDispatcher kind 5). */
class ScalingView(context: Context) : View(context)
