package com.obtetro.coloringbynumber.spf

/**
 * The coloring screens' preferences, one SharedPreferences file. Each value is stored under its
 * property's name; the get/set/save functions are the forms the callers use.
 */
object AppPreferences : SPFDelegate() {

    override fun getPreferencesName(): String = "coloring_app_preferences"

    // --- user and environment ---
    private var userId by stringPref("0")
    private var testEnvironment by booleanPref(false)

    fun userId(): String = userId ?: "0"

    fun isTestEnvironment(): Boolean = testEnvironment

    // --- purchases ---
    /** 1 = the pro product ids of the categories are the ones sold, otherwise the normal ones. */
    var payMode by intPref(0)
    private var boughtGoodsSynced by booleanPref(false)
    /** Free uses earned by tasks, spent when no bought one is left. */
    var taskGetPreviewTimes by intPref(0)
    var taskGetRemoveAdvTimes by intPref(0)

    fun isBoughtSynced(): Boolean = boughtGoodsSynced

    fun setBoughtSynced(value: Boolean) {
        boughtGoodsSynced = value
    }

    // --- ads and rewards ---
    /** Server switch of the ads; off means no ad is shown and rewards are granted at once. */
    var isAdsEnabled by booleanPref(true)
    /** Rewarded videos watched to the reward. */
    var rewardCount by intPref(0)
    private var rewardUnlocked by booleanPref(false)

    fun isRewardUnlocked(): Boolean = rewardUnlocked

    // --- new-user templates: the schedule fetched once, the day it was fetched, the days done ---
    private var newUserTemplateJson by stringPref()
    private var newUserTemplateTimeStamp by stringPref()
    private var newUserTemplateDate by stringPref()
    private var newUserTemplateSupport by booleanPref(false)
    private var newUserDaysDone by intPref(0)

    fun saveV25NewUserTemplate(json: String) {
        newUserTemplateJson = json
    }

    fun saveV25NewUserTemplateTimeStamp(time: Long) {
        newUserTemplateTimeStamp = time.toString()
    }

    fun saveV25NewUserTemplateTimeStampHuman(date: String) {
        newUserTemplateDate = date
    }

    fun saveV25NewUserTemplateSupport(value: Boolean) {
        newUserTemplateSupport = value
    }

    /** Once the schedule is stored it is not fetched again, so its start day stays fixed. */
    fun isNewUserTemplateSkipped(): Boolean = newUserTemplateSupport

    fun getTemplateListJson(): String? = newUserTemplateJson

    fun getStartTimeStamp(): String? = newUserTemplateTimeStamp

    /** The day ("yyyy-MM-dd") the schedule was stored, from which the new-user days are counted. */
    fun getLastOpenDate(): String? = newUserTemplateDate

    fun getNewUserDay(): Int = newUserDaysDone

    fun setNewUserDay(day: Int) {
        newUserDaysDone = day
    }

    // --- collect and library ---
    var v25CollectIdsJson by stringPref()
    var v25CollectActiveDate by longPref(0L)
    private var calendarRedDotShownTime by longPref(0L)
    private var collectRedDotShownTime by longPref(0L)
    var points by intPref(0)
    var achievementCount by intPref(0)

    fun getCalendarRedDotTime(): Long = calendarRedDotShownTime

    fun setCalendarRedDotTime(time: Long) {
        calendarRedDotShownTime = time
    }

    fun getCollectRedDotTipsTime(): Long = collectRedDotShownTime

    fun setCollectRedDotTipsTime(time: Long) {
        collectRedDotShownTime = time
    }

    // --- settings ---
    var isFinishAnimEnabled by booleanPref(true)
    private var settingSwitch by booleanPref(true)

    fun isSettingSwitchOn(): Boolean = settingSwitch

    fun setSettingSwitchOn(value: Boolean) {
        settingSwitch = value
    }

    // --- content sync: the server time stamp of each list's last sync ---
    var categorySyncTime by longPref(0L)
    var bannerSyncTime by longPref(0L)
    var resourceContentSyncTime by longPref(0L)
    var languageSyncTime by longPref(0L)
    var businessPackageSyncTime by longPref(0L)

    fun setTimestamp(time: Long) {
        categorySyncTime = time
    }

    fun setBannerTimestamp(time: Long) {
        bannerSyncTime = time
    }

    fun setResourceContentTimestamp(time: Long) {
        resourceContentSyncTime = time
    }

    fun saveV25LanguageTimeStamp(time: Long) {
        languageSyncTime = time
    }

    // --- remote switches ---
    var needShowPainting by booleanPref(false)
    var needShowCommentDialog by booleanPref(true)
    var doubleSplashOn by booleanPref(false)
    var organicPackageOn by booleanPref(true)
    var otherPackageOn by booleanPref(true)
    var scoreOn by booleanPref(true)

    fun saveNeedShowPainting(value: Boolean) {
        needShowPainting = value
    }

    fun saveIsNeedShowCommentDialog(value: Boolean) {
        needShowCommentDialog = value
    }

    fun setDoubleSplash(value: Boolean) {
        doubleSplashOn = value
    }

    fun setOrganicPackageOpen(value: Boolean) {
        organicPackageOn = value
    }

    fun setOtherPackageOpen(value: Boolean) {
        otherPackageOn = value
    }

    fun setScoreOpen(value: Boolean) {
        scoreOn = value
    }
}
