/*
 * Reads and writes purchase records in the user database and reports results through LiveData.
 * Each method wraps its DAO work in a Single, runs it through the schedule extension, subscribes,
 * and passes the Disposable to BaseViewModel's addDisposable. The query and insert methods push
 * (goodsId, record) pairs to goodsBoughtObserver. The consume methods lower goodsNum on a stored
 * record, or lower the task-earned free counts kept in AppPreferences. Any error is logged or
 * printed and never reaches a LiveData.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData

import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.room.DBDataManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.schedule
import com.base.module.tools.model_base.tools.AppLogger

import io.reactivex.Single

class GoodsBoughtViewModel : BaseViewModel() {

    /**
     * Shared by both query methods and by insertGoodsBought; observers can tell results apart only
     * by the goodsId in the first element of the pair.
     */
    val goodsBoughtObserver = MutableLiveData<Pair<String, GoodsBoughtBean>>()
    /**
     * Only insertGoodsBought sets this, and only to true after its save succeeded; nothing here
     * resets it to false.
     */
    val goodsBoughtSuccess = MutableLiveData<Boolean>()

    /**
     * 查询目标商品信息
     */
    fun queryGoodsBought(goodsId: String, goodsLinkInfo: String) {
        // Both branches emit, so the subscriber always gets a value when the lookup does not
        // throw; a missing row yields a fresh GoodsBoughtBean(goodsId) that is not saved.
        val single = Single
            .create<Pair<String, GoodsBoughtBean>> { emitter ->
                var goodsBought =
                    DBUserManager.getInstance().goodsBoughtDao()
                        .findGoodsBought(goodsId, goodsLinkInfo)
                if (goodsBought != null) {
                    emitter.onSuccess(Pair(goodsId, goodsBought))
                } else {
                    goodsBought = GoodsBoughtBean(goodsId)
                    emitter.onSuccess(Pair(goodsId, goodsBought))
                }
            }.schedule()
            .subscribe({
                goodsBoughtObserver.value = it
            }, {
                // On a DAO error only a log line is written; goodsBoughtObserver gets nothing, so
                // observers waiting on this goodsId see no update.
                AppLogger.e(TAG, goodsId + " = " + it.message)
            })
        // The Disposable goes to BaseViewModel so the subscription is managed together with the
        // ViewModel's other work.
        addDisposable(single)
    }

    /**
     * 查询目标商品信息
     */
    fun queryGoodsBought2(goodsId: String, goodsLinkInfo: String) {
        // The body and target LiveData are the same as queryGoodsBought, so as shown the two calls
        // behave alike.
        val single = Single
            .create<Pair<String, GoodsBoughtBean>> { emitter ->
                var goodsBought =
                    DBUserManager.getInstance().goodsBoughtDao()
                        .findGoodsBought(goodsId, goodsLinkInfo)
                if (goodsBought != null) {
                    emitter.onSuccess(Pair(goodsId, goodsBought))
                } else {
                    goodsBought = GoodsBoughtBean(goodsId)
                    emitter.onSuccess(Pair(goodsId, goodsBought))
                }
            }.schedule()
            .subscribe({
                goodsBoughtObserver.value = it
            }, {
                AppLogger.e(TAG, goodsId + " = " + it.message)
            })
        addDisposable(single)
    }


    fun insertGoodsBought(bean: GoodsBoughtBean) {
        // The bean is saved before it is emitted, so an observer that receives it can rely on the
        // row already being written.
        val single = Single
            .create<Pair<String, GoodsBoughtBean>> { emitter ->
                DBUserManager.getInstance().goodsBoughtDao().save(bean)
                emitter.onSuccess(Pair(bean.goodsId, bean))
            }.schedule()
            .subscribe({
                goodsBoughtObserver.value = it
                goodsBoughtSuccess.value = true
            }, {
                // If save throws, only a stack trace is printed; neither goodsBoughtObserver nor
                // goodsBoughtSuccess changes.
                it.printStackTrace()
            })
        addDisposable(single)
    }

    /**
     * 按当前支付模式取分类包的商品id,记录该分类包的购买信息
     */
    fun insertPackageBought(categoryBean: BeanCategoryDBM? = null) {
        // A null category makes the call a no-op.
        if (categoryBean == null) {
            return
        }
        // payMode 1 selects androidProProductId; every other value selects androidProductId, e.g.
        // payMode 0 records under androidProductId.
        var productId: String? =
            when (AppPreferences.payMode) {
                1 -> {
                    categoryBean.androidProProductId
                }
                else -> {
                    categoryBean.androidProductId
                }
            }
        // A category with no product id for the current mode records nothing.
        if (productId.isNullOrEmpty()) {
            return
        }
        // 直接记录该categoryBean的id
        val bean =
            GoodsBoughtBean(
                productId, 1, goodsLinkInfo = categoryBean.id
            )
        // The record stores a count of 1 with the category id as link info, so
        // queryGoodsBought(productId, category.id) later finds it; only a log line follows, and no
        // LiveData is updated.
        val single = Single
            .create<Pair<String, GoodsBoughtBean>> { emitter ->
                DBUserManager.getInstance().goodsBoughtDao().save(bean)
                emitter.onSuccess(Pair(bean.goodsId, bean))
            }.schedule()
            .subscribe({
                AppLogger.log(TAG, "categoryBean bought success " + categoryBean.id)
            }, {
                it.printStackTrace()
            })
        addDisposable(single)
    }

    /**
     * 记录指定商品与关联信息的购买信息
     */
    fun insertPackageBought(goodsId: String?=null,goodsLinkInfo:String?=null) {
        // Both values must be non-empty; a null or empty link info skips the save entirely.
        if (goodsId.isNullOrEmpty()||goodsLinkInfo.isNullOrEmpty()) {
            return
        }
        // 直接记录关联信息
        val bean =
            GoodsBoughtBean(
                goodsId, 1, goodsLinkInfo = goodsLinkInfo
            )
        val single = Single
            .create<Pair<String, GoodsBoughtBean>> { emitter ->
                DBUserManager.getInstance().goodsBoughtDao().save(bean)
                emitter.onSuccess(Pair(bean.goodsId, bean))
            }.schedule()
            .subscribe({
                // The log text says categoryBean even for this overload, which logs the link info
                // instead.
                AppLogger.log(TAG, "categoryBean bought success " + goodsLinkInfo)
            }, {
                it.printStackTrace()
            })
        addDisposable(single)
    }


    /**
     * 商品剩余次数减一,
     * 没有剩余时扣减任务获得的免费次数
     */
    fun updateReduceGoodsBought(goodsId: String, times: Int) {
        // times appears only in this log; the stored count is always lowered by exactly one.
        AppLogger.log(TAG, "updateReduceGoodsBought $goodsId: times = $times")
        val single = Single
            .create<Boolean> { emitter ->
                val goodsBoughtDao = DBUserManager.getInstance().goodsBoughtDao()
                // The lookup uses goodsId as both id and link info, so only records saved that way
                // are decremented.
                val tempGoodsBought =
                    goodsBoughtDao
                        .findGoodsBought(goodsId, goodsId)
                if (tempGoodsBought != null) {
                    // Example: goodsNum 3 is saved as 2 and the result is true; at goodsNum 0 the
                    // free counts below are tried and the result is false.
                    if (tempGoodsBought.goodsNum > 0) {
                        tempGoodsBought.goodsNum = tempGoodsBought.goodsNum - 1
                        goodsBoughtDao.save(tempGoodsBought)
                        emitter.onSuccess(true)
                    } else {
                        // 修改免费使用次数
                        when (goodsId) {
                            "com.paint.ly.colorbynumber.showpic" -> {
                                // The free counter is lowered only while positive, so it never
                                // drops below zero: 1 becomes 0, and a later call leaves 0.
                                if (AppPreferences.taskGetPreviewTimes > 0) {
                                    AppPreferences.taskGetPreviewTimes =
                                        AppPreferences.taskGetPreviewTimes - 1
                                    AppLogger.log(
                                        TAG,
                                        " SPFAppInfo.taskGetPreviewTimes = ${AppPreferences.taskGetPreviewTimes}"
                                    )
                                }
                            }
                            "com.paint.ly.colorbynumber.remove.ads" -> {
                                if (AppPreferences.taskGetRemoveAdvTimes > 0) {
                                    AppPreferences.taskGetRemoveAdvTimes =
                                        AppPreferences.taskGetRemoveAdvTimes - 1
                                    AppLogger.log(
                                        TAG,
                                        " SPFAppInfo.taskGetRemoveAdvTimes = ${AppPreferences.taskGetRemoveAdvTimes}"
                                    )
                                }
                            }
                        }
                        // false means no purchased count was consumed, even when a free count was;
                        // goods ids other than the two listed change nothing and also yield false.
                        emitter.onSuccess(false)
                    }
                } else {
                    // 修改免费使用次数
                    when (goodsId) {
                        "com.paint.ly.colorbynumber.showpic" -> {
                            // With no stored record the same free-count fallback applies as when
                            // the stored count is zero.
                            if (AppPreferences.taskGetPreviewTimes > 0) {
                                AppPreferences.taskGetPreviewTimes =
                                    AppPreferences.taskGetPreviewTimes - 1
                                AppLogger.log(
                                    TAG,
                                    " SPFAppInfo.taskGetPreviewTimes = ${AppPreferences.taskGetPreviewTimes}"
                                )
                            }
                        }
                        "com.paint.ly.colorbynumber.remove.ads" -> {
                            if (AppPreferences.taskGetRemoveAdvTimes > 0) {
                                AppPreferences.taskGetRemoveAdvTimes =
                                    AppPreferences.taskGetRemoveAdvTimes - 1
                                AppLogger.log(
                                    TAG,
                                    " SPFAppInfo.taskGetRemoveAdvTimes = ${AppPreferences.taskGetRemoveAdvTimes}"
                                )
                            }
                        }
                    }
                    emitter.onSuccess(false)
                }
            }.schedule()
            .subscribe({
                // The outcome is only logged; no LiveData changes, so callers cannot learn which
                // count was consumed.
                AppLogger.log(TAG, "updateReduceGoodsBought = goodsId = $goodsId -- $it")
            }, {
                AppLogger.log(TAG, "updateReduceGoodsBought error = $it")
            })
        addDisposable(single)
    }

    /**
     * 提示道具剩余次数减一
     */
    fun updateReduceHintGoodsBought() {
        // The hint item has no free-count fallback: a missing record or a zero count both yield
        // false and change nothing.
        val single = Single
            .create<Boolean> { emitter ->
                val goodsBoughtDao = DBUserManager.getInstance().goodsBoughtDao()
                val tempGoodsBought =
                    goodsBoughtDao
                        .findGoodsBought("com.paint.ly.colorbynumber.hint", "com.paint.ly.colorbynumber.hint")
                if (tempGoodsBought != null) {
                    // Example: goodsNum 1 is saved as 0 and emits true; the next call finds 0 and
                    // emits false.
                    if (tempGoodsBought.goodsNum > 0) {
                        tempGoodsBought.goodsNum = tempGoodsBought.goodsNum - 1
                        goodsBoughtDao.save(tempGoodsBought)
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                } else {
                    emitter.onSuccess(false)
                }
            }.schedule()
            .subscribe({
                AppLogger.log(TAG, "updateReduceHintGoodsBought $it")
            }, {
                it.printStackTrace()
            })
        addDisposable(single)
    }

    /**
     * 清除所有点数包,商品除外
     */
    fun clearBoughtPackage() {
        // Resets the isBought flag on every category, then deletes the records for the three
        // listed goods ids; records under other ids, such as category package records, stay in the
        // table.
        val single = Single
            .create<Boolean> {
                // 解除所有分类的锁定状态
                val daoCategory = DBDataManager.getInstance().daoCategory()
                val temp = daoCategory.getAll()
                // getAll may return null, in which case no category is touched; each row is
                // updated one at a time.
                temp?.forEach {
                    it.isBought = false
                    daoCategory.update(it)
                }
                // 删除所有的点数
                val goodsBoughtDao = DBUserManager.getInstance().goodsBoughtDao()
                val tempGoods =
                    goodsBoughtDao
                        .queryByGoodsIds(
                            "com.paint.ly.colorbynumber.showpic",
                            "com.paint.ly.colorbynumber.hint",
                            "com.paint.ly.colorbynumber.remove.ads"
                        )
                // With no matching rows nothing is deleted.
                if (tempGoods != null) {
                    goodsBoughtDao.delete(tempGoods)
                }
                // Success is emitted whether or not any rows were changed or deleted.
                it.onSuccess(true)
            }.schedule()
            .subscribe({
                AppLogger.log(TAG, "clearBoughtPackage -- $it")
            }, {
                it.printStackTrace()
            })
        addDisposable(single)
    }

    /**
     * 将指定商品的剩余次数清零
     */
    fun clearBoughtProduct(goodsId: String) {
        // Unlike clearBoughtPackage, this keeps the row and only sets its count to zero; the
        // lookup uses goodsId as both id and link info.
        val single = Single.create<Boolean> {
            val goodsBoughtDao = DBUserManager.getInstance().goodsBoughtDao()
            val tempGoods =
                goodsBoughtDao.findGoodsBought(goodsId, goodsId)
            if (tempGoods != null) {
                tempGoods.goodsNum = 0
                goodsBoughtDao.save(tempGoods)
                it.onSuccess(true)
            } else {
                // false means no record matched, so nothing was saved.
                it.onSuccess(false)
            }
        }.schedule().subscribe({
            AppLogger.log(TAG, "clearBoughtProduct = goodsId = $goodsId -- $it")
        }, {
            it.printStackTrace()
        })
        addDisposable(single)
    }
}
