// Stand-in for the app module handed to the DI component under an obfuscated ads-SDK name: it holds
// the application Context that the component serves.
package com.google.android.gms.internal.ads

import android.content.Context

class jb2(val context: Context)
