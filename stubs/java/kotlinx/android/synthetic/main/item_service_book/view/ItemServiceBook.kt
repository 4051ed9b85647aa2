// Stand-in for Kotlin Android Extensions: synthetic views of layout item_service_book, looked up in the given view.
package kotlinx.android.synthetic.main.item_service_book.view

import android.view.View
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.soldatix.connect.R

val View.serviceBookSwipeLayout: SwipeLayout get() = findViewById(R.id.serviceBookSwipeLayout)
val View.serviceBookDateTimeText: TextView get() = findViewById(R.id.serviceBookDateTimeText)
val View.serviceBookTitleText: TextView get() = findViewById(R.id.serviceBookTitleText)
val View.serviceBookDescText: TextView get() = findViewById(R.id.serviceBookDescText)
val View.serviceBookEditedText: TextView get() = findViewById(R.id.serviceBookEditedText)
val View.serviceBookMainLayout: View get() = findViewById(R.id.serviceBookMainLayout)
val View.serviceBookDeleteLayout: View get() = findViewById(R.id.serviceBookDeleteLayout)
