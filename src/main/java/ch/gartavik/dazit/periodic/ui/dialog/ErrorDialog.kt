/*
 * Shows an alert dialog whose texts come from an Args parcel in the fragment arguments, and passes
 * button clicks and dismissal on to lambdas set through chained setters. Build it with one of the
 * companion create methods so the arguments hold that parcel. A listener that is never set does
 * nothing.
 */
package ch.gartavik.dazit.periodic.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

class ErrorDialog : DialogFragment() {

    private var positiveButtonListener: () -> Unit = {}
    private var negativeButtonListener: () -> Unit = {}
    private var dismissListener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws when the fragment was not built by create, because nothing is then stored
        // under ARGS_KEY.
        val args: Args = requireArguments().getParcelable(ARGS_KEY)!!
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.message)
            .setPositiveButton(args.positiveButtonText) { _, _ ->
                positiveButtonListener()
            }

        // A null or blank title leaves the dialog without a title instead of showing an empty
        // title row.
        args.title?.let { title ->
            if (title.isNotBlank()) {
                builder.setTitle(title)
            }
        }
        // The negative button is added only for non-blank text, so the default null gives a dialog
        // with only the positive button.
        args.negativeButtonText?.let { negativeButtonText ->
            if (negativeButtonText.isNotBlank()) {
                builder.setNegativeButton(negativeButtonText) { _, _ ->
                    negativeButtonListener()
                }
            }
        }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one that follows a button click.
        dismissListener()
    }

    /**
     * Each setter replaces the previous lambda and returns this, so calls can be chained after
     * create.
     */
    fun onPositiveButtonClicked(listener: () -> Unit): ErrorDialog {
        positiveButtonListener = listener
        return this
    }

    fun onNegativeButtonClicked(listener: () -> Unit): ErrorDialog {
        negativeButtonListener = listener
        return this
    }

    fun onDismiss(listener: () -> Unit): ErrorDialog {
        dismissListener = listener
        return this
    }

    @Parcelize
    data class Args(
        val title: String? = null,
        val message: String,
        val positiveButtonText: String,
        val negativeButtonText: String? = null
    ) : Parcelable

    companion object {
        const val TAG = "error_dialog"
        private const val ARGS_KEY = "error_dialog_args"

        fun create(
            title: String? = null,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null
        ): ErrorDialog {
            return create(Args(title, message, positiveButtonText, negativeButtonText))
        }

        fun create(args: Args): ErrorDialog {
            // The Args parcel goes into the arguments bundle, where onCreateDialog reads it back
            // under ARGS_KEY.
            return ErrorDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_KEY, args)
                }
            }
        }
    }
}
