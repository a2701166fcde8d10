package gsdk.impl.core.DEFAULT

import android.content.Context

/** Where init starts the network stack: MelveRenInitializer does the work. */
object NetworkInitializer {
    object Starter {
        fun start(context: Context) {
            MelveRenInitializer.init(context)
        }
    }
}
