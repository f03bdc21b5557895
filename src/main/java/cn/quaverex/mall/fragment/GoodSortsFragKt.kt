/*
 * Declares two file-private string constants for use as argument keys.
 */
package cn.quaverex.mall.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
