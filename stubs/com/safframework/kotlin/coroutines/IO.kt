// Stand-in for the SAF Kotlin coroutines utilities (not served): the IO dispatcher under the name the code imports.
package com.safframework.kotlin.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val IO: CoroutineContext = Dispatchers.IO
