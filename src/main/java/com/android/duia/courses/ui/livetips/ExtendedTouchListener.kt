/*
 * A touch listener that turns one down-to-up gesture into a left, right, top or bottom callback.
 * onTouch records the point on ACTION_DOWN, and on ACTION_UP compare measures the offset against
 * the system touch slop and picks the dominant axis. A gesture with a direction consumes the UP
 * event; every other event returns false, so the view's own touch handling still runs.
 */
package com.android.duia.courses.ui.livetips

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

abstract class ExtendedTouchListener : View.OnTouchListener {

    /**
     * Private direction codes returned by compare; -1 means the movement stayed within the touch
     * slop.
     */
    private val MOVE_LEFT = 1011
    private val MOVE_RIGHT = 1012
    private val MOVE_TOP = 1013
    private val MOVE_BOTTOM = 1014
    /**
     * 按下时的手指横坐标
     */
    private var preX = 0
    /**
     * 按下时的手指纵坐标
     */
    private var preY = 0

    /**
     * Stays null until the first touch, because the slop comes from a ViewConfiguration that needs
     * the view's context.
     */
    private var touchSlop: Int? = null

    /**
     * 对比 x,y 坐标，然后返回是哪个方向
     */
    private fun compare(newX: Int, newY: Int): Int {
        val offsetX = newX - preX
        val offsetY = newY - preY
        val compareX = Math.abs(offsetX)
        val compareY = Math.abs(offsetY)
        // The larger absolute offset picks the axis, and a tie goes to the vertical branch.
        // Example with a slop of 16: a touch going down at (100,100) and up at (130,110) gives
        // offsetX 30 and offsetY 10, so the x branch runs, 30 passes the slop, and 30 > 10 yields
        // MOVE_RIGHT.
        return if (compareX > compareY) {
            if (compareX < touchSlop!!) {
                return -1
            }
            //x
            if (offsetX > 10) MOVE_RIGHT else MOVE_LEFT

        } else {
            if (compareY < touchSlop!!) {
                return -1
            }
            //y
            if (offsetY > 10) MOVE_BOTTOM else MOVE_TOP
        }
    }

    /**
     * 左移
     */
    abstract fun onLeftTouch(event: MotionEvent?)

    /**
     * 右移
     */
    abstract fun onRightTouch(event: MotionEvent?)

    /**
     * 上移
     */
    abstract fun onTopTouch(event: MotionEvent?)

    /**
     * 下移
     */
    abstract fun onBottomTouch(event: MotionEvent?)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (touchSlop == null) {
            val configuration = ViewConfiguration.get(v?.context)
            touchSlop = configuration.scaledTouchSlop
        }
        // ACTION_MOVE and the other actions are ignored, so only the two end points of a gesture
        // count.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                preX = event.x.toInt()
                preY = event.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                val newX = event.x.toInt()
                val newY = event.y.toInt()
                val direction = compare(newX, newY)
                if (direction == MOVE_LEFT) {
                    //左滑动
                    onLeftTouch(event)
                    return true
                } else if (direction == MOVE_RIGHT) {
                    //右滑动
                    onRightTouch(event)
                    return true
                } else if (direction == MOVE_TOP) {
                    //上滑
                    onTopTouch(event)
                    return true
                } else if (direction == MOVE_BOTTOM) {
                    //下滑
                    onBottomTouch(event)
                    return true
                }
            }
        }
        // Returning false lets the view handle the event too, so a tap with no direction still
        // reaches its click listener. When a direction fires, the UP event is consumed, so that
        // gesture does not also trigger a click.
        return false
    }
}
