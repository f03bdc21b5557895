package cn.quaverex.mall.entity

/**
 * One picture of the store album; isChecked marks it for deletion.
 */
class ImageInfo(val url: String) {
    /**
     * Starts false, so a new picture is never already marked.
     */
    var isChecked = false
}
