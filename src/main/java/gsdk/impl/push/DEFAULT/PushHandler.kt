package gsdk.impl.push.DEFAULT

import com.bytedance.push.interfaze.z

/** The game's push handler for the push SDK configuration. */
class PushHandler : z
