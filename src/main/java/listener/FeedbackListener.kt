package listener

/** The choice on the rating sheet: the good face, or one of the others. */
interface FeedbackListener {
    fun onGood()

    fun onNotGood()
}
