/*
 * Lets the user pick a category by drilling down one level per screen. Each instance shows the
 * children of the id it was started with, and picking a category that has children opens another
 * instance for that category. Picking a leaf returns its id and name back up the chain of screens
 * through setResult.
 */
package cn.quaverex.mall.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.quaverex.mall.entity.Category
import cn.quaverex.mall.fragment.CateFragment

class CateAty : FragHolderActivity()
{
    lateinit var id : String
    var type = 0

    override fun gotTitle() : String
    {
        return "选择分类"
    }

    override fun gotFragment() : Fragment
    {
        id = intent.getStringExtra("id")
        type = intent.getIntExtra("type", 0)
        return CateFragment.newInstance(id, type)
    }

    lateinit var cate : Category
    lateinit var name : String

    val RST_NEXT = 1234

    fun setChoosed(cate : Category)
    {
        this.cate = cate
        name = cate.name
        if (cate.isHasNext)
        {
            val intent = Intent(applicationContext, CateAty::class.java)
            intent.putExtra("id", cate.id)
            intent.putExtra("type", type)
            startActivityForResult(intent, RST_NEXT)
        }
        else
        {
            exit(cate.id, name)
        }
    }

    fun exit(id : String, name : String)
    {
        val intent = Intent()
        intent.putExtra("id", id)
        intent.putExtra("name", name)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?)
    {
        if (requestCode == RST_NEXT && Activity.RESULT_OK == resultCode)
        {
            val name = data!!.getStringExtra("name")
            val id = data.getStringExtra("id")
            // Parent names are added in front on the way back, so picking Fruit under Food returns
            // the name "Food Fruit" with Fruit's id.
            exit(id, this.name + " " + name)
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data)
            // A cancelled child also closes this level, so backing out of any level unwinds the
            // whole chain.
            finish()
        }
    }

}
