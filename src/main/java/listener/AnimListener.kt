package listener

import com.tools.color.layout.info.color.AnimData

/** A block's fill animation: each frame, and its end. */
internal interface AnimListener {
    fun onAnimUpdate()
    fun onAnimEnd(data: AnimData)
}
