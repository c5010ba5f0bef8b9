/*
 * Dialog fragment that shows a message with a positive button, plus an optional title and negative
 * button. create stores an Args value in the fragment's arguments bundle, and onCreateDialog reads
 * it back to build an AlertDialog. Button callbacks are set afterwards through the chainable
 * onPositiveButtonClicked and onNegativeButtonClicked. Those callbacks live only in fields, so a
 * fragment instance recreated by the framework starts with the empty defaults.
 */
package ch.gartavik.dazit.periodic.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import kotlinx.parcelize.Parcelize

class ConfirmationDialog : DialogFragment() {

    private var positiveButtonListener: () -> Unit = {}
    private var negativeButtonListener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required. An instance made without create has none, so requireArguments
        // throws IllegalStateException.
        val args: Args = requireArguments().getParcelable(ARGS_KEY)!!
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.message)
            .setPositiveButton(args.positiveButtonText) { _, _ -> positiveButtonListener() }

        // A null or blank title such as "  " leaves the dialog without a title.
        if(!args.title.isNullOrBlank())
            builder.setTitle(args.title)
        
        // The negative button, and so its listener, exists only when its text is non-blank.
        if(!args.negativeButtonText.isNullOrBlank())
            builder.setNegativeButton(args.negativeButtonText) { _, _ -> negativeButtonListener() }

        return builder.create()
    }

    /**
     * Returns this, so calls can chain, as in create(...).onPositiveButtonClicked { }.
     */
    fun onPositiveButtonClicked(listener: () -> Unit): ConfirmationDialog {
        positiveButtonListener = listener
        return this
    }

    fun onNegativeButtonClicked(listener: () -> Unit): ConfirmationDialog {
        negativeButtonListener = listener
        return this
    }

    /**
     * Parcelable, so the whole set of texts fits in the arguments bundle under one key.
     */
    @Parcelize
    data class Args (
        val title: String? = null,
        val message: String,
        val positiveButtonText: String,
        val negativeButtonText: String? = null
    ) : Parcelable

    companion object {
        const val TAG = "confirmation_dialog"
        /**
         * Resolves to "confirmation_dialog_args".
         */
        private const val ARGS_KEY = "${TAG}_args"

        fun create(
            title: String? = null,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null) : ConfirmationDialog {

            return create(Args(title, message, positiveButtonText, negativeButtonText))
        }

        /**
         * The bundle is set as fragment arguments, which the framework keeps when it recreates the
         * fragment.
         */
        fun create(args: Args) : ConfirmationDialog {
            val bundle = Bundle()
            bundle.putParcelable(ARGS_KEY, args)
            return ConfirmationDialog().apply { arguments = bundle }
        }
    }
}
