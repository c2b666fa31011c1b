package unnamed

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideRequests {
    // Activities are bound to the application context so the request outlives the activity
    fun getRequestManager(context: Context): RequestManager {
        if (context is Activity) {
            return Glide.with(context.application)
        }
        return Glide.with(context)
    }
}
