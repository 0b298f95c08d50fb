// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served).
package com.adjust.sdk

class AdjustEvent(val eventToken: String)
