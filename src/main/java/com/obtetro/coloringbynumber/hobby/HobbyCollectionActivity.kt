package com.obtetro.coloringbynumber.hobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adv.RewardUnlock
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.dialog.TemplateDialogListener
import com.obtetro.coloringbynumber.hobby.adapter.HobbyItemAdapter
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * One hobby collection: its cover, title, details and progress, and its pictures (finished ones
 * shown, the others as the collection's badge). A tap opens the picture as the library does
 * (finished: the finished-work dialog; reward: the reward video first).
 */
class HobbyCollectionActivity : AppCompatActivity() {

    private val mViewModel by viewModels<HobbyCollectionViewModelV25>()
    val mAdapter = HobbyItemAdapter()
    private var mTemplateDialog: TemplateDialog? = null
    private val mCategoryId: String by lazy { intent.getStringExtra(KEY_ID).orEmpty() }
    private val mFrom: String by lazy { intent.getStringExtra(KEY_FROM).orEmpty() }
    private var mCategoryName = ""

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_NAME = "name"
        private const val KEY_FROM = "from"

        fun start(context: Context, id: String, name: String, from: String) {
            context.startActivity(
                Intent(context, HobbyCollectionActivity::class.java)
                    .putExtra(KEY_ID, id).putExtra(KEY_NAME, name).putExtra(KEY_FROM, from)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hobby_collection)
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvHobbyItems)!!.apply {
            layoutManager = GridLayoutManager(this@HobbyCollectionActivity, 2)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position -> mAdapter.data.getOrNull(position)?.let { clickTemplate(it) } }
        mViewModel.hobbyCollectionObserver.observe(this) { (bean, _, _) ->
            mCategoryName = bean.v25CategoryBean?.defaultText.orEmpty()
            findViewById<TextView>(R.id.tvHobbyTitle)!!.text = bean.name
            findViewById<TextView>(R.id.tvHobbyDetail)!!.text = bean.detail
            findViewById<TextView>(R.id.tvHobbyProgress)!!.text =
                getString(R.string.hobby_progress, bean.alreadyCollectionPicNum, bean.templateTotalNum)
            Glide.with(this).load(bean.coverUrl).into(findViewById<ImageView>(R.id.ivHobbyCover)!!)
            mAdapter.setList(bean.list.orEmpty())
        }
        // A picture of this collection finished on the coloring screen moves the collection's progress.
        mViewModel.hobbyCollectFinishObserver.observe(this) { mViewModel.requestHobbyCollection(mCategoryId) }
        lifecycleScope.launch {
            merge(App.getInstance().templateFlow(), App.getInstance().templateUpdateFlow()).collect { template ->
                mAdapter.updateData(template)
                if (template.isPainted == 2 && mAdapter.data.any { it.v25BeanResourceContents()?.id == template.packageResourceId }) {
                    mViewModel.requestRefreshHobbyCollected(mCategoryId, template.packageResourceId, mCategoryName)
                }
            }
        }
        mViewModel.requestHobbyCollection(mCategoryId)
    }

    private fun clickTemplate(info: BeanResourceRelationTemplateInfo) {
        val resource = info.v25BeanResourceContents() ?: return
        when {
            info.beanTemplateInfo?.isPainted == 2 -> {
                if (mTemplateDialog != null) return
                mTemplateDialog = TemplateDialog().apply {
                    mListener = object : TemplateDialogListener {
                        override fun onTemplateSelected(info: BeanResourceRelationTemplateInfo?, tag: String) {
                            info?.let { open(it, false) }
                        }

                        override fun onDialogDismissed() {
                            mTemplateDialog = null
                        }
                    }
                    mBeanResourceRelationTemplateInfo = info
                    show(supportFragmentManager, TemplateDialog::class.java.name)
                }
            }
            RewardUnlock.isLocked(info) -> RewardUnlock.show(this, "collection", resource) { template ->
                App.getInstance().templateUpdateFlow().emit(template.apply { changeUpdateTag = System.currentTimeMillis() })
                info.beanTemplateInfo = template
                open(info, true)
            }
            else -> open(info, false)
        }
    }

    private fun open(info: BeanResourceRelationTemplateInfo, rewardUnLock: Boolean) {
        val resource = info.v25BeanResourceContents() ?: return
        TemplateActivity.openColoring(
            this, resource, resource.defaultText, info.v25ThumbnailUrlOrPath(this), info.aspectRadio(), info.objectKey,
            mFrom, rewardUnLock = rewardUnLock, part = mCategoryId
        )
    }
}
