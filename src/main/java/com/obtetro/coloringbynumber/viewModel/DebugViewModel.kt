/*
 * Builds a plain-text diagnostic report about one category from the local Room database and
 * publishes it through LiveData. requestList looks up the category by name, then its
 * extension-category entries, then the packages those entries reference, and sorts each level into
 * valid and rejected items. The counts, and any package id referenced more than once, go into the
 * report, which is posted to mDesObserver. If the lookup fails, the error message is posted there
 * instead.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import com.base.module.tools.model_base.tools.AppLogger
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.BeanExtensionCategoryDBM
import com.obtetro.coloringbynumber.room.DBDataManager
import com.obtetro.coloringbynumber.tools.schedule
import io.reactivex.Single

class DebugViewModel : BaseViewModel() {


    /**
     * Holds either the finished report or the error message from the last requestList call.
     */
    var mDesObserver: MutableLiveData<String> = MutableLiveData()

    fun requestList(categoryName: String) {
        // The whole query runs inside Single.create, so a throw anywhere in it is delivered to the
        // error consumer rather than crashing.
        val disposable = Single.create<String> {
            val categoryDao = DBDataManager.getInstance().daoCategory()
            val category = categoryDao.getCategoryByName(categoryName)

            if (category == null) {
                // An unknown category name ends the chain here, and the exception text becomes the
                // value posted to mDesObserver.
                throw NullPointerException("查询失败，未查到相关分类")
            } else {
                val sb = StringBuilder()
                val extensionDao = DBDataManager.getInstance().daoExtension()
                val exCategoryList = extensionDao.getListByCategoryId(category.id)
                val ids = ArrayList<String>()
                val map = HashMap<String, Int>()
                val errorExCategoryList: ArrayList<BeanExtensionCategoryDBM> = ArrayList()

                if (!exCategoryList.isNullOrEmpty()) {
                    for (item in exCategoryList) {
                        // An entry counts as live only when deleted is 0, onlineStatus is 1 and
                        // packageId is non-empty. Any entry failing a check, including a null
                        // field, goes to errorExCategoryList.
                        if ((item.deleted != null && item.deleted == 0)
                            && (item.onlineStatus != null && item.onlineStatus == 1)
                            && !item.packageId.isNullOrEmpty()
                        ) {
                            ids.add(item.packageId!!)
                            // 统计每个运营包出现的次数
                            if (map.containsKey(item.packageId!!)) {
                                // Repeats stay in ids while map counts them. For example, three
                                // live entries with package "A" give ids [A, A, A] and map {A=3}.
                                map[item.packageId!!] = map[item.packageId!!]!! + 1
                            } else {
                                map[item.packageId!!] = 1
                            }
                        } else {
                            errorExCategoryList.add(item)
                        }
                    }
                }

                val packageDao = DBDataManager.getInstance().daoPackage()
                val packList = packageDao.getListByIds(ids)
                val successPackList = ArrayList<BeanBusinessPackageDBM>()
                val errorPackList = ArrayList<BeanBusinessPackageDBM>()

                if (!packList.isNullOrEmpty()) {
                    for (item in packList) {
                        // A package is valid only when deleted is exactly 0 and status is the
                        // string "1". A null deleted value rejects it.
                        if (item.deleted == null || item.deleted != 0 || item.status != "1") {
                            errorPackList.add(item)
                        } else {
                            successPackList.add(item)
                        }
                    }
                }

                sb.append("分类名: $categoryName\n")
                sb.append("分类ID: ${category.id}\n")
                // If the DAO returned null, the safe call makes this line read "null" rather than
                // 0.
                sb.append("扩展分类总数: ${exCategoryList?.size}\n")
                sb.append("下线/删除的扩展分类总数: ${errorExCategoryList.size}\n")
                sb.append("运营包总数: ${packList?.size}\n")
                sb.append("下线/删除的运营包总数: ${errorPackList.size}\n")

                sb.append("重复的运营包数据:\n")
                for ((key, value) in map.entries) {
                    // Only package ids counted more than once are reported, so map {A=3, B=1}
                    // lists just A.
                    if (value > 1) {
                        sb.append("packageId = $key")
                        sb.append(" num = $value")
                        AppLogger.log(TAG, "moreId = $key num = $value")
                    }
                }

                AppLogger.log(TAG, "exCategoryList.size = ${exCategoryList?.size}")
                AppLogger.log(TAG, "errorExCategoryList.size = ${errorExCategoryList?.size}")
                AppLogger.log(TAG, "ids.size = ${ids.size}")
                AppLogger.log(TAG, "packList.size = ${packList?.size}")
                AppLogger.log(TAG, "successPackList.size = ${successPackList?.size}")
                AppLogger.log(TAG, "errorPackList.size = ${errorPackList?.size}")

                it.onSuccess(sb.toString())
            }
        }
            .schedule()
            .subscribe({
                mDesObserver.value = it
                AppLogger.log(TAG, it)
            }, {
                mDesObserver.value = it.message
                AppLogger.log(TAG, "requestList error " + it.message)
            })

        // Registers the subscription with the base class so it can be disposed along with the view
        // model.
        addDisposable(disposable)
    }

}
