package com.obtetro.coloringbynumber.bean

/** Cloud control: the package-query, rating and ad switches. */
data class CloudControlBean(
    val queryAllPackages: List<QueryAllPackage>,
    val scores: List<ScoreBean>,
    val adv: Adv?
) {
    data class Adv(val doubleSplash: Boolean?, val enable: List<AdvEnable>?)
}
