/*
 * Shows a bottom menu with an optional version row, move, rename and delete rows and a cancel row,
 * and reports the tapped row to one callback as MENU_MOVE, MENU_RENAME or MENU_DELETE. The
 * builder-style setters store each option in a field and update the views at once. onCreate
 * replays those fields, so values set before the dialog is created still apply. setBg picks top,
 * center, bottom or single-row backgrounds from which rows are visible, and showDialog runs it
 * again before every show.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutBottomMenuDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog

/**
 * Des:  菜单
 */
class BottomMenuDialog constructor(context: Context) :
    BaseBottomFullDialog<LayoutBottomMenuDialogBinding>(context) {

    /**
     * Receives the menu code of the tapped row. The default is a no-op, so taps before a listener
     * is set do nothing.
     */
    private var listener: (Int) -> Unit = {}
    fun setOnDialogListener(listener: (Int) -> Unit): BottomMenuDialog {
        this.listener = listener
        return this
    }

    /**
     * Text for the version row at the top. An empty value hides that row and its divider and also
     * changes which backgrounds setBg chooses.
     */
    private var fmVersion: String = ""
    private var isShowMove = true
    private var isShowRename = true
    /**
     * Read only by setBg, which counts the delete row as visible below the others while this is
     * true.
     */
    private var isShowDelete = true
    fun setShowRename(isShowRename: Boolean): BottomMenuDialog {
        this.isShowRename = isShowRename
        // The divider hides together with the row, so no separator is left next to a missing item.
        binding.tvRename.visibility = if (isShowRename) View.VISIBLE else View.GONE
        binding.viewLineRename.visibility = if (isShowRename) View.VISIBLE else View.GONE
        return this
    }

    fun setShowMove(isShowMove: Boolean): BottomMenuDialog {
        this.isShowMove = isShowMove
        binding.tvMove.visibility = if (isShowMove) View.VISIBLE else View.GONE
        binding.viewLineMove.visibility = if (isShowMove) View.VISIBLE else View.GONE
        return this
    }

    fun setFmVersion(fmVersion: String): BottomMenuDialog {
        this.fmVersion = fmVersion
        if (fmVersion == "") {
            binding.tvVersion.visibility = View.GONE
            binding.line1.visibility = View.GONE
        } else {
            binding.tvVersion.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
        }
        // The text is assigned even when the row is hidden.
        binding.tvVersion.text = fmVersion
        return this
    }

    fun showDialog() {
        // Closes any showing instance first. setBg then recomputes the corner backgrounds, so
        // visibility changed after onCreate still gets matching shapes.
        dismissDialog()
        setBg()
        super.show()
    }

    fun dismissDialog() {
        // Dismissal is guarded, so calling this on a dialog that is not showing is harmless.
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun initBind(): LayoutBottomMenuDialogBinding {
        return LayoutBottomMenuDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        // Reapplies the stored flags and version to the freshly created views, so builder calls
        // made before creation are not lost.
        setShowMove(isShowMove)
        setShowRename(isShowRename)
        setFmVersion(fmVersion)
        setBg()

        binding.tvMove.setOnClickListener {
            // Closes the menu before reporting, so the listener runs with this dialog already
            // dismissed.
            dismissDialog()
            listener(MENU_MOVE)
        }
        binding.tvRename.setOnClickListener {
            dismissDialog()
            listener(MENU_RENAME)
        }
        binding.tvDelete.setOnClickListener {
            dismissDialog()
            listener(MENU_DELETE)
        }
        binding.tvCancel.setOnClickListener {
            dismissDialog()
        }
    }


    /**
     * Gives the first visible row the top background, middle rows the center background and the
     * last row the bottom background; a row that is alone gets the white background. For example,
     * with version set, move hidden, and rename and delete shown, the version row gets the top
     * background, rename gets center and delete gets bottom.
     */
    private fun setBg() {
        if (fmVersion != "") {
            if (isShowMove || isShowRename || isShowDelete) {
                binding.tvVersion.setBackgroundResource(R.drawable.selector_dialog_top_bt_bg)

            } else {
                binding.tvVersion.setBackgroundResource(R.drawable.selector_white_bt_bg)
            }
        }


        // Move is first when there is no version, and second otherwise. It is last when neither
        // rename nor delete is shown.
        if (isShowMove) {
            if (fmVersion != "") {
                if (isShowRename || isShowDelete) {
                    binding.tvMove.setBackgroundResource(R.drawable.selector_dialog_center_bt_bg)
                } else {
                    binding.tvMove.setBackgroundResource(R.drawable.selector_dialog_bottom_bt_bg)
                }
            } else {
                if (isShowRename || isShowDelete) {
                    binding.tvMove.setBackgroundResource(R.drawable.selector_dialog_top_bt_bg)

                } else {
                    binding.tvMove.setBackgroundResource(R.drawable.selector_white_bt_bg)
                }
            }
        }

        // Rename is first only when there is no version row and move is hidden; otherwise it sits
        // in the middle or at the bottom.
        if (isShowRename) {
            if (fmVersion == "" && !isShowMove) {
                if (isShowDelete) {
                    binding.tvRename.setBackgroundResource(R.drawable.selector_dialog_top_bt_bg)
                } else {
                    binding.tvRename.setBackgroundResource(R.drawable.selector_white_bt_bg)

                }

            } else {
                if (isShowDelete) {
                    binding.tvRename.setBackgroundResource(R.drawable.selector_dialog_center_bt_bg)
                } else {
                    binding.tvRename.setBackgroundResource(R.drawable.selector_dialog_bottom_bt_bg)

                }
            }
        }

        // Delete is always the last row, so it is a single row only when nothing above it is
        // shown.
        if (isShowDelete) {
            if (fmVersion == "" && !isShowMove && !isShowRename) {
                binding.tvDelete.setBackgroundResource(R.drawable.selector_white_bt_bg)

            } else {
                binding.tvDelete.setBackgroundResource(R.drawable.selector_dialog_bottom_bt_bg)

            }
        }
    }

    /**
     * Codes passed to the listener, one per menu row.
     */
    companion object {
        const val MENU_MOVE: Int = 0
        const val MENU_RENAME: Int = 1
        const val MENU_DELETE: Int = 2
    }

}
