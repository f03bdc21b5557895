/*
 * Declares two private string constants under the JVM class name StoreImageFragKt.
 */
@file:JvmName("StoreImageFragKt")

package cn.quaverex.mall.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
