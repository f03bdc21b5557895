package cn.quaverex.mall.activity

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.quaverex.mall.entity.AreaInfo
import cn.quaverex.mall.fragment.AreaFragment

/**
 * Each level of the area hierarchy is its own AddrAreaChooserAty instance. A choice that has
 * children opens the next level for a result.
 */
class AddrAreaChooserAty : FragHolderActivity() {
    /**
     * Request code for the next level. onActivityResult treats only this code with RESULT_OK as a
     * finished deeper choice.
     */
    val RST_NEXT = 1234

    lateinit var areaInfo:AreaInfo
    lateinit var name:String

    override fun gotTitle() = "选择区域"

    override fun gotFragment(): Fragment {
        // Without an "id" extra the chooser starts at the top level of the area tree, "0".
        val parent = intent.getStringExtra("id") ?: "0"
        return AreaFragment.newInstance(parent)
    }

    /**
     * The name is stored before any next level opens, so it is set when that level's result comes
     * back and gets prefixed.
     */
    fun setChoosed(areaInfo:AreaInfo){
        this.areaInfo = areaInfo
        name = areaInfo.name
        if(areaInfo.isHasNext){
            val intent = Intent(applicationContext,AddrAreaChooserAty::class.java)
            // The chosen id becomes the parent that the next level lists.
            intent.putExtra("id",areaInfo.id)
            startActivityForResult(intent,RST_NEXT)
        }else{
            // A leaf choice ends the chain. This level returns its own id and name to the caller.
            exit(areaInfo.id,name)
        }
    }

    fun exit(id:String,name:String){
        val intent = Intent()
        intent.putExtra("id",id)
        intent.putExtra("name",name)
        // "result" is the text that the address and settings screens show.
        intent.putExtra("result",name)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode==RST_NEXT && Activity.RESULT_OK == resultCode){
            // exit() always puts "id" and "name", so a RESULT_OK from a deeper level carries both.
            val childName = data!!.getStringExtra("name")
            val id = data.getStringExtra("id")!!
            // The names are joined with spaces on the way back up. For example, three levels "A",
            // "B", "C" give "A B C", while the id is the leaf's.
            exit(id,"$name $childName")
        }else {
            super.onActivityResult(requestCode, resultCode, data)
            // A cancel at a deeper level also closes this level, so the whole chain unwinds
            // without sending a result.
            finish()
        }
    }
}
