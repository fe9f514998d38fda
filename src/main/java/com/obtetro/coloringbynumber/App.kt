package com.obtetro.coloringbynumber

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.viewModel.AppViewModel
import com.obtetro.coloringbynumber.viewModel.MediaPlayerModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The coloring screens' Application. The program's Application (`com.priletec.ads.KKApplication`)
 * extends it, so one instance serves both. It holds the app-wide event flows and view models.
 */
open class App : Application(), ViewModelStoreOwner {

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getInstance(): App = app

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext
    }

    override val viewModelStore = ViewModelStore()

    // A template the coloring screen saved.
    private val templateFlow = MutableSharedFlow<BeanTemplateInfoDBM>(extraBufferCapacity = 16)

    // A template whose state changed elsewhere (reward unlock), for the lists that show it.
    private val templateUpdateFlow = MutableSharedFlow<BeanTemplateInfoDBM>(extraBufferCapacity = 16)

    private val settingSwitchLiveData = MutableLiveData<Boolean>()

    private val mediaPlayerModel = MediaPlayerModel()

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    fun templateFlow(): MutableSharedFlow<BeanTemplateInfoDBM> = templateFlow

    fun templateUpdateFlow(): MutableSharedFlow<BeanTemplateInfoDBM> = templateUpdateFlow

    fun getSettingSwitchLiveData(): MutableLiveData<Boolean> = settingSwitchLiveData

    fun mediaPlayerModel(): MediaPlayerModel = mediaPlayerModel

    /** The app-wide view model (new-user template unlock), kept as long as the process lives. */
    fun v25MainViewModel(): AppViewModel? = ViewModelProvider(this)[AppViewModel::class.java]
}
