package com.obtetro.coloringbynumber.hobby

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.hobby.adapter.HomeHobbyCollectionAdapter2
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25

/** The hobby collections with the user's progress on each; a tap opens the collection. */
class HobbyCollectionHomeActivity : AppCompatActivity() {

    private val mViewModel by viewModels<HobbyCollectionViewModelV25>()
    val mAdapter = HomeHobbyCollectionAdapter2()

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HobbyCollectionHomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hobby_collection_home)
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvHobby)!!.apply {
            layoutManager = LinearLayoutManager(this@HobbyCollectionHomeActivity)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val category = mAdapter.data.getOrNull(position)?.v25CategoryBean ?: return@setOnItemClickListener
            HobbyCollectionActivity.start(this, category.id, category.defaultText.orEmpty(), "home")
        }
        mViewModel.homeHobbyCollectionListObserver.observe(this) { mAdapter.setList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Progress may have changed while a picture was being colored.
        mViewModel.requestHomeHobbyCollection()
    }
}
