// Stand-in for the app-compat activity as the Intune MAM SDK manages it.
package androidx.appcompat.app

import com.microsoft.intune.mam.client.app.D_2

open class d_2 : D_2()
