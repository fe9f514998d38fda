package listener

/** What the gesture manager (EventManager) tells its view; points are canvas coordinates. */
interface MatrixListener {
    fun onLongPress(x: Float, y: Float)
    fun onClick(x: Float, y: Float)
    fun onTouchUp()
    fun onMatrixChanged()
    fun onColorFinishFirstEnd()
    fun onColorFinishSecondEnd()
    fun onMoveOriginEnd()
}
