package listener

import com.obtetro.coloringbynumber.bean.BeanPaintColor

/** The palette's events: a ball's finish (shrink) and select animations, and a change of the selected colour. */
interface BallEventListener {
    fun onFillEndAnimStart(bean: BeanPaintColor?)
    fun onFillEndAnimUpdate(percent: Float)
    fun onFillEndAnimEnd(bean: BeanPaintColor)
    fun onSelectAnimStart(bean: BeanPaintColor?)
    fun onSelectAnimUpdate(percent: Float)
    fun onPaintColorChanged()
}
