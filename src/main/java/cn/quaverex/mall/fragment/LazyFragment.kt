package cn.quaverex.mall.fragment

import androidx.fragment.app.Fragment

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle

import io.reactivex.subjects.PublishSubject

/**
 * A fragment that starts its work when it is first shown: as a pager page when that page is
 * selected, otherwise when it first resumes.
 */
open class LazyFragment : Fragment() {
    /**
     * True until onFragmentFirstVisible has run for the current showing; reload sets it back to
     * true.
     */
    private var firstVisible = true
    /**
     * Emits once per onDestroyView, which ends every request bound through bindToLifecycle.
     */
    private val viewDestroyed = PublishSubject.create<Any>()

    open fun onFragmentFirstVisible() {
    }

    override fun onResume() {
        super.onResume()
        checkFirstVisible()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkFirstVisible()
    }

    /**
     * Starts the work again: at once if shown, else when next shown (after a login, with its token).
     */
    fun reload() {
        firstVisible = true
        checkFirstVisible()
    }

    @Suppress("DEPRECATION")
    private fun checkFirstVisible() {
        // Both conditions are needed: a pager page can be resumed while hidden, and a hint can
        // arrive before the fragment resumes.
        if (firstVisible && isResumed && userVisibleHint) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /**
     * Ends a request when this fragment's view is destroyed.
     */
    fun bindToLifecycle(): LifecycleTransformer<Any> = RxLifecycle.bind(viewDestroyed)

    override fun onDestroyView() {
        // Emitted before super, so bound requests end while the view still exists.
        viewDestroyed.onNext(this)
        super.onDestroyView()
    }
}
