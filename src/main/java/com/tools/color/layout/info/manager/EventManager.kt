/*
 * Turns touch input and scripted animations into changes to the control matrix held by a
 * MatrixInfo2, and reports each change, click and long press to a MatrixListener. handleTouchEvent
 * drives a mode machine (idle, pressed, drag, zoom, long press). A GestureDetector's fling and
 * long-press callbacks read and change the same mode. Drags, pinches and fling frames edit the
 * control matrix and then clamp it with MatrixUtils.constrain. The animation methods instead
 * overwrite its values frame by frame through refreshControlMatrix.
 */
package com.tools.color.layout.info.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.base.module.tools.model_base.ScreenSize
import com.tools.color.layout.info.anim.AnimHelper
import com.tools.color.layout.info.base.MatrixInfo2
import com.tools.color.layout.info.correlation.MatrixUtils
import listener.MatrixListener
import kotlin.math.abs

/**
 * 通过Matrix控制图片的位置与大小
 */
class EventManager(
    mContext: Context,
    mMatrixInfo: MatrixInfo2,
    mListener: MatrixListener
) {

    private val matrixInfo: MatrixInfo2 = mMatrixInfo
    private val listener: MatrixListener = mListener

    /**
     * Current gesture phase. Down sets it to pressed, later events can promote it to drag, zoom or
     * long press, and up resets it. Click and fling handling both depend on it.
     */
    private var mode: Int = MODE_IDLE
    /**
     * Stops a long press from being reported twice in one gesture; cleared on up.
     */
    private var longPressed = false
    private var downTime: Long = 0L

    /**
     * The matrix x-scale divided by the finger distance at pinch start, so multiplying it by the
     * current distance gives the new scale.
     */
    private var initialScale = 0f
    /**
     * Point returned by mapToImage for the finger midpoint at pinch start; every pinch move scales
     * about it.
     */
    private var pivot: PointF = PointF()
    private var lastX = 0f
    private var lastY = 0f

    private var flingAnimator: FlingAnimator?=null
    private val handler: Handler
    private var gestureDetector: GestureDetector?=null

    init {
        gestureDetector = GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A fling needs a start event, no pinch, more than 100 px of travel on either axis
                // and more than 500 px/s on either axis.
                if (e1 != null &&
                    mode != MODE_ZOOM &&
                    (abs(e1.x - e2.x) > 100f || abs(e1.y - e2.y) > 100f) &&
                    (abs(velocityX) > 500f || abs(velocityY) > 500f)
                ) {
                    // The detector runs before the up handler's click check, so setting idle here
                    // also stops the release from counting as a click.
                    mode = MODE_IDLE
                    flingAnimator = FlingAnimator()
                    // Scaling by 0.1 turns px/s into a total distance: 3000 px/s moves the content
                    // 300 px over the animator's 300 ms.
                    flingAnimator?.velocityY = velocityY * .1f
                    flingAnimator?.velocityX = velocityX * .1f
                    flingAnimator?.start()
                }
                return true
            }

            override fun onLongPress(event: MotionEvent) {
                super.onLongPress(event)
                // After this a move of 10 px can still turn the gesture into a drag, but up no
                // longer fires onClick.
                mode = MODE_LONG_PRESS
                val lx = event.x
                val ly = event.y
                longPressed = true
                val point = MatrixUtils.mapToImage(floatArrayOf(lx, ly), matrixInfo.controlMatrix())
                listener.onLongPress(point.x, point.y)
            }

        })
        // Messages with what 1 go to handleLongPressMessage on the main looper; pointer down and
        // up remove any pending one.
        handler = Handler(Looper.getMainLooper(),Handler.Callback {
            return@Callback handleLongPressMessage(it)
        })
    }

    fun colorFinishFirstAnim() {
        // Runs for 1000 ms from the current control matrix to firstFinishMatrix, writes each frame
        // back through refreshControlMatrix, then notifies the listener.
        AnimHelper.animateMatrix(matrixInfo.controlMatrix(), matrixInfo.firstFinishMatrix(), AccelerateDecelerateInterpolator(), 1000, { m -> refreshControlMatrix(m) }) {
                listener.onColorFinishFirstEnd()
        }
    }

    fun colorFinishSecondAnim() {
        AnimHelper.animateMatrix(matrixInfo.controlMatrix(), matrixInfo.secondFinishMatrix(), duration = 2000, updateListener = { m -> refreshControlMatrix(m) }) {
                listener.onColorFinishSecondEnd()
        }
    }

    fun hintAreaAnim(
        scale: Float,
        m: Float,
        n: Float,
        duration: Long = 300
    ) {
        // The start is a snapshot of the control matrix at call time, and buildHintMatrix fills
        // end from scale, m and n.
        val start = Matrix()
        start.set(matrixInfo.controlMatrix())
        val end = Matrix()
        MatrixUtils.buildHintMatrix(scale, m, n, end,matrixInfo)
       // Inside the update lambda, m is the animated value array and shadows the Float parameter
       // m.
       AnimHelper.animateMatrix(start, end, duration = duration, updateListener = { m -> refreshControlMatrix(m) }) { }
    }

    fun moveOriginAnim() {
        AnimHelper.animateMatrix(
            matrixInfo.controlMatrix(),
            matrixInfo.originMatrix(),
            updateListener = { m -> refreshControlMatrix(m) }
        ) {
            listener.onMoveOriginEnd()
        }
    }

    fun handleTouchEvent(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling so its frames don't move the content under
                // the finger.
                flingAnimator?.cancel()
                flingAnimator = null
                mode = MODE_PRESSED
                downTime = event.downTime
                lastX = event.x
                lastY = event.y
                val msg = Message.obtain()
                msg.what = 1;msg.arg1 = event.x.toInt();msg.arg2=event.y.toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends any drag and starts a pinch from the first two pointers.
                // The mode stays zoom until up, so one-finger moves after a finger lifts do
                // nothing.
                mode = MODE_ZOOM
                handler.removeMessages(1)
                beginPinch(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == MODE_ZOOM) {
                    if (event.pointerCount > 1) {
                        val pinchScale = MatrixUtils.distance(
                            event.getX(0),
                            event.getY(0),
                            event.getX(1),
                            event.getY(1)
                        )

                        val points = MatrixUtils.midPoint(
                            event.getX(0),
                            event.getY(0),
                            event.getX(1),
                            event.getY(1)
                        )
                        applyPinch(pinchScale, points)
                    }
                } else {
                    // lastX and lastY stay at the down point until a drag starts, so the 10 px
                    // threshold is measured from the down position.
                    val dx = event.x - lastX
                    val dy = event.y - lastY

                    if (mode == MODE_DRAG) {
                        val vx = event.x - lastX
                        val vy = event.y - lastY

                        translateBy(vx, vy)
                    } else if (abs(dx) >= 10 || abs(dy) >= 10) {
                        mode = MODE_DRAG
                        val vx = event.x - lastX
                        val vy = event.y - lastY

                        translateBy(vx, vy)
                    }
                    // The last position is updated on every drag move, so translations are incremental.
                    if (mode == MODE_DRAG) {
                        lastX = event.x
                        lastY = event.y
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The detector sees the final up before the mode is reset, so a fling reads the
                // mode of the gesture.
                gestureDetector?.onTouchEvent(event)
                handler.removeMessages(1)
                //点击屏幕，且在当前图片区域内
                if (mode == MODE_PRESSED) {
                    val point =
                        MatrixUtils.mapToImage(
                            floatArrayOf(event.x, event.y),
                            matrixInfo.controlMatrix()
                        )
                    // The mapped point must lie in [0, width) by [0, height) of ScreenSize, or the
                    // click is dropped.
                    if (point.x >= 0 && point.x < ScreenSize.width() && point.y >= 0 && point.y < ScreenSize.height()) {
                        listener.onClick(point.x, point.y)
                    }
                }

                lastX = 0f
                lastY = 0f
                mode = MODE_IDLE
                downTime = 0
                longPressed = false
                listener.onTouchUp()
                return
            }

        }

        // Apart from the final up, the detector sees the event after the state changes above, so
        // its callbacks read the mode this event has already set.
        gestureDetector?.onTouchEvent(event)
    }

    private fun isTap(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        t1: Long,
        t2: Long,
        tapTimeout: Long
    ): Boolean {
        val dx = abs(x2 - x1)
        val dy = abs(y2 - y1)
        return dx <= 10 && dy <= 10 && t2 - t1 >= tapTimeout
    }

    /**
     * Reports a long press at the message's int coordinates unless one was already reported or the
     * gesture became a drag. It always returns true, so the handler treats the message as handled.
     */
    private fun handleLongPressMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            if (!longPressed) {
                if (mode != MODE_DRAG) {
                    mode = MODE_LONG_PRESS
                    val lx = msg.arg1
                    val ly = msg.arg2
                    longPressed = true
                    val point =
                        MatrixUtils.mapToImage(
                            floatArrayOf(lx.toFloat(), ly.toFloat()),
                            matrixInfo.controlMatrix()
                        )
                    listener.onLongPress(point.x, point.y)
                }
            }
        }
        return true
    }

    /**
     * Writes the nine animated values straight into the control matrix without constrain, then
     * notifies.
     */
    private fun refreshControlMatrix(curr: FloatArray) {
        matrixInfo.controlMatrix().setValues(curr)
        listener.onMatrixChanged()
    }

    /**
     * Example: an x-scale of 2 with fingers 100 px apart gives initialScale 0.02, so at 150 px the
     * pinch scale is 3.
     */
    private fun beginPinch(x1: Float, y1: Float, x2: Float, y2: Float) {
        initialScale =
            MatrixUtils.scales(matrixInfo.controlMatrix())[0] / MatrixUtils.distance(x1, y1, x2, y2)

        val point = MatrixUtils.mapToImage(MatrixUtils.midPoint(x1, y1, x2, y2), matrixInfo.controlMatrix())
        pivot.set(point.x, point.y)
    }

    /**
     * The translation is applied after the existing transform, and constrain then adjusts the
     * matrix against the content and view bounds.
     */
    private fun translateBy(dx: Float, dy: Float) {
        matrixInfo.controlMatrix().postTranslate(dx, dy)
        MatrixUtils.constrain(
            matrixInfo.contentBounds(),
            matrixInfo.viewBounds(),
            matrixInfo.controlMatrix()
        )
        listener.onMatrixChanged()
    }

    /**
     * The matrix is rebuilt from identity on every move, so it depends only on the pinch start and
     * the current fingers.
     */
    private fun applyPinch(scale: Float, points: FloatArray) {
        var currScale = initialScale * scale

        val tmp = Matrix()
        // Clamped to [0.3, 9]; with initialScale 0.02, a 500 px spread gives 10, which is stored
        // as 9.
        if (currScale > 9) {
            currScale = 9f
        }
        if (currScale < 0.3) {
            currScale = 0.3f
        }
        tmp.postScale(currScale, currScale, pivot.x, pivot.y)
        // Scaling about the pivot leaves that point fixed, and this translation then moves it onto
        // the current finger midpoint.
        tmp.postTranslate(points[0] - pivot.x, points[1] - pivot.y)

        matrixInfo.controlMatrix().set(tmp)
        MatrixUtils.constrain(
            matrixInfo.contentBounds(),
            matrixInfo.viewBounds(),
            matrixInfo.controlMatrix()
        )
        listener.onMatrixChanged()
    }


    /**
     * A 300 ms decelerating progress from 0 to 1 that moves the content by velocity times progress
     * in total.
     */
    private inner class FlingAnimator : ValueAnimator(), ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        var velocityX = 0f
        var velocityY = 0f
        private var travelledX = 0f
        private var travelledY = 0f

        init {
            addUpdateListener(this)
            addListener(this)
            interpolator = DecelerateInterpolator()
            duration = 300
            setFloatValues(0f, 1f)
        }

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val progress = animation.animatedValue as Float
            // Only the part not yet applied is translated. With velocityX 200, progress 0.5 and
            // then 0.7 gives steps of 100 and 40. constrain may move the content less, but
            // travelled still tracks velocity times progress.
            translateBy(
                velocityX * progress - travelledX,
                velocityY * progress - travelledY
            )

            travelledX += velocityX * progress - travelledX
            travelledY += velocityY * progress - travelledY
        }

        override fun start() {
            // Reset so each start begins from zero distance.
            travelledX = 0f
            travelledY = 0f
            super.start()
        }
    }

    companion object {
        private const val MODE_IDLE = 0
        private const val MODE_PRESSED = 1
        private const val MODE_ZOOM = 2
        private const val MODE_DRAG = 3
        private const val MODE_LONG_PRESS = 4
    }
}
