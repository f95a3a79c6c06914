/*
 * Base class for full-screen dialog fragments with no title, which cannot be cancelled unless a
 * subclass allows it. showDialog sets the private DialogFragment flags that show() would set, then
 * adds the fragment in a transaction committed with state loss allowed; dismissSafely removes it
 * the same way. A nested loading dialog is shown and dismissed through the child fragment manager.
 * Each resume makes the status and navigation bars transparent.
 */
package com.dj.xny.common.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.resource.R

abstract class BaseDialogFragment: DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialogFullScreen)
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so the subclass's cancelable choice is applied here and
        // not in onCreate.
        dialog?.setCancelable(isDialogCancelable())
    }

    open fun isDialogCancelable(): Boolean {
        return false
    }

    abstract fun getDialogTag(): String?

    fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    /**
     * This can be called after the host has saved its state, where show() would throw. If a flag
     * is missing or cannot be accessed, the exception is only printed and the add still goes
     * ahead.
     */
    fun showDialog(fm: FragmentManager) {
        try {
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.setAccessible(true)
            mDismissed.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.setAccessible(true)
            mShownByMe.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft: FragmentTransaction = fm.beginTransaction()
        ft.add(this, getDialogTag())
        ft.commitAllowingStateLoss()
    }

    /**
     * loading dialog
     */
    private var loadingDialog: LoadingDialog? = null
    fun getLoadingDialog(): LoadingDialog? {
        return loadingDialog
    }

    fun setLoadingDialog(loadingDialog: LoadingDialog?) {
        this.loadingDialog = loadingDialog
    }

    fun showLoading() {
        // Each call builds a new instance and overwrites the field; dismissLoading clears the
        // field afterwards.
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(childFragmentManager)
    }

    fun dismissLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).navigationBarColor(R.color.transparent)
            .statusBarDarkFont(false).statusBarColor(R.color.transparent).init()
    }
}
