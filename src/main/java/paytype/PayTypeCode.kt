package paytype

/** How a picture or music is had: free, after an ad, for VIP users, or after a reward video. */
object PayTypeCode {
    @JvmStatic
    fun freeTypeCode(): String = "free"

    @JvmStatic
    fun adTypeCode(): String = "ad"

    @JvmStatic
    fun vipTypeCode(): String = "vip"

    @JvmStatic
    fun rewardTypeCode(): String = "reward"
}
