package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean

/**
 * App-wide music state: the music picked for playing and whether it plays. The music screens set
 * it; the lists read it to mark the playing row.
 */
class MediaPlayerModel {
    val mediaRelationBean = MutableLiveData<MediaRelationBean?>()
    val playbackState = MutableLiveData<Boolean>()
}
