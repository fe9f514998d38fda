/*
 * Abstract View base that holds block data and a zoom/pan matrix; updateInfo swaps in both and
 * then calls the subclass hook onInfoChanged.
 */
package com.tools.color.layout.info.base

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class BaseColoring @JvmOverloads constructor(context: Context?,
                                                      attributeSet: AttributeSet? = null,
                                                      defStyle: Int = 0) : View(context, attributeSet, defStyle) {

    /**
     * Empty defaults give subclasses non-null data before the first updateInfo.
     */
    protected var mContentInfo: LayoutContentInfo = LayoutContentInfo() //区块数据
    protected var mMatrixInfo: MatrixInfo2 = MatrixInfo2() //缩放平移矩阵
    
    /**
     * 刷新数据
     */
    fun updateInfo(matrixInfo: MatrixInfo2, contentInfo: LayoutContentInfo){
        this.mMatrixInfo = matrixInfo
        this.mContentInfo = contentInfo
        // Runs after both assignments, so the hook sees the new pair together.
        onInfoChanged()
    }

    /**
     * 数据更新会触发
     */
    abstract fun onInfoChanged()

    abstract fun onRecycle()
}
