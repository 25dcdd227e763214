// Stand-in for the Compose UI host view: owns a root layout node; P() requests a layout.
package androidx.compose.ui.platform

import X.f_2
import android.content.Context
import android.view.View

class AndroidComposeView(context: Context) : View(context) {
    val root = f_2(this)

    fun P() = requestLayout()
}
