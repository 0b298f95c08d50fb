// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served).
package com.adjust.sdk

import android.net.Uri

class AdjustDeeplink(val uri: Uri?)
