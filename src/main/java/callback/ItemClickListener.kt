package callback

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** A tap on a picture of a list. */
interface ItemClickListener {
    fun onItemClick(beanInfo: BeanResourceRelationTemplateInfo)
}
