/*
 * Holds the state of one radius animation over a color block. startAnim builds the animator once,
 * copying each value into mRadius and notifying the listener; on end it zeroes radius and
 * positions, reports to the listener, then frees the bitmap.
 */
package com.tools.color.layout.info.color

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import com.tools.color.layout.info.anim.AnimHelper
import com.tools.color.layout.info.data.ColorBlock
import listener.AnimListener

internal data class AnimData (
        var xOffset : Float = 0f,
        var yOffset : Float = 0f,
        var animX : Float = 0f,
        var animY : Float = 0f,
        var curColorBlock : ColorBlock? = null,
        var mMaxRect : RectF = RectF(),
        var animEnd : Boolean = false,
        var mBitmap : Bitmap? = null,
        var mRadius : Float = 0f,
        var anim : ValueAnimator? = null,
        var mListener : AnimListener? = null
){

    fun recycleBitmap(){
        mBitmap?.recycle()
        mBitmap = null
    }
    
    fun startAnim(){
        // Repeat calls do nothing while anim is set; this method never clears it.
        if(anim == null){
            anim = AnimHelper.createRadiusAnim(mMaxRect, animX, animY, { animation ->
                mRadius = animation
                mListener?.onAnimUpdate()
            })
            {
                // 动画结束: 重置位置并回收位图
                mRadius = 0f
                xOffset = 0f
                yOffset = 0f
                animX = 0f
                animY = 0f
                // Runs before recycleBitmap, so the listener still sees mBitmap.
                mListener?.onAnimEnd(this)
                recycleBitmap()
            }
        }
    }
}
