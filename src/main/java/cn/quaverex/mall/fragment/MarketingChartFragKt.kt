/*
 * Declares a file-private key constant whose value is "type".
 */
package cn.quaverex.mall.fragment

private const val ARG_PARAM1 = "type"
