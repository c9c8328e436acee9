/*
 * Extension functions that show a short toast from a fragment or context, each launched on the
 * main dispatcher so callers on any thread can use them.
 */
package app.chat

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Fragment.showToast(message: String) {
    // The fragment's context is read only when the coroutine runs, so a fragment detached by then
    // shows no toast.
    GlobalScope.launch(Dispatchers.Main) { this@showToast.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() } }
}

fun Context.showToast(@StringRes message: Int) {
    GlobalScope.launch(Dispatchers.Main) { Toast.makeText(this@showToast, message, Toast.LENGTH_SHORT).show() }
}

fun Fragment.showToast(@StringRes message: Int) {
    GlobalScope.launch(Dispatchers.Main) { Toast.makeText(this@showToast.context, message, Toast.LENGTH_SHORT).show() }
}
