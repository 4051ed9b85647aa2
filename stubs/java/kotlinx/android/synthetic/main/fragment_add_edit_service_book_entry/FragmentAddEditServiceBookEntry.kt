// Stand-in for Kotlin Android Extensions: synthetic views of layout fragment_add_edit_service_book_entry.
package kotlinx.android.synthetic.main.fragment_add_edit_service_book_entry

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.soldatix.connect.R

/**
 * Each read looks the view up anew, without the plugin's view cache, and throws where the plugin
 * yields null: no fragment view or no such id.
 */
val Fragment.serviceBookAddEditDateTextView: TextView get() = requireView().findViewById<TextView>(R.id.serviceBookAddEditDateTextView)!!
val Fragment.serviceBookAddEditTitleEditText: EditText get() = requireView().findViewById<EditText>(R.id.serviceBookAddEditTitleEditText)!!
val Fragment.serviceBookAddEditTitleTextCounterTextView: TextView get() = requireView().findViewById<TextView>(R.id.serviceBookAddEditTitleTextCounterTextView)!!
val Fragment.serviceBookAddEditDescEditText: EditText get() = requireView().findViewById<EditText>(R.id.serviceBookAddEditDescEditText)!!
val Fragment.serviceBookAddEditDescTextCounterTextView: TextView get() = requireView().findViewById<TextView>(R.id.serviceBookAddEditDescTextCounterTextView)!!
val Fragment.serviceBookAddEditEngineHoursEditText: EditText get() = requireView().findViewById<EditText>(R.id.serviceBookAddEditEngineHoursEditText)!!
val Fragment.serviceBookAddEditEngineHoursUnitTextView: TextView get() = requireView().findViewById<TextView>(R.id.serviceBookAddEditEngineHoursUnitTextView)!!
val Fragment.serviceBookAddEditSaveButton: Button get() = requireView().findViewById<Button>(R.id.serviceBookAddEditSaveButton)!!
