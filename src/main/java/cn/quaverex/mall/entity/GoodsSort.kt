package cn.quaverex.mall.entity

/**
 * One goods sort shown in the sort list.
 */
class GoodsSort(val name: String)
